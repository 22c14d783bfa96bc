package com.eldatro.riskconsult.entity.commont.qa

/** 回答的回复 */
class ReplayBeen
