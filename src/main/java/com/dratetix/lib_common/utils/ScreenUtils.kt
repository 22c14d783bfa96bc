/*
 * Returns the display's width or height in pixels from a context's DisplayMetrics, using the
 * application context when none is passed.
 */
package com.dratetix.lib_common.utils

import android.content.Context
import com.dratetix.lib_common.GlobalApplication

object ScreenUtils  {

    fun getScreenWidth(context:Context = GlobalApplication.getContext()): Int {
        return context.resources.displayMetrics.widthPixels
    }

    fun getScreenHeight(context:Context = GlobalApplication.getContext()): Int {
        return context.resources.displayMetrics.heightPixels
    }
}
