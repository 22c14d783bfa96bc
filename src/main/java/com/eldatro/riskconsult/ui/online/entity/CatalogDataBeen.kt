package com.eldatro.riskconsult.ui.online.entity

/** 直播章节目录 */
class CatalogDataBeen
