package com.eldatro.riskconsult.entity.commont

/** 收藏的问答 */
class MyCollectQABeen
