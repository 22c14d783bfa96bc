/*
 * Lists learning items below one extra header row at position 0, and hands that row's holder to
 * the initHead callback.
 */
package com.eldatro.riskconsult.ui.ultrasoun.learn

import android.content.Context
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.ultrasoun.entity.LearnBeen

/**
 * 描述　:学习提升Adapter
 */
class LearnAdapter(context: Context,
                   dataList: MutableList<LearnBeen>,
                   private val initHead: (ViewHolder)->Unit
) : CommonAdapter<LearnBeen>(context, dataList) {

    /**
     * One more than the base count, which reserves position 0 for the header.
     */
    override fun getItemCount() = super.getItemCount()+1

    override fun getItemViewType(position: Int) =
        if(position==0) R.layout.ai_item_lear_head
        else R.layout.ai_item_lear_content

    /**
     * Content rows are left as inflated. Only the header row calls initHead, and it does so on
     * every bind of that row.
     */
    override fun bindData(holder: ViewHolder, position: Int) {
        if(getItemViewType(position)==R.layout.ai_item_lear_head)
            initHead(holder)
    }
}
