/*
 * Shows one post followed by its comments in a single list. Adapter position 0 is a header filled
 * from a separately set DynamicBeen, and each later position maps to the comment one index lower
 * in dataList. Layout resource ids double as view types, and bindData branches on them to fill
 * either the header (text, counts, time, picture grid) or a comment row (author details, nested
 * replies, essence icon, delete action). User actions are not handled here: they are passed to the
 * constructor lambdas, with comment ids and list indices already worked out.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import com.eldatro.riskconsult.ext.loadImage
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.AnswerBeen
import com.eldatro.riskconsult.entity.commont.DynamicBeen
import com.eldatro.riskconsult.widget.ImgGridView
import com.eldatro.riskconsult.widget.ReplyListView
import java.text.SimpleDateFormat

class DynamicCommentAdapter(context: Context,dataList: List<AnswerBeen>,
                            onThumbNum: (AnswerBeen,Int,TextView)->Unit,
                            cancelThumUp: (AnswerBeen,Int,TextView)->Unit,
                            private val onReplyComment: (String) -> Unit,//回复评论
                            private val onReplyUser: (String,String,String) -> Unit,//回复用户
                            private val onDeleteComment: (String,Int) -> Unit,//删除评论
                            private val onCheckBigPicture: (List<MultipleFileIm>,Int) -> Unit//查看大图
) :
    CommonAdapter<AnswerBeen>(context,dataList){

    /**
     * Header content. It stays null until setHeadData is called, and while it is null the header
     * row is left unbound.
     */
    var data: DynamicBeen? = null

    /**
     * Created on first use and shared by every header bind, so the picture grid always loads its
     * paths through the loadImage extension.
     */
    private val imgLoader by lazy {
        object : ImgGridView.ImageLoader() {
            override fun displayImage(iv: ImageView, path: String) {
               iv.loadImage(path)
            }
        }
    }

    /**
     * Row 0 always uses the header layout. With three comments, positions 1 to 3 use the comment
     * layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position==0) R.layout.item_expert_dynamic_item
               else        R.layout.item_comment
    }

    /**
     * The extra slot is the header. It is counted even when dataList is empty, so an empty comment
     * list still yields one row.
     */
    override fun getItemCount(): Int {
        return super.getItemCount()+1
    }

    /**
     * Only row 0 is refreshed; the comment rows are left untouched.
     */
    fun setHeadData(data: DynamicBeen?) {
        this.data = data
        notifyItemChanged(0)
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        when(getItemViewType(position)){
            R.layout.item_expert_dynamic_item->{
                data?.let {
                    holder.getView<LinearLayout>(R.id.hintLl).visibility = View.VISIBLE
                    holder.getView<ImgGridView>(R.id.mImgGridView).setImageLoader(imgLoader)
                    holder.getView<ImgGridView>(R.id.mImgGridView).setData(it.picUrls)
                    holder.getView<ImgGridView>(R.id.mImgGridView).setCallback(object :
                        ImgGridView.OnItemClickListener {
                        override fun onItemClick(position: Int, list: ArrayList<out MultipleFileIm>) {
                            onCheckBigPicture(list, position)
                        }
                    })
                    holder.setText(R.id.tvTitle, it.content)
                    holder.setText(R.id.tvBrowseNum, "${it.thumbCount}人点赞")
                    holder.setText(R.id.tvAnswerNum, "${it.commentCount}人评论")
                    // createTime is read as epoch milliseconds and formatted to the minute in the
                    // default locale and time zone.
                    val timeDate = it.createTime.toLong()
                    val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm")
                    holder.setText(R.id.tvTime, sdf.format(timeDate))
                }
            }
            R.layout.item_comment->{
                // Shift by one to skip the header, so adapter position 1 reads dataList[0].
                val item = dataList[position-1]
                // Visibility is set in both branches, so the row always reflects whether this
                // comment has replies. A null node list counts as empty.
                if (item.nodes.isNullOrEmpty()){
                    holder.getView<ReplyListView>(R.id.mReplyListView).setVisibility(View.GONE)
                }else{
                    holder.getView<ReplyListView>(R.id.mReplyListView).setVisibility(View.VISIBLE)//只有子评论不为空的时候才显示
                    holder.getView<ReplyListView>(R.id.mReplyListView).setData(item.nodes)//绑定列表数据
                    holder.getView<ReplyListView>(R.id.mReplyListView).setOnItemClickListener(object :
                        ReplyListView.OnItemClickListener {
                        override fun onUserClick(userName: String, id: String, view: View) {
                        }

                        override fun onReplyClick(userName: String, id: String, view: View) {
                            // Passes the parent comment's id first, then the clicked reply's id
                            // and its user name.
                            this@DynamicCommentAdapter.onReplyUser(item.id, id, userName)
                        }

                        override fun onClick() {
                        }

                        override fun onVoicePlay(voicePath: String, id: String, drawable: AnimationDrawable?) {

                        }

                    })
                }

                // A top-level reply sends only this comment's id.
                holder.getView<TextView>(R.id.tvReply).setOnClickListener { onReplyComment(item.id) }
                holder.getView<TextView>(R.id.tvThumbNum).visibility = View.GONE
                holder.getView<ImageView>(R.id.ivHead).loadImage(item.headUrl)
                holder.setText(R.id.tvName, item.userName)
                holder.setText(R.id.tvPosition, "${item.department}  ${item.technicalTitle}")
                holder.setText(R.id.tvHospital, item.hospitalName)
                holder.setText(R.id.tvContent, item.content)//评论内容

                val timeMillis = item.createTime.toLong()
                holder.setText(R.id.tvTime, SimpleDateFormat("yyyy-MM-dd HH:mm").format(timeMillis))
                val tvThumbNum = holder.getView<TextView>(R.id.tvThumbNum)

                tvThumbNum.text = item.thumbNum.toString()
                // The view is selected when noThumb is false.
                tvThumbNum.isSelected = !item.noThumb

                holder.getView<ImageView>(R.id.ivEssence).visibility =
                    if (item.asEssence == 0) View.GONE else View.VISIBLE//0 非精华 1 精华 用于展示精华图标
                holder.getView<TextView>(R.id.tvDelete).apply {
                    visibility = if (item.deleteType == 0) View.GONE else View.VISIBLE//0不可删 1可删 用于展示删除文案
                    // The index sent is position - 1, which is the comment's place in dataList,
                    // captured when the row is bound. For example, adapter position 4 reports
                    // index 3.
                    setOnClickListener { onDeleteComment(item.id, position - 1) }
                }
            }
        }
    }
}
