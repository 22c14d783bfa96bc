package com.eldatro.riskconsult.entity.commont

/** 收藏的文章 */
class MyCollectArticleBeen
