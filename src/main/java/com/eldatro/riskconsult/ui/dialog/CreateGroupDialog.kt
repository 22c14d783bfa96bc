/*
 * Tells the user to phone customer service to create a group and, on confirmation, opens the
 * dialer with the number filled in. The number is read once from a string resource and shared by
 * the hint text and the dial intent.
 */
package com.eldatro.riskconsult.ui.dialog

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import kotlinx.android.synthetic.main.dialog_create_group.view.*
import java.util.HashMap

class CreateGroupDialog : BaseCenterDialog() {
    private val phoneNumber by lazy {
        getHostContext().resources.getString(R.string.coustomer_phone)
    }
    private var viewCache: HashMap<*, *>? = null

    override fun getLayout(): Int = R.layout.dialog_create_group

    override fun initView(view: View) {
        // Reads as "call customer service" plus the number plus "to create a group", with only the
        // number coloured. SPAN_EXCLUSIVE_EXCLUSIVE keeps the text appended after the number from
        // taking the colour.
        val spannable = SpannableStringBuilder()
            .append("拨打客服电话")
            .append(phoneNumber, ForegroundColorSpan(Color.parseColor("#FFA200")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append("创建圈子")
        view.tvHint.text = spannable
        view.tvCancel.setOnClickListener {
            dismissThis(isResumed)
        }
        view.tvSure.setOnClickListener {
            startDialer()
            dismissThis(isResumed)
        }
    }

    private fun startDialer() {
        // ACTION_DIAL with a URI of "tel:" followed by the number only opens the dialer with the
        // number filled in, and the user still places the call.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse(StringBuilder("tel:")
            .append(phoneNumber)
            .toString()
        )
        )
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun initData(bundle: Bundle) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        viewCache?.clear()
    }
}
