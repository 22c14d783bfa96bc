package com.eldatro.riskconsult.entity.commont

/** 首页分区标题行 */
class HomeHeadBeen(var model: String, var order: Int, var type: Int)
