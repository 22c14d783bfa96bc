/*
 * Confirms deleting a notice and passes the id given to show to onSure, then dismisses.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import java.util.HashMap

/**
 * 通知上墙--删除弹窗
 */
class DeleteNoticeDialog(
    private val onSure : (id : Int)->Unit
) : BaseCenterDialog() {
    private var viewCache: HashMap<*, *>? = null
    /**
     * Stays 0 unless show sets it, so a dialog opened with showDialog directly reports id 0.
     */
    private var noticeId: Int = 0

    override fun getLayout(): Int {
        return R.layout.dialog_delete_notice
    }

    override fun initData(bundle: Bundle) {

    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener {
            dismissThis(isResumed)
        }
        view.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            onSure(noticeId)
            dismissThis(isResumed)
        }
    }

    fun show(manager: FragmentManager, tag: String, id : Int) {
        // The id is stored before showDialog, so it is in place before any view exists.
        noticeId = id
        super.showDialog(manager, tag)
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        viewCache?.clear()
    }
}
