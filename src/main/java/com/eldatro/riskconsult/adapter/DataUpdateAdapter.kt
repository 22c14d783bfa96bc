/*
 * Lists content updates, each row showing its time, text and a type label, and opens a detail page
 * on tap. A row with atcType 9 opens the video details screen with its indexId. Any other type is
 * first turned into a page type, then passed to RichTextActivity along with indexId and
 * paragraphType.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.content.Intent
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.DataUpdateBeen
import com.eldatro.riskconsult.ui.activity.RichTextActivity
import com.eldatro.riskconsult.ui.video.details.TVDetailsActivity
import com.eldatro.riskconsult.utils.AppHelper

class DataUpdateAdapter(
    mContext: Context,
    dataList: MutableList<DataUpdateBeen>
) : CommonAdapter<DataUpdateBeen>(mContext, dataList) {
    override fun getItemViewType(position: Int): Int {
        // Every row uses the same layout.
        return R.layout.item_data_update
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        val data = dataList[position]
        // updateTime is turned into a long and formatted by TimeUtils.
        holder.setText(R.id.tvTime,TimeUtils.formatTime(data.updateTime.toLong()))
        holder.setText(R.id.tvContent,data.content)
        holder.setText(R.id.lableTv,AppHelper.getTypeLabel(data.atcType))
        holder.itemView.setOnClickListener {
            when(data.atcType) {
                9->{
                    context.startActivity(Intent(context.applicationContext, TVDetailsActivity::class.java).apply {
                        putExtra("id",data.indexId)
                    })
                }else->{
                    // Maps the article type to the page type expected by RichTextActivity
                    val type = when (data.atcType) {
                        1 -> 1
                        2 -> 2
                        3 -> 3
                        4 -> 4
                        // Most types keep their number, but 5 and 7 swap: atcType 5 gives page
                        // type 7, and 7 gives 5.
                        5 -> 7
                        6 -> 6
                        7 -> 5
                        8 -> 8
                        9 -> 9
                        // Types 14 to 17 are renumbered: 14 becomes 10, 15 becomes 13, 16 becomes
                        // 11 and 17 becomes 12.
                        14 -> 10
                        15 -> 13
                        16 -> 11
                        17 -> 12
                        18 -> 18
                        else -> 0
                    }
                    // Types not listed fall to page type 0; for example, atcType 10 opens
                    // RichTextActivity with type 0.
                    RichTextActivity.start(context,data.indexId, type, data.paragraphType)
                }
            }
        }
    }


}
