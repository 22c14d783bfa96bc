/*
 * Binds expert question rows: title, description, a combined answer and view count, and a picture
 * button that appears only when the item has images. Tapping the button hands the whole image list
 * to onCheckBigPicture, starting at index 0. Tapping the row opens CommentActivity for the item's
 * id.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.ExpertQABeen
import com.eldatro.riskconsult.ui.qa.shunt.CommentActivity

/** 专家问答列表：点条目进入问题详情，点图片看大图 */
class ExpertQAAdapter(
    context: Context, dataList: MutableList<ExpertQABeen>,
    private val onCheckBigPicture: (MutableList<out MultipleFileIm>, Int) -> Unit
) : CommonAdapter<ExpertQABeen>(context, dataList) {
    override fun getItemViewType(position: Int) = R.layout.item_expert_qa

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        // Both counts share one label; answerNum 3 and readNum 120 give 3人回答 · 120人浏览.
        holder.setText(R.id.tvTitle, been.title).setText(R.id.tvContent, been.description)
            .setText(R.id.tvNum, "${been.answerNum}人回答 · ${been.readNum}人浏览")
        holder.getView<android.view.View>(R.id.tvPicture).apply {
            // GONE, not INVISIBLE, so rows without images leave no gap where the button would be.
            visibility = if (been.imageList.isEmpty()) android.view.View.GONE else android.view.View.VISIBLE
            setOnClickListener { onCheckBigPicture(been.imageList, 0) }
        }
        holder.itemView.setOnClickListener { CommentActivity.start(context, been.id, 9999, " ") }
    }
}
