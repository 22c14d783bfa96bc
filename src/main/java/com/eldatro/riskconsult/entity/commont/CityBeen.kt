package com.eldatro.riskconsult.entity.commont

import com.eldatro.riskconsult.entity.base.LableBaseSelectBeen

/** 城市（可选中） */
class CityBeen : LableBaseSelectBeen()
