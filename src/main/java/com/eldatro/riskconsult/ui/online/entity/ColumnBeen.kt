/*
 * Serializable column holding only a title, so it can be carried inside the Serializable
 * LiveDetailsBeen.
 */
package com.eldatro.riskconsult.ui.online.entity

import java.io.Serializable

/** 直播间栏目 */
class ColumnBeen : Serializable {
    var title = ""
}
