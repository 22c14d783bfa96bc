package com.eldatro.riskconsult.entity.commont

/** 小组详情 */
class GroupDetailsBeen
