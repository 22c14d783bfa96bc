/*
 * Renders a detail page as one list: row 0 is a header built from TVDetailsBeen, and every later
 * row is a comment from dataList, shifted down by one. setHeadData stores the header and rebinds
 * only row 0; until it is called, the header row binds nothing. Each tap (author, follow, item,
 * reply, thumb, delete, reply-list entries) is turned into a call to one of the constructor
 * lambdas, and the follow and thumb buttons read their own selected state to pick which lambda
 * runs. Apart from setHeadData, the adapter never changes its data, so callers update the beans
 * and rebind rows to show results.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.os.Bundle
import com.eldatro.riskconsult.ext.isNotFastClick
import com.eldatro.riskconsult.ext.loadImage
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.CommentBeen
import com.eldatro.riskconsult.entity.commont.TVDetailsBeen
import com.eldatro.riskconsult.ui.ultrasoun.expert.ExpertHomeActivity
import com.eldatro.riskconsult.widget.ReplyListView
import java.text.SimpleDateFormat

class TVDetailsAdapter(
    mContext: Context,
    dataList: MutableList<CommentBeen>,
    private val onUserClick: (commentId:String,userName:String,hospitalId:String) -> Unit,
    onReplyClick: (commentId:String,userName:String,hospitalId:String) -> Unit,
    private val onReplyComment:(comment:String) -> Unit,
    private val onThumb:(commentId:String,position:Int) -> Unit,
    private val onCancelThumb:(commentId:String,position:Int) -> Unit,
    private val onItemClikc:(comment:CommentBeen,position:Int) -> Unit,
    private val onFollowUser:(userId:String,tvFollow:TextView) -> Unit,
    private val onCancleFollow:(userId:String,tvFollow:TextView) -> Unit,
    private val onDeleteComment:(commentId:String,position:Int) -> Unit
) : CommonAdapter<CommentBeen>(mContext, dataList) {
    /**
     * Stays null until setHeadData runs; while null, the header row binds no views and keeps its
     * layout defaults.
     */
    private var headData: TVDetailsBeen? = null
    fun setHeadData(dataBeen: TVDetailsBeen) {
        headData = dataBeen
        // Only the header at position 0 is rebound; comment rows are left as they are.
        notifyItemChanged(0)
    }

    /**
     * Adds one row for the header, so 3 comments give 4 rows and an empty comment list still shows
     * the header.
     */
    override fun getItemCount(): Int = super.getItemCount() + 1

    /**
     * The layout resource id serves as the view type, so bindData can dispatch on it directly.
     */
    override fun getItemViewType(position: Int): Int =
        if (position == 0) R.layout.item_tv_details_head else R.layout.item_comment

    override fun bindData(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.item_tv_details_head -> {
                headData?.let { data ->
                    val ivHead = holder.getView<ImageView>(R.id.ivHead)
                    ivHead.loadImage(data.headUrl)
                    ivHead.setOnClickListener {
                        // With no author id there is no profile to open, so the tap is ignored.
                        if (TextUtils.isEmpty(data.authorId)) return@setOnClickListener
                        val intent = Intent(context.applicationContext, ExpertHomeActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("userId", data.authorId)
                        intent.putExtras(bundle)
                        context.startActivity(intent)
                    }
                    holder.setText(R.id.tvName, data.authorName)
                    holder.setText(R.id.tvPosition, data.department + "  " + data.technicalTitle)
                    val tvFollow = holder.getView<TextView>(R.id.tvFollow)
                    // The follow button is hidden on the viewer's own content; otherwise its
                    // selected state mirrors asFocus.
                    if (data.asOwn) tvFollow.visibility = View.GONE else {
                        tvFollow.isSelected = data.asFocus
                        if (data.asFocus) tvFollow.setText("取消关注") else tvFollow.setText("+关注")
                        tvFollow.setOnClickListener {
                            if (isNotFastClick(it)) {
                                // The selected state set at bind time decides between unfollow and
                                // follow. The TextView is passed along so the caller can update it
                                // once its request finishes.
                                if (it.isSelected){
                                    onCancleFollow(data.authorId,tvFollow)
                                }else{
                                    onFollowUser(data.authorId,tvFollow)
                                }
                            }
                        }
                        tvFollow.visibility = View.VISIBLE
                    }
                    holder.setText(R.id.tvIntroduction, data.introduction)
                    holder.setText(R.id.tvHospital,data.hospitalName)
                }
            }

            R.layout.item_comment -> {
                // The header offset applies here: adapter position 3 reads dataList[2].
                val comment = dataList[position - 1]
                holder.itemView.setOnClickListener {
                    onItemClikc(comment,position)
                }
                holder.getView<ImageView>(R.id.ivHead).loadImage(comment.headImage)
                holder.getView<TextView>(R.id.tvName).apply {
                    setTextColor(Color.parseColor("#576B94"))
                    text = comment.userName
                }
                holder.setText(R.id.tvPosition, comment.department + "  " + comment.technicalTitle)
                holder.setText(R.id.tvHospital, comment.hospitalName)

                holder.setText(R.id.tvContent,comment.content)
                // Holders are recycled, so the reply list is hidden when there are no nodes and
                // made visible again in the else branch.
                if (comment.nodes.isEmpty()){
                    holder.getView<ReplyListView>(R.id.mReplyListView).visibility = View.GONE
                }else {
                    holder.getView<ReplyListView>(R.id.mReplyListView).setData(comment.nodes)
                    holder.getView<ReplyListView>(R.id.mReplyListView).setOnItemClickListener(object : ReplyListView.OnItemClickListener {
                        // Both the commenter and the reply-content callbacks forward to
                        // onUserClick with this comment's id plus the tapped name and id.
                        override fun onUserClick(userName: String, id: String, view: View) {
                            //点击评论的人
                            this@TVDetailsAdapter.onUserClick(comment.id,userName,id)
                        }

                        override fun onReplyClick(userName: String, id: String, view: View) {
                            //点击回复内容
                            this@TVDetailsAdapter.onUserClick(comment.id,userName,id)
                        }

                        // Voice playback and plain clicks inside the reply list do nothing here.
                        override fun onVoicePlay(voicePath: String, id: String, drawable: AnimationDrawable?) {
                            //播放语音
                        }

                        override fun onClick() {
                        }
                    })
                    holder.getView<ReplyListView>(R.id.mReplyListView).visibility = View.VISIBLE
                }

                //时间
                val timeMillis = comment.createTime.toLong()
                // createTime holds epoch milliseconds as a string. SimpleDateFormat without a
                // locale uses the device's default locale and time zone, so 0 prints as 1970-01-01
                // 00:00 only on a UTC device.
                val format = SimpleDateFormat("yyyy-MM-dd HH:mm")
                holder.setText(R.id.tvTime, format.format(timeMillis))

                //回复
                holder.getView<TextView>(R.id.tvReply).setOnClickListener {
                    // A reply tap sends only the comment id, not its position.
                    onReplyComment(comment.id)
                }
                //点赞
                holder.getView<TextView>(R.id.tvThumbNum).apply {
                    // The flag is inverted: selected means the viewer has already thumbed this
                    // comment.
                    isSelected = !comment.noThumb
                    text = comment.thumbNum.toString()
                    setOnClickListener {
                        if (isNotFastClick(it)) {
                            // Selected means cancel and unselected means thumb. Both receive the
                            // adapter position including the header, e.g. 3 for dataList[2], which
                            // the caller can pass straight to notifyItemChanged.
                            if (isSelected) {
                                //取消点赞
                                onCancelThumb(comment.commentId,position)
                            } else {
                                //点赞
                                onThumb(comment.commentId,position)
                            }
                        }
                    }
                }
                // The essence badge shows only when asEssence is exactly 1.
                holder.getView<ImageView>(R.id.ivEssence).visibility = if (comment.asEssence == 1) View.VISIBLE else View.GONE
                //删除
                holder.getView<TextView>(R.id.tvDelete).apply {
                    // Any non-zero deleteType shows the delete button.
                    visibility = if (comment.deleteType != 0) View.VISIBLE else View.GONE
                    setOnClickListener {
                        // Unlike the thumb callbacks, this passes position-1, the index into
                        // dataList: adapter row 3 becomes index 2.
                        onDeleteComment(comment.id,position-1)
                    }
                }
            }
        }
    }
}
