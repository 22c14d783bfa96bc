package com.eldatro.riskconsult.ui.online.entity

/** 回放详情 */
class ReplayDetailsBeen
