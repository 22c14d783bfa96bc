/*
 * Builds a vertical card, in code and without XML, that shows a round avatar, a name, a title and
 * a department label, and fills it from a SpecialExpertBeen. The init block creates the four child
 * views in display order and keeps them in lateinit fields, so bindData can later change their
 * content. bindData also picks one of three backgrounds by cycling on the list position. All sizes
 * go through dp2px.
 */
package com.eldatro.riskconsult.widget

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.graphics.Typeface
import com.eldatro.riskconsult.ext.loadImage
import android.util.AttributeSet
import android.util.TypedValue
import android.view.Gravity
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView

import com.google.android.material.imageview.ShapeableImageView
import com.google.android.material.shape.ShapeAppearanceModel
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.ui.ultrasoun.entity.SpecialExpertBeen

class QAHomeDoctorCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {
    /**
     * Set in init before any other code can run, so bindData never meets an uninitialized field.
     */
    lateinit var headView: ShapeableImageView
    lateinit var nameTextView: TextView
    lateinit var positionTextView: TextView
    lateinit var labelTextView: TextView

    init {
        // Horizontal centering lines up each narrower child, such as the wrap-content label, under
        // the avatar.
        gravity = Gravity.CENTER_HORIZONTAL
        orientation = VERTICAL

        headView = ShapeableImageView(context, null, 0)
        headView.setStrokeColorResource(android.R.color.white)
        headView.strokeWidth = dp2px(1f).toFloat()
        headView.shapeAppearanceModel = ShapeAppearanceModel.builder().setAllCornerSizes(ShapeAppearanceModel.PILL).build()
        // Padding equal to the stroke width insets the image by the thickness of the white ring.
        val strokePadding = dp2px(1f)
        headView.setPadding(strokePadding, strokePadding, strokePadding, strokePadding)
        // A fixed 52dp square which, with pill corners, draws as a circle.
        headView.layoutParams = LayoutParams(dp2px(52f), dp2px(52f)).apply {
            setMargins(0, dp2px(15f), 0, 0)
        }
        headView.setImageResource(R.mipmap.image_default)
        headView.setImageResource(R.mipmap.image_default)
        addView(headView)

        nameTextView = TextView(context)
        nameTextView.setTextColor(Color.parseColor("#FFFFFF"))
        nameTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15f)
        nameTextView.typeface = Typeface.defaultFromStyle(Typeface.BOLD)
        nameTextView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            setMargins(0, dp2px(6f), 0, 0)
        }
        // Shown until bindData writes the expert name.
        nameTextView.text = "张三"
        addView(nameTextView)

        positionTextView = TextView(context)
        positionTextView.setTextColor(Color.parseColor("#FFFFFF"))
        positionTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
        positionTextView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        positionTextView.text = "主任医生"
        addView(positionTextView)

        labelTextView = TextView(context)
        labelTextView.setBackgroundResource(R.drawable.qa_home_doc_label_bg)
        labelTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 13f)
        labelTextView.setTextColor(Color.parseColor("#333333"))
        val labelPaddingVertical = dp2px(3f)
        val labelPaddingHorizontal = dp2px(11f)
        labelTextView.setPadding(labelPaddingHorizontal, labelPaddingVertical, labelPaddingHorizontal, labelPaddingVertical)
        labelTextView.layoutParams = LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT).apply {
            // The bottom margin spaces the label from the card's lower edge.
            setMargins(0, dp2px(3f), 0, dp2px(6f))
        }
        labelTextView.text = "产前超声"
        addView(labelTextView)
    }

    fun bindData(been: SpecialExpertBeen, position: Int) {
        // The index cycles through the three backgrounds: position 4 gives 4 % 3 = 1, the second
        // one. position must be non-negative, since a negative remainder would index outside the
        // array.
        setBackgroundResource(backgroundResIds[position % 3])
        headView.loadImage(been.headPortraitUrl)
        nameTextView.text = been.expertName
        positionTextView.text = been.title
        labelTextView.text = been.department
    }

    /**
     * Uses the system display metrics, not the context's resources, and truncates: 1dp at density
     * 2.625 gives 2.625, stored as 2.
     */
    fun dp2px(dp: Float): Int {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().displayMetrics).toInt()
    }

    companion object {
        @JvmField
        val backgroundResIds = intArrayOf(R.mipmap.qa_home_expert_bg1, R.mipmap.qa_home_expert_bg2, R.mipmap.qa_home_expert_bg3)
    }
}
