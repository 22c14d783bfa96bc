/*
 * One search suggestion word, empty by default.
 */
package com.eldatro.riskconsult.entity.commont

/** 搜索联想词 */
class AssociateWordBeen {
    var word = ""
}
