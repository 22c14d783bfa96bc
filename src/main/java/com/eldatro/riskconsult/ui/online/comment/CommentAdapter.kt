/*
 * Binds each CommentBeen in the caller's list to a comment row, reading the entry by position when
 * the row is bound. The view type is a layout resource, and bindData matches on it to pick how a
 * row is bound. The branches end in bindCommentItem, which puts the avatar into the image view
 * with loadImage and sets the name and content text from the same entry.
 */
package com.eldatro.riskconsult.ui.online.comment

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import android.view.Gravity
import android.widget.ImageView
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.online.entity.CommentBeen

class CommentAdapter(context: Context, dataList: MutableList<CommentBeen>
) : CommonAdapter<CommentBeen>(context, dataList){

    /**
     * Returns the layout resource itself as the view type, so the value that bindData matches on
     * is a layout id rather than a separate numbering.
     */
    override fun getItemViewType(position: Int): Int = R.layout.online_item_replay_comment

    override fun bindData(holder: ViewHolder, position: Int) {
        when(getItemViewType(position)){
            R.layout.online_item_replay_comment-> {
                bindCommentItem(holder, dataList[position], position)
            }
            R.layout.online_item_comment_owner-> {
                val tvContent = holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvContent)
                // multi-line content is left aligned, a single line is right aligned
                tvContent.post {
                    if (tvContent.lineCount > 1){
                        tvContent.gravity = Gravity.LEFT
                    }else{
                        tvContent.gravity = Gravity.RIGHT
                    }
                }
                bindCommentItem(holder, dataList[position], position)
            }
        }
    }

    /**
     * Reads only the given entry, so the caller must pass the item at the bound position; the
     * avatar is loaded through loadImage and the two text fields are set through the holder.
     */
    fun bindCommentItem(holder: ViewHolder, been: CommentBeen, position: Int){
        holder.getView<ImageView>(com.obrivex.ultrasound.R.id.ivHead).loadImage(been.fromUserAvatar)
        holder.setText(com.obrivex.ultrasound.R.id.tvName, been.fromUserName)
        holder.setText(com.obrivex.ultrasound.R.id.tvContent, been.content)
    }
}
