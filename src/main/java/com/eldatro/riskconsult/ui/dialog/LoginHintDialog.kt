package com.eldatro.riskconsult.ui.dialog

/**
 * 需要登录的提示
 */
class LoginHintDialog : BaseHintDialog("登录已失效，请重新登录")
