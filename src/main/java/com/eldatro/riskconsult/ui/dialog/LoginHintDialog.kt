/*
 * Replaces the base confirm action with a logout that leaves only the login screen.
 */
package com.eldatro.riskconsult.ui.dialog

import android.content.Intent
import android.view.View
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.ui.activity.loginandregister.LoginOrRegisterActivity

/**
 * 需要登录的提示：确定如退出登录，清除登录信息后回到登录注册页，并关闭之前的所有页面
 */
class LoginHintDialog : BaseHintDialog("登录已失效，请重新登录") {
    override fun initView(view: View) {
        super.initView(view)
        view.findViewById<View>(R.id.tvHintSure)?.setOnClickListener {
            // Every entry in SharedPreferencesHelper is cleared before navigating.
            SharedPreferencesHelper.removeAll()
            startActivity(Intent(getHostContext(), LoginOrRegisterActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            activity?.finish()
        }
    }
}
