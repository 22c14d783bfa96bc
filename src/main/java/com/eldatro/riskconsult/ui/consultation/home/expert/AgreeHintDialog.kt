package com.eldatro.riskconsult.ui.consultation.home.expert

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.dratetix.lib_common.utils.TimeUtils
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import java.util.Date

/**
 * Tapping the title only calls onSelectTime, so confirming needs an earlier setTime call. The
 * defaults give the system the constructor it re-creates a dialog with; such a copy has lost the
 * callbacks and the time, so it closes.
 */
class AgreeHintDialog(
    private val onSelectTime: () -> Unit = {},
    private val onSure: (Date) -> Unit = {}
) : BaseCenterDialog() {
    override fun getLayout(): Int = R.layout.dialog_consultation_agree_hint

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun initData(bundle: Bundle) {

    }

    override fun initView(v: View) {
        v.findViewById<TextView>(R.id.tvTitle)
            .setOnClickListener {
                onSelectTime()
            }
        v.findViewById<TextView>(R.id.tvLeft)
            .setOnClickListener { dismissThis(isResumed) }
        v.findViewById<TextView>(R.id.tvRight)
            .setOnClickListener {
                // A time has to be picked before confirming
                val selected = date
                if (selected == null) {
                    ToastUtils.create().showToast("请选择时间")
                    return@setOnClickListener
                }
                onSure(selected)
                dismissThis(isResumed)
            }
    }

    private var date: Date? = null

    override fun onDestroyView() {
        super.onDestroyView()
        date = null
    }

    /**
     * The date is kept even before the view exists, but the title text changes only once the view
     * is created, so an early date passes the confirm check without being shown.
     */
    fun setTime(date: Date) {
        this.date = date
        view?.findViewById<TextView>(R.id.tvTitle)?.text =
            TimeUtils.formatTime(date.time, "yyyy-MM-dd HH:mm")
    }

}
