package com.eldatro.riskconsult.ui.online.entity

/** 直播分页列表 */
class LiveListBeen<T>
