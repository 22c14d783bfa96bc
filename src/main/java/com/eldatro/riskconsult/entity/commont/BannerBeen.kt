package com.eldatro.riskconsult.entity.commont

/** 广告图片 */
class BannerBeen
