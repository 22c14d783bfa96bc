/*
 * Center dialog that closes only through its buttons, because outside taps and the back button are
 * both disabled. Cancel dismisses the dialog and calls onCancel. Confirm dismisses it and, only
 * when the agreement toggle is selected, stores true under areadyshow in the named preferences
 * file.
 */
package com.eldatro.riskconsult.ui.score.mall

import android.os.Bundle
import android.view.View
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import kotlinx.android.synthetic.main.dialog_shop_mall_explain.view.*

/**
 * 商城兑换须知：同意后进入商城（勾选不再提示时记下 areadyshow），不同意则回调 onCancel
 */
class ExplainDialog(private val onCancel: () -> Unit) : BaseCenterDialog() {

    override fun getLayout(): Int = R.layout.dialog_shop_mall_explain

    override fun isCancelOnTouchOutside(): Boolean = false

    override fun canCancelOnBackPressed(): Boolean = false

    override fun initView(view: View) {
        // The toggle's state is kept only in the view's selected flag.
        view.tvAgreement.setOnClickListener { it.isSelected = !it.isSelected }
        view.tvCancel.setOnClickListener {
            dismissThis(isResumed)
            onCancel()
        }
        view.tvSure.setOnClickListener {
            // Confirm never calls onCancel, and nothing is stored when the toggle is unselected.
            if (view.tvAgreement.isSelected) SharedPrefUtil.open("SharedPreferences_yszk").putBoolean("areadyshow", true)
            dismissThis(isResumed)
        }
    }

    override fun initData(bundle: Bundle) {}
}
