/*
 * Dialog built on BaseBottomDialog with a confirm button and a cancel button. Each button runs its
 * own private callback and then dismisses, passing whether the fragment is resumed. The callbacks
 * run only from these two clicks. The view cache is cleared in onDestroyView.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseBottomDialog

class CacheDialog(
    private val onSure: () -> Unit, private val onCancle: () -> Unit
) : BaseBottomDialog() {
    var viewCache: HashMap<*, *>? = null

    override fun getLayout(): Int = R.layout.dialog_cache

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            onSure.invoke()
            dismissThis(isResumed)
        }
        view.findViewById<TextView>(R.id.tvCancle).setOnClickListener {
            onCancle.invoke()
            dismissThis(isResumed)
        }
    }

    override fun initData(bundle: Bundle) {

    }

    override fun clearCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }
}
