package com.eldatro.riskconsult.entity.commont

/** 设备解绑结果 */
class UnityBeen
