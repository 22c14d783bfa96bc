/*
 * Lists credit tasks, one text per row, and forwards each tap with its bound position to onClick.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.TaskBeen

/**
 * 今日学分记录，点击去完成对应任务
 */
class TaskAdapter(context: Context, list: List<TaskBeen>, private val onClick: (TaskBeen, Int) -> Unit) :
    CommonAdapter<TaskBeen>(context, list) {

    override fun getItemViewType(position: Int): Int = R.layout.item_task

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        // sbRemark is used whenever it is non-null, so an empty sbRemark still shows as empty;
        // only a null one falls back to remark.
        holder.setText(R.id.tvContent, been.sbRemark ?: been.remark)
        holder.itemView.setOnClickListener { onClick(been, position) }
    }
}
