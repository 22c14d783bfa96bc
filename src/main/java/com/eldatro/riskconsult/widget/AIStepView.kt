/*
 * Shows a three-step progress bar inflated from layout_ai_step, where position marks how many
 * steps are reached. The constructor inflates the layout, reads position from XML attributes, then
 * reassigns it so the setter runs once the child views exist. The setter sets isSelected on each
 * step's hint and number and on the two connecting lines.
 */
package com.eldatro.riskconsult.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout

import com.eldatro.riskconsult.R
import kotlinx.android.synthetic.main.layout_ai_step.view.*

class AIStepView : FrameLayout {
    constructor(context: Context) : this(context, null)
    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)
    // The one- and two-argument constructors both end here, so inflation and attribute reading
    // happen on every creation path.
    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        LayoutInflater.from(context).inflate(R.layout.layout_ai_step, this, true)
        if (attrs != null) {
            // Only attributes present in XML are visited through getIndex, so without the
            // attribute position keeps its initial 0.
            val typedArray = context.obtainStyledAttributes(attrs, R.styleable.AIStepView)
            (0 until typedArray.indexCount).forEach {
                val attr = typedArray.getIndex(it)
                when (attr) {
                    R.styleable.AIStepView_position -> {
                        position = typedArray.getInt(attr, 1)
                    }
                }
            }
            typedArray.recycle()
        }
        // The property initializer writes the backing field without calling the setter, so this
        // self-assignment applies the view states for the initial or XML value.
        position = position
    }

    var position = 0
        set(value) {
            field = value
            // Position n selects steps 1 to n and each line between two selected steps; values
            // other than 0 to 3 are stored but change no view.
            when (value) {
                0 -> {
                    tvHint1.isSelected = false
                    tvStep1.isSelected = false
                    tvHint2.isSelected = false
                    tvStep2.isSelected = false
                    tvHint3.isSelected = false
                    tvStep3.isSelected = false
                    line1.isSelected = false
                    line2.isSelected = false
                }
                1 -> {
                    tvHint1.isSelected = true
                    tvStep1.isSelected = true
                    tvHint2.isSelected = false
                    tvStep2.isSelected = false
                    tvHint3.isSelected = false
                    tvStep3.isSelected = false
                    line1.isSelected = false
                    line2.isSelected = false
                }
                2 -> {
                    tvHint1.isSelected = true
                    tvStep1.isSelected = true
                    tvHint2.isSelected = true
                    tvStep2.isSelected = true
                    tvHint3.isSelected = false
                    tvStep3.isSelected = false
                    line1.isSelected = true
                    line2.isSelected = false
                }
                3 -> {
                    tvHint1.isSelected = true
                    tvStep1.isSelected = true
                    tvHint2.isSelected = true
                    tvStep2.isSelected = true
                    tvHint3.isSelected = true
                    tvStep3.isSelected = true
                    line1.isSelected = true
                    line2.isSelected = true
                }
            }
        }
}
