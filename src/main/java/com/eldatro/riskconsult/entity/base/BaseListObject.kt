package com.eldatro.riskconsult.entity.base

/**
 * 列表条目基类
 */
open class BaseListObject
