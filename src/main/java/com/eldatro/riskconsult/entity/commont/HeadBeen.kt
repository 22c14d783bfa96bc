/*
 * Default avatar URLs by gender, each paired with an ori field.
 */
package com.eldatro.riskconsult.entity.commont

/** 默认头像 */
class HeadBeen {
    var femaleHeader = ""
    var oriFemaleHeader = ""
    var maleHeader = ""
    var oriMaleHeader = ""
}
