/*
 * Lists the articles attached to a consultation. When the list is empty, it reports a single item
 * with the empty layout so that one placeholder row shows. Each data row binds the cover, title,
 * read and time strings and a resource type label. It shows the delete label only when deletable
 * is set and opens the article through ArticleHelper when tapped.
 */
package com.eldatro.riskconsult.ui.consultation.details

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.eldatro.riskconsult.ArticleHelper
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.consultation.entity.TCArticleBeen
import com.eldatro.riskconsult.utils.AppHelper

class LearnDataAdapter(context: Context,
                       dataList: MutableList<TCArticleBeen>,
                       private val deletable: Boolean,
                       private val onDeleteData: ((TCArticleBeen, Int) -> Unit)
    ) : CommonAdapter<TCArticleBeen>(context, dataList) {

    override fun bindData(holder: ViewHolder, position: Int) {
        when(getItemViewType(position)){
            R.layout.consultation_item_details_data -> {
                // Only the data layout is bound, so the empty placeholder row receives no data.
                val been = dataList[position]
                (holder.getView(R.id.mShapedImageView) as ImageView).loadImage(been.coverUrl)
                holder.setText(R.id.tvTitle, been.title)
                holder.setText(R.id.tvRead, been.readStr)
                holder.setText(R.id.tvTime, been.timeStr)
                val tvLabel = holder.getView(R.id.tvDelete) as TextView
                holder.setText(R.id.tvLabel, AppHelper.getResTypeLabel(AppHelper.mapResType(been.resType)))
                tvLabel.visibility = if (deletable) View.VISIBLE else View.GONE
                // The position captured here is the bind-time position and is passed to
                // onDeleteData along with the item.
                tvLabel.setOnClickListener {
                    onDeleteData(been, position)
                }
                holder.itemView.setOnClickListener {
                    ArticleHelper.openArticle(context, been.id, been.paragraphType, been.title, been.resType)
                }
            }
        }
    }

    override fun getItemCount(): Int {
        // An empty list gives a count of 1, which is the placeholder row. Otherwise the base count
        // is used.
        return if (dataList.isEmpty()) 1 else super.getItemCount()
    }

    override fun getItemViewType(position: Int): Int {
        return if (dataList.isEmpty()){
            R.layout.consultation_item_details_data_empty
        }else{
            R.layout.consultation_item_details_data
        }
    }
}
