package com.eldatro.riskconsult.entity.commont

/** 收藏的短视频 */
class MyCollectTVBeen
