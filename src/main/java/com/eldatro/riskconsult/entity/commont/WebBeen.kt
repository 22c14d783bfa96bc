/*
 * Holds one content string, empty by default; RegisterNextContract delivers it as the user
 * agreement.
 */
package com.eldatro.riskconsult.entity.commont

/** 页面地址 */
class WebBeen {
    var content = ""
}
