/*
 * Centered confirmation dialog that asks whether to join the group held in data, with the group's
 * name shown in orange inside the sentence. The caller opens it through showWithData, which stores
 * the group. initView reads that group for the message, and the confirm button passes it to onSure
 * before dismissing. A tap on the root view dismisses without calling onSure.
 */
package com.eldatro.riskconsult.ui.dialog

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import com.eldatro.riskconsult.entity.commont.GroupBeen

class ApplyDialog(
    private val onSure: (GroupBeen) -> Unit
) : BaseCenterDialog() {

    var viewCache: HashMap<*, *>? = null

    override fun getLayout(): Int = R.layout.dialog_apply

    private val sb by lazy { SpannableStringBuilder() }

    lateinit var data: GroupBeen

    override fun initView(view: View) {
        // The builder is created lazily once per instance and then reused. It is cleared first so
        // that a second initView does not append the message twice.
        sb.clear()
        sb.append("确定加入")
            .append(data.name, ForegroundColorSpan(Color.parseColor("#FFA200")), SPAN_EXCLUSIVE_EXCLUSIVE)
            .append("圈子？")
        view.findViewById<TextView>(R.id.tvHint).text = sb
        // Clicks on tvSure go to its own listener, so only taps elsewhere in the layout reach this
        // dismiss-only handler.
        view.setOnClickListener {
            dismissThis(isResumed)
        }
        view.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            onSure.invoke(data)
            dismissThis(isResumed)
        }
    }

    override fun initData(bundle: Bundle) {

    }

    fun showWithData(manager: FragmentManager,tag:String,data: GroupBeen){
        super.showDialog(manager, tag)
        // Assigned only after super.showDialog returns.
        this.data=data
    }

    override fun clearCache() {
        viewCache?.clear()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

}
