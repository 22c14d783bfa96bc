package com.eldatro.riskconsult.ui.college.entity

/** 分类路径上的一级：position 为其层级（deep），asClick 为能否点回这一级 */
class PositionBeen(var name: String = "", var position: Int = 0, var asClick: Boolean = true)
