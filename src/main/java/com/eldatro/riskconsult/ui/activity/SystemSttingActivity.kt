/*
 * Lets the user clear the app's cache, change the password with an SMS code and log out. Password
 * changes go through the presenter, which reports back through onResetCodeSent and onPwsdModified.
 * The saved account is used as the phone for both the code request and the change request, and
 * falls back to an empty string when none is saved. Cache size is recomputed when the screen
 * starts and after each clear.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R
import android.text.TextUtils
import android.view.View
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.request.RqModifyPwsd
import com.eldatro.riskconsult.mvp.contract.ModifyPwsdContract
import com.eldatro.riskconsult.mvp.presenter.ModifyPwsdPresenterImpl
import com.eldatro.riskconsult.ui.activity.loginandregister.LoginOrRegisterActivity
import com.eldatro.riskconsult.ui.dialog.CacheDialog
import kotlinx.android.synthetic.main.activity_system_stting.*
import java.io.File

/**
 * 系统设置：清除缓存、修改密码、退出登录
 */
class SystemSttingActivity : BaseMVPActivity<ModifyPwsdPresenterImpl>(), ModifyPwsdContract.View {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, SystemSttingActivity::class.java))
        }
    }

    private val mPresenter by lazy { ModifyPwsdPresenterImpl(this) }

    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.activity_system_stting

    override fun getTitleText() = "系统设置"

    private val cacheDialog by lazy {
        // The first callback deletes both cache directories and refreshes the size label; the
        // second does nothing.
        CacheDialog({
            cacheDir.deleteRecursively()
            externalCacheDir?.deleteRecursively()
            showCacheSize()
            ToastUtils.create().showToast("清除成功！")
        }, {})
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        showCacheSize()
        // Tapping the label toggles the change-password panel between shown and hidden.
        tvModifyPwsd.setOnClickListener { llModifyPwsd.visibility = if (llModifyPwsd.visibility == View.VISIBLE) View.GONE else View.VISIBLE }
        tvGetCode.setOnClickListener { getPresenter().getResetCode(SharedPreferencesHelper.getAccount() ?: "") }
        tvModifySure.setOnClickListener {
            val code = edtCode.text.toString().trim()
            val pwsd = edtPwsd.text.toString().trim()
            // Both inputs are trimmed first, so "  12345 " counts as 5 characters and is rejected.
            if (TextUtils.isEmpty(code) || pwsd.length < 6) {
                showToast("请输入验证码和不少于6位的新密码！")
                return@setOnClickListener
            }
            getPresenter().modifyPassword(RqModifyPwsd(SharedPreferencesHelper.getAccount() ?: "", code, pwsd))
        }
        rlClearCache.setOnClickListener { cacheDialog.show(supportFragmentManager, CacheDialog::class.java.simpleName) }
        tvLogout.setOnClickListener {
            // 清除登录信息后回到登录注册页，并关闭之前的所有页面
            SharedPreferencesHelper.removeAll()
            startActivity(Intent(this, LoginOrRegisterActivity::class.java)
                .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TASK))
            finish()
        }
    }

    private fun showCacheSize() {
        // Sums the byte length of every file under the internal cache directory and, when present,
        // the external one; listOfNotNull drops a null external directory. Example: 3,145,728
        // bytes are shown as "3.00MB".
        val size = listOfNotNull(cacheDir, externalCacheDir).sumOf { dir -> dir.walk().filter(File::isFile).sumOf { it.length() } }
        tvCacheSize.text = String.format("%.2fMB", size / 1024f / 1024f)
    }

    override fun onResetCodeSent() = showToast("验证码已发送")

    override fun onPwsdModified() {
        llModifyPwsd.visibility = View.GONE
        showToast("密码修改成功！")
    }

    override fun onRetryClick() {}
}
