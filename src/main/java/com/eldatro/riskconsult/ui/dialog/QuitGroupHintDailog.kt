/*
 * Asks the user to confirm leaving a group. Cancel only dismisses, while confirm passes the group
 * code given to show into onSure and then dismisses.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import kotlinx.android.synthetic.main.dialog_quit_group_hint.view.*

/**
 * 退出群组提示
 */
class QuitGroupHintDailog(private val onSure : (String) -> Unit) : BaseCenterDialog(){

    private lateinit var groupCode : String

    override fun initView(view: View) {
        view.tvCancel.setOnClickListener {
            dismissThis(isResumed)
        }
        view.tvSure.setOnClickListener {
            onSure(groupCode)
            dismissThis(isResumed)
        }
    }

    override fun initData(bundle: Bundle) {
    }

    // groupCode must be set before confirm is tapped, or the lateinit read throws. super.show only
    // schedules the fragment transaction, so assigning after it still comes before the user can
    // tap.
    fun show(manager: FragmentManager, tag: String, groupCode: String) {
        super.show(manager, tag)
        this.groupCode = groupCode
    }

    override fun getLayout(): Int = R.layout.dialog_quit_group_hint
}
