package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.eldatro.riskconsult.ui.activity.loginandregister.LoginOrRegisterActivity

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
        if (SharedPrefUtil.open("SharedPreferences_yszk").getString("token").isNullOrEmpty()) {
            LoginOrRegisterActivity.start(this)
        } else {
            // 首页（ui.main.MainActivity）尚未编入时按类名启动
            startActivity(Intent().setClassName(this, "com.eldatro.riskconsult.ui.main.MainActivity"))
        }
        finish()
    }
}
