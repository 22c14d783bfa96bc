/*
 * Routes app launch by login state. It reads the saved token from the "SharedPreferences_yszk"
 * preferences, then opens either the login/register flow or the main screen. It finishes itself
 * afterwards, so back does not return here.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.eldatro.riskconsult.ui.activity.loginandregister.LoginOrRegisterActivity
import com.eldatro.riskconsult.ui.main.MainActivity

/**
 * 启动页：已保存 token 进首页，否则进登录/注册
 */
class SplashActivity : AppCompatActivity() {

    companion object {
        fun start(mContext: Context) {
            mContext.startActivity(Intent(mContext, SplashActivity::class.java))
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A null token and an empty token both count as logged out.
        if (SharedPrefUtil.open("SharedPreferences_yszk").getString("token").isNullOrEmpty()) {
            LoginOrRegisterActivity.start(this)
        } else {
            startActivity(Intent(this, MainActivity::class.java))
        }
        finish()
    }
}
