package com.eldatro.riskconsult.ui.online.entity

/** 直播展厅 */
class ShowroomBeen
