package com.eldatro.riskconsult.ui.main.entity

/** 主页过期信息 */
class ExpiredBeen
