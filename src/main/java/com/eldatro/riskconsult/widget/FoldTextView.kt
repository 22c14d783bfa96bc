/*
 * Toggles between a three-line limit and no limit on each tap, starting folded.
 */
package com.eldatro.riskconsult.widget

import android.content.Context
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 可折叠的文字：默认最多显示 3 行，点击展开/收起
 */
class FoldTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var folded = true

    init {
        maxLines = FOLD_LINES
        setOnClickListener {
            folded = !folded
            // Int.MAX_VALUE removes the line limit while unfolded.
            maxLines = if (folded) FOLD_LINES else Int.MAX_VALUE
        }
    }

    companion object {
        private const val FOLD_LINES = 3
    }
}
