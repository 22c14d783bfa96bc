package com.eldatro.riskconsult.entity.commont

/** 我的小组信息 */
class GroupMyInfoBeen
