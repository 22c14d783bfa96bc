/*
 * Shows short toasts through a single eagerly created instance, using GlobalApplication's Context,
 * which GlobalApplication.onCreate must already have set.
 */
package com.dratetix.lib_common.utils

import android.widget.Toast
import com.dratetix.lib_common.GlobalApplication

/**
 * 吐司
 */
class ToastUtils private constructor() {

    fun showToast(text: CharSequence?) {
        Toast.makeText(GlobalApplication.getContext(), text, Toast.LENGTH_SHORT).show()
    }

    companion object {
        private val instance = ToastUtils()

        @JvmStatic
        fun create() = instance
    }
}
