/*
 * One category; deep is passed as the level when its children load.
 */
package com.eldatro.riskconsult.ui.college.entity

/** 学院分类层级 */
class LevelBeen {
    var id = ""
    var name = ""
    var deep = 0
}
