/*
 * Supplies FlowLayout tags for label beans. Each tag is a TextView inflated from base_item_lable
 * showing the bean's name, and a null item leaves the text null.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.entity.base.LableBaseSelectBeen
import com.zhy.view.flowlayout.FlowLayout
import com.zhy.view.flowlayout.TagAdapter

/**
 * 标签适配器
 */
class LableAdapter(mContext: Context, dataList: ArrayList<LableBaseSelectBeen>) :
    TagAdapter<LableBaseSelectBeen>(dataList) {
    /**
     * Created on the first getView call and reused for every later tag.
     */
    private val mInflater by lazy { LayoutInflater.from(mContext) }

    override fun getView(parent: FlowLayout?, position: Int, item: LableBaseSelectBeen?): View =
        (mInflater.inflate(R.layout.base_item_lable, parent, false) as TextView).apply { text = item?.name }
}
