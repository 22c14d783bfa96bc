/*
 * Makes the centered dialog base span the full screen width and sit at the bottom edge.
 */
package com.eldatro.riskconsult.base.dialog

import android.view.Gravity

/**
 * 底部弹窗基类：铺满宽度，贴在底部
 */
abstract class BaseBottomDialog : BaseCenterDialog() {

    override fun getWidthRatio(): Float = 1f

    override fun getGravity(): Int = Gravity.BOTTOM
}
