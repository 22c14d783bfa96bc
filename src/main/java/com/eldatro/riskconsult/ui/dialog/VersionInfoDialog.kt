package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.dratetix.lib_base_version.entity.UpdateInfo
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import kotlinx.android.synthetic.main.dialog_version_info.view.*

/**
 * 版本更新提示，关闭后回调 onClose
 */
class VersionInfoDialog(private val onClose: () -> Unit) : BaseCenterDialog() {
    private var info: UpdateInfo? = null

    override fun getLayout(): Int = R.layout.dialog_version_info

    override fun initView(view: View) {
        view.tvContent.text = "发现新版本（${info?.version}），请前往应用市场更新"
        view.tvSure.setOnClickListener { dismissThis(isResumed) }
    }

    override fun initData(bundle: Bundle) {}

    override fun onDestroyView() {
        super.onDestroyView()
        onClose()
    }

    fun show(manager: FragmentManager, tag: String, info: UpdateInfo) {
        this.info = info
        showDialog(manager, tag)
    }
}
