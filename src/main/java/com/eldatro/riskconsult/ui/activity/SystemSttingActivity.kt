package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.ui.dialog.CacheDialog
import kotlinx.android.synthetic.main.activity_system_stting.*
import java.io.File

/**
 * 系统设置：清除缓存、退出登录
 */
class SystemSttingActivity : BaseCenterActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SystemSttingActivity::class.java))
        }
    }

    override fun getLayoutId() = R.layout.activity_system_stting

    override fun getTitleText() = "系统设置"

    private val cacheDialog by lazy {
        CacheDialog({
            cacheDir.deleteRecursively()
            externalCacheDir?.deleteRecursively()
            showCacheSize()
            ToastUtils.create().showToast("清除成功！")
        }, {})
    }

    override fun initViews(savedInstanceState: Bundle?) {
        showCacheSize()
        rlClearCache.setOnClickListener { cacheDialog.show(supportFragmentManager, CacheDialog::class.java.simpleName) }
        tvLogout.setOnClickListener {
            // 清除登录信息后回到登录注册页，并关闭之前的所有页面
            SharedPreferencesHelper.removeAll()
            startActivity(Intent().setClassName(this, "com.eldatro.riskconsult.ui.activity.loginandregister.LoginOrRegisterActivity")
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
    }

    private fun showCacheSize() {
        val size = listOfNotNull(cacheDir, externalCacheDir).sumOf { dir -> dir.walk().filter(File::isFile).sumOf { it.length() } }
        tvCacheSize.text = String.format("%.2fMB", size / 1024f / 1024f)
    }
}
