package com.eldatro.riskconsult.entity.commont

/** 城市（可选中） */
class CityBeen
