package com.eldatro.riskconsult.ui.college.entity

/** 发布病例时的全部分类 */
class LevelTypeAllBeen
