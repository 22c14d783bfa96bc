/*
 * Supplementary registration profile, used in RegisterNextContract both as the loaded data and as
 * the request body. Every field is a nullable String that starts null.
 */
package com.eldatro.riskconsult.entity.commont

/** 用户补充信息 */
class RqRegisterEx {
    var realName: String? = null
    var gender: String? = null
    var hospitalId: String? = null
    var hospitalName: String? = null
    var department: String? = null
    var title: String? = null
    var email: String? = null
    var headPortraitUrl: String? = null
    var credentialsUrl: String? = null
    var remark: String? = null
}
