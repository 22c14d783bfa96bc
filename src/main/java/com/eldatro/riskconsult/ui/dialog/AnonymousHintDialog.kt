/*
 * Centered dialog that offers two choices, each tied to a callback the caller supplies. A tap runs
 * that callback first and then calls dismissThis, passing whether the fragment is currently
 * resumed. The view cache map is cleared whenever the view is destroyed.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog

/**
 * 匿名提示弹框
 */
class AnonymousHintDialog(
    private val onAnonymous: () -> Unit,
    private val onRealName: () -> Unit
) : BaseCenterDialog() {
    var viewCache: HashMap<*, *>? = null

    override fun getLayout() = R.layout.dailog_anonymous_hint

    /**
     * Each listener invokes its callback before dismissThis, so the callback runs while the dialog
     * is still showing.
     */
    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tvAnonymous).setOnClickListener {
            onAnonymous.invoke()
            dismissThis(isResumed)
        }
        view.findViewById<TextView>(R.id.tvRealName).setOnClickListener {
            onRealName.invoke()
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
