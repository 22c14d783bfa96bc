/*
 * Shows a centred customer-service dialog that reports taps back to its host through two
 * callbacks: one for feedback and one that receives the phone number text. Each action runs its
 * callback before the dialog dismisses itself, and three separate views lead to the phone
 * callback.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import java.util.HashMap

class CostumerDialog(
    private val onFeedback: () -> Unit,
    private val onPhone: (phone: String) -> Unit
) : BaseCenterDialog() {
    private var viewCache: HashMap<*, *>? = null

    override fun getLayout(): Int {
        return R.layout.dialog_coustomer
    }

    override fun initData(bundle: Bundle) {

    }

    /**
     * The phone icon, the number and the time label all pass on whatever tvPhone shows when
     * tapped, so editing that text in the layout changes what the host receives.
     */
    override fun initView(view: View) {
        view.findViewById<ImageView>(R.id.ivClose).setOnClickListener {
            dismissThis(isResumed)
        }
        view.findViewById<TextView>(R.id.tvFeedback).setOnClickListener {
            onFeedback()
            dismissThis(isResumed)
        }
        view.findViewById<ImageView>(R.id.ivPhone).setOnClickListener {
            onPhone(view.findViewById<TextView>(R.id.tvPhone).text.toString())
            dismissThis(isResumed)
        }
        view.findViewById<TextView>(R.id.tvPhone).setOnClickListener {
            onPhone(view.findViewById<TextView>(R.id.tvPhone).text.toString())
            dismissThis(isResumed)
        }
        view.findViewById<TextView>(R.id.tvTime).setOnClickListener {
            onPhone(view.findViewById<TextView>(R.id.tvPhone).text.toString())
            dismissThis(isResumed)
        }
    }

    override fun getWidthRatio(): Float {
        return 0.8f
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        viewCache?.clear()
    }
}
