/*
 * Inflates one label view per string for a flow layout and shows the string in it at 12sp.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

class ESHospitalTagAdapter(mContext: Context, dataList: List<String>) :
    TagAdapter<String>(dataList) {
    private val mInflater by lazy { LayoutInflater.from(mContext) }

    override fun getView(layout: FlowLayout?, position: Int, item: String?): View {
        // Inflated with the flow layout as parent but not attached, so the flow layout can add it
        // itself. If the label view is not found, the bare inflated view is still returned.
        return mInflater.inflate(R.layout.item_es_hospital_tag_lable, layout, false).apply {
            val mContent = findViewById<TextView>(R.id.mContent)
            if (mContent!=null){
                mContent.textSize = 12f
                mContent.text = item
            }
        }
    }
}
