/*
 * Shows the complete-your-profile hint and replaces the base confirm action so that it opens
 * PerfectDataActivity before closing.
 */
package com.eldatro.riskconsult.ui.dialog

import android.content.Intent
import android.view.View
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.ui.activity.loginandregister.PerfectDataActivity

/**
 * 需要完善资料的提示，确定后去完善资料
 */
class ImprovingDataDialog : BaseHintDialog("请先完善资料") {
    override fun initView(view: View) {
        super.initView(view)
        // Set after super.initView, this overrides the base dismiss-only listener.
        view.findViewById<View>(R.id.tvHintSure)?.setOnClickListener {
            startActivity(Intent(getHostContext(), PerfectDataActivity::class.java))
            dismissThis(isResumed)
        }
    }
}
