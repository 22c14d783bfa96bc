/*
 * Turns each string into a tag view inflated from item_search_history_lable, with the text placed
 * in its mContent child; each call inflates a new view.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * 机构擅长标签；搜索历史、联想词也用它显示
 */
class MechanismTagAdapter(private val mContext: Context, dataList: List<String>) : TagAdapter<String>(dataList) {
    /**
     * When layout is null, inflate has no parent, so the root's layout params from XML are
     * dropped.
     */
    override fun getView(layout: FlowLayout?, position: Int, item: String?): View =
        LayoutInflater.from(mContext).inflate(R.layout.item_search_history_lable, layout, false).apply {
            findViewById<TextView>(R.id.mContent).text = item
        }
}
