package com.eldatro.riskconsult.entity.commont

import com.eldatro.riskconsult.entity.base.LableBaseSelectBeen

/** 省份（可选中） */
class ProvinceBeen : LableBaseSelectBeen()
