/*
 * Bottom sheet that passes a live session to the system share sheet. showShare fills shareBeen
 * before showing the dialog, and initView reads it. The title and link must therefore be set
 * before the dialog's view exists.
 */
package com.eldatro.riskconsult.ui.online.share

import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseBottomDialog
import com.eldatro.riskconsult.ui.online.share.entity.ShareBeen
import kotlinx.android.synthetic.main.online_dialog_share.*

/** 分享直播：交给系统分享 */
class ShareDialog : BaseBottomDialog() {
    private val shareBeen = ShareBeen()

    override fun getLayout(): Int = R.layout.online_dialog_share

    override fun initData(bundle: Bundle) {}

    override fun initView(view: View) {
        tvShareTitle.text = shareBeen.title
        tvShare.setOnClickListener {
            // Shares plain text on three lines: the title, the nickname, then the link. The title
            // is reused as the chooser heading.
            startActivity(Intent.createChooser(Intent(Intent.ACTION_SEND).setType("text/plain")
                .putExtra(Intent.EXTRA_TEXT, "${shareBeen.title}\n${shareBeen.description}\n${shareBeen.shareUrl}"), shareBeen.title))
            dismissThis(isResumed)
        }
    }

    /** type 0 为直播 */
    fun showShare(manager: FragmentManager, tag: String, title: String, id: String, nickName: String, type: Int) {
        shareBeen.title = title
        shareBeen.description = nickName
        // The link is a deep link that carries the given id as its liveId query value.
        shareBeen.shareUrl = "yszk://live?liveId=$id"
        showDialog(manager, tag)
    }
}
