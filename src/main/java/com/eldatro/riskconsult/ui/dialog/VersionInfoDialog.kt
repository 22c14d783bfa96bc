/*
 * Prompts for the update given to show. The confirm button starts DownloadIntentService with the
 * download URL, the version as the download id and a file name built from the version, then closes
 * the dialog. onClose runs whenever the view is destroyed.
 */
package com.eldatro.riskconsult.ui.dialog

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.dratetix.lib_base_version.entity.UpdateInfo
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import com.eldatro.riskconsult.service.DownloadIntentService
import kotlinx.android.synthetic.main.dialog_version_info.view.*

/**
 * 版本更新提示：立即更新时由 DownloadIntentService 下载安装包并打开安装，关闭后回调 onClose
 */
class VersionInfoDialog(private val onClose: () -> Unit) : BaseCenterDialog() {
    private var info: UpdateInfo? = null

    override fun getLayout(): Int = R.layout.dialog_version_info

    override fun initView(view: View) {
        view.tvContent.text = "发现新版本（${info?.version}），是否立即更新？"
        view.tvSure.text = "立即更新"
        view.tvSure.setOnClickListener {
            val info = info!!
            // Example: version 2.1 gives a file name ending in -2.1.apk.
            requireContext().startService(Intent(requireContext(), DownloadIntentService::class.java).putExtra("download_url", info.url)
                .putExtra("download_id", info.version).putExtra("download_file", "ultrasound-${info.version}.apk"))
            dismissThis(isResumed)
        }
    }

    override fun initData(bundle: Bundle) {}

    override fun onDestroyView() {
        super.onDestroyView()
        onClose()
    }

    fun show(manager: FragmentManager, tag: String, info: UpdateInfo) {
        // info must be set before showDialog so that initView and the click handler can read it.
        this.info = info
        showDialog(manager, tag)
    }
}
