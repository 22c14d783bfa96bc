package com.eldatro.riskconsult.entity.commont

/** 首页分隔行 */
class HomeSpaceBeen
