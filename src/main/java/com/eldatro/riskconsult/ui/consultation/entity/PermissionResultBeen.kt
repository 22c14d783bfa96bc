/*
 * Two permission flags, both false until set from a response.
 */
package com.eldatro.riskconsult.ui.consultation.entity

/** 会诊权限 */
class PermissionResultBeen {
    var asDiagExpert = false
    var asApplyPower = false
}
