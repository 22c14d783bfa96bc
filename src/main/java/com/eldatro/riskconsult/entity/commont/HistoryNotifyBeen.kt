package com.eldatro.riskconsult.entity.commont

/** 小组历史公告 */
class HistoryNotifyBeen
