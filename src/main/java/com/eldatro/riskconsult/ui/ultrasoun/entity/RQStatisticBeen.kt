package com.eldatro.riskconsult.ui.ultrasoun.entity

/**
 *  start_time	开始时间	必传	2016-01-01
 *  end_time	结束时间	必传	2016-12-12
 *  stage	孕期	非必传	12
 *  std_type	是否标准化	非必传	1 标准 2 不标准
 *  image_type	图片分类	非必传	1 订正 2 核对
 */
data class RQStatisticBeen(
    var start_time: String = "",
    var end_time: String = "",
    var class4: Int= -1,
    var image_type: Int = -2,
    var stage: Int = -2,
    var std_type: Int? = null
)
