/*
 * Feeds a FlowLayout with one TextView per string, inflating a fresh view for every tag.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/** 专家擅长标签 */
class ExpertGoodsAdapter(private val context: Context, list: List<String>) : TagAdapter<String>(list) {
    /**
     * The root of item_expert_goods must be a TextView, or this cast throws.
     */
    override fun getView(parent: FlowLayout, position: Int, t: String): View =
        (LayoutInflater.from(context).inflate(R.layout.item_expert_goods, parent, false) as TextView).apply { text = t }
}
