/*
 * Supplies FlowLayout tag views for ExpertGoodBeen items, each inflated from
 * item_search_history_lable with its content in mContent. initLayout must run before the first
 * getView, because the inflater field is lateinit until then.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.entity.commont.ExpertGoodBeen
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter
import kotlin.Lazy

class GoodLableAdapter: TagAdapter<ExpertGoodBeen>(null as MutableList<ExpertGoodBeen>?){

    private lateinit var mInflater: Lazy<LayoutInflater>

    fun initLayout(context: Context){
        // The inflater is created on first use and then reused. NONE skips locking, so this
        // expects views to be built on a single thread.
        mInflater = lazy(LazyThreadSafetyMode.NONE){
            LayoutInflater.from(context)
        }
    }

    override fun getView(parent: FlowLayout?, position: Int, item: ExpertGoodBeen?): View {
        val view = mInflater.value.inflate(R.layout.item_search_history_lable, parent, false)
        val tvContent: TextView = view.findViewById(R.id.mContent)
        tvContent.apply {
            item?.let {
                setText(it.content)
            }
        }
        return view
    }
}
