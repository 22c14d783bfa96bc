/*
 * Shows each QALabelBeen as a TextView with its name and its resId drawn above the text,
 * forwarding taps to onItemClick.
 */
package com.eldatro.riskconsult.ui.ultrasoun.qa

import android.widget.TextView

import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.ultrasoun.entity.QALabelBeen

class LabelAdapter protected constructor(): CommonAdapter<QALabelBeen>(null,null){

    /**
     * Has no default, so it must be assigned before the first tap, or the click throws
     * UninitializedPropertyAccessException.
     */
    lateinit var onItemClick: (item: QALabelBeen) -> Unit

    override fun getItemViewType(position: Int): Int = R.layout.ultrasound_item_qa_label

    override fun bindData(holder: ViewHolder, position: Int) {
        val mEntity = dataList[position]
        // The view id comes from the com.obrivex.ultrasound R class, not this module's R.
        holder.getView<TextView>(com.obrivex.ultrasound.R.id.mTextView).also { mTextView ->
            mTextView.text = mEntity.name
            // Left, right and bottom are 0, meaning no drawable on those sides; a resId of 0
            // leaves the top empty too.
            mTextView.setCompoundDrawablesWithIntrinsicBounds(
                0,
                mEntity.resId, 0, 0)
            mTextView.setOnClickListener {
                onItemClick.invoke(mEntity)
            }
        }
    }
}
