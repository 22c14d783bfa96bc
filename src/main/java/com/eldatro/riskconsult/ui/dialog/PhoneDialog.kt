/*
 * Shows the given number. Cancel only closes the dialog; call passes the number to onCall and then
 * closes. With the default onCall, the call button only closes the dialog.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog

/**
 * 客服电话弹窗：确认后把号码交给 onCall 拨打
 */
class PhoneDialog(private val phone: String, private val onCall: (String) -> Unit = {}) : BaseCenterDialog() {

    override fun getLayout() = R.layout.dialog_phone

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tvPhoneNum).text = phone
        view.findViewById<View>(R.id.tvPhoneCancel).setOnClickListener { dismissThis(isResumed) }
        view.findViewById<View>(R.id.tvPhoneCall).setOnClickListener {
            // The callback runs first, while the dialog is still attached.
            onCall(phone)
            dismissThis(isResumed)
        }
    }

    override fun initData(bundle: Bundle) {}
}
