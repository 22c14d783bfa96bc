/*
 * Adapts a question-and-answer thread to a list whose first row is the question header and whose
 * remaining rows are answers, each drawn as a text or a voice answer. getItemCount adds one row
 * for the header, and getItemViewType and bindData both map row n to dataList[n - 1]. The header
 * has no data of its own until setQuestionData stores it and refreshes every row. Every user
 * action, such as liking, replying, deleting, playing audio, opening a profile or viewing a
 * picture, is passed out through the constructor lambdas.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import android.graphics.drawable.AnimationDrawable
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.dratetix.lib_common.entity.MultipleFileIm
import com.dratetix.lib_common.utils.TimeUtils
import com.obrivex.ultrasound.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.callback.OnToHomeClick
import com.eldatro.riskconsult.entity.commont.AnswerBeen
import com.eldatro.riskconsult.entity.commont.QAContentBeen
import com.eldatro.riskconsult.widget.ImgGridView
import com.eldatro.riskconsult.widget.ReplyListView
import java.text.SimpleDateFormat
import com.eldatro.riskconsult.ext.isNotFastClick
import com.eldatro.riskconsult.ext.loadImage

/**
 * description: 帖子详情适配器
 */
class QADetailsAdapter(
    mContext: Context,
    dataList: MutableList<AnswerBeen>,
    val onUserClick: (commentId: String, replyName: String, replyId: String) -> Unit,//@user
    onReplyClick: (commentId: String, replyName: String, replyId: String) -> Unit,//@blank
    val onReplyComment:(id:String)->Unit,//回复楼主
    val onThumbNum: (answerBeen: AnswerBeen, position: Int) -> Unit,//点赞
    val cancelThumUp: (answerBeen: AnswerBeen, position: Int) -> Unit,//取消点赞
    val onPlayVoice: (path: String, id: String, mTalkAnim: AnimationDrawable?) -> Unit,//播放/停止音频
    val onReplayBlankClick: (AnswerBeen, Int) -> Unit,//点击空白区域
    val onDeleteComment: (answerId: String, position: Int) -> Unit,//删除评论
    val onCheckBigPicture: (List<MultipleFileIm>, position: Int) -> Unit//点击帖子图片
) : CommonAdapter<AnswerBeen>(mContext, dataList) {

    /**
     * 头部视图对象
     */
    private var questionData: QAContentBeen? = null

    /**
     * 展示网络图片
     */
    private val imgLoader by lazy {
        // Created once on first use and shared by every header bind, so rebinding does not build a
        // new loader.
        object : ImgGridView.ImageLoader() {
            override fun displayImage(iv: ImageView, path: String) {
                iv.loadImage(path)
            }
        }
    }

    /**
     * The when branches key on layout ids, because getItemViewType returns a layout id as the view
     * type.
     */
    override fun bindData(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            com.eldatro.riskconsult.R.layout.item_qa_details_head -> {
                // Until setQuestionData has run, the header row is bound with nothing and keeps
                // whatever its views held before.
                if (questionData != null) {
                    questionData!!.apply {
                        holder.getView<ImgGridView>(com.eldatro.riskconsult.R.id.mImgGridView)
                            .run {
                                setImageLoader(imgLoader)
                                // The header grid is refilled on every bind from the question's
                                // picUrls.
                                setData(picUrls)
                                setCallback(object : ImgGridView.OnItemClickListener {
                                    override fun onItemClick(
                                        position: Int,
                                        dataList: ArrayList<out MultipleFileIm>
                                    ) {
                                        // This position is the tapped picture's index inside the
                                        // grid, not the adapter row, because the lambda parameter
                                        // shadows bindData's position.
                                        onCheckBigPicture(dataList, position)
                                    }
                                })
                            }
                        holder.getView<ImageView>(R.id.ivHead).loadImage(headUrl)
                        holder.setText(R.id.tvName, userName)
                        holder.setText(
                            R.id.tvPosition,
                            "$department  $technicalTitle"
                        )
                        holder.setText(R.id.tvHospital, hospitalName)
                        holder.setText(R.id.tvType, typeName)
                        holder.getView<TextView>(R.id.tvHeadContent).text = description
                        // createTime is a numeric string of epoch milliseconds, and toLong throws
                        // if it holds anything else.
                        holder.setText(R.id.tvTime, TimeUtils.formatTime(createTime.toLong()))
                        holder.setText(R.id.tvBrowseNum, "${readNum}人浏览")
                        holder.setText(R.id.tvAnswerNum, "${answerNum}人回答")
                        holder.setText(R.id.tvTitle, title)
                        //查看用户信息
                       holder.getView<View>(R.id.layoutItemCommon).setOnClickListener(OnToHomeClick(context, userId))
                    }
                }
            }
            com.eldatro.riskconsult.R.layout.item_comment->{//文字回复
                // Row 0 is the header, so answer row 1 reads dataList[0].
                val answerBeen = dataList[position - 1]
                if (answerBeen.nodes.isEmpty()) {
                    // Rows are recycled, so the nested reply list is hidden here when there are no
                    // replies and shown again in the else branch.
                    holder.getView<ReplyListView>(com.eldatro.riskconsult.R.id.mReplyListView).visibility = View.GONE
                } else {
                    holder.getView<ReplyListView>(com.eldatro.riskconsult.R.id.mReplyListView).run {
                        visibility = View.VISIBLE
                        setData(answerBeen.nodes)
                        //回复评论点击回调
                        onItemClickListener = object : ReplyListView.OnItemClickListener {
                            override fun onUserClick(userName: String, id: String, view: View) {
                                // Passes the parent answer's id together with the tapped reply's
                                // user name and id.
                                this@QADetailsAdapter.onUserClick(answerBeen.id, userName, id)
                            }

                            // The reply's userName and id are dropped; a tap on a reply is handled
                            // the same as a tap on blank space and gets the whole answer plus the
                            // adapter row.
                            override fun onReplyClick(userName: String, id: String, view: View) {
                                onReplayBlankClick(answerBeen, position)
                            }

                            override fun onClick() {
                                onReplayBlankClick(answerBeen, position)
                            }

                            override fun onVoicePlay(
                                voicePath: String,
                                id: String,
                                mTalkAnim: AnimationDrawable?
                            ) {
                                this@QADetailsAdapter.onPlayVoice(voicePath, id, mTalkAnim)
                            }
                        }
                    }
                }
                //回复评论
                holder.getView<TextView>(com.eldatro.riskconsult.R.id.tvReply).setOnClickListener {
                    // Both this button and the whole item (see below) call onReplyComment with the
                    // answer id.
                    onReplyComment(answerBeen.id)
                }
                //点赞回复
                holder.getView<TextView>(R.id.tvThumbNum).setOnClickListener {
                    // Throttles repeated taps on the like button.
                    if (isNotFastClick(it)) {
                        // The selected state is set at bind time from !noThumb, so a selected
                        // button means already liked and a tap cancels the like. Both like
                        // callbacks get the adapter row, which counts the header, and not the
                        // dataList index.
                        if (it.isSelected) {
                            cancelThumUp(answerBeen, position)
                        } else {
                            onThumbNum(answerBeen, position)
                        }
                    }
                }

                answerBeen.apply {
                    holder.getView<ImageView>(R.id.ivHead).loadImage(headUrl)
                    holder.setText(R.id.tvName, userName)
                    holder.setText(
                        R.id.tvPosition,
                        "$department  $technicalTitle"
                    )
                    holder.setText(R.id.tvHospital, hospitalName)
                    holder.setText(R.id.tvContent, content)
                    // Text answers use TimeUtils.formatTime, while voice answers below use a fixed
                    // date pattern.
                    holder.setText(R.id.tvTime, TimeUtils.formatTime(createTime.toLong()))
                    holder.getView<TextView>(R.id.tvThumbNum).run {
                        // Shows the like count as given; a tap does not change it here until the
                        // row is bound again.
                        text = thumbNum.toString()
                        //点赞设置是否已点赞
                        isSelected = !answerBeen.noThumb
                    }
                    //是否精华,为0时隐藏
                    holder.getView<ImageView>(com.eldatro.riskconsult.R.id.ivEssence).visibility =
                        if (asEssence == 0) View.GONE else View.VISIBLE
                    //回复楼主
                    holder.itemView.setOnClickListener {
                        // A tap anywhere on the item replies to this answer, the same as tvReply.
                        onReplyComment(answerBeen.id)
                    }
                    // Lazy, but it is read on the next line, so one listener is created on every
                    // bind.
                    val toHomeClick by lazy { OnToHomeClick(context, userId) }
                    //查看用户信息
                    holder.getView<ImageView>(R.id.ivHead).setOnClickListener(toHomeClick)
                    //是否可删除，0：否
                    holder.getView<TextView>(R.id.tvDelete).run {
                        // A deleteType of 0 hides the delete button; any other value shows it.
                        visibility = if(deleteType==0) View.GONE else View.VISIBLE
                        //删除
                        setOnClickListener {
                            // Unlike the like callbacks, delete gets position - 1, the index into
                            // dataList; for adapter row 3 that is dataList[2].
                            onDeleteComment(answerBeen.id, position-1)
                        }
                    }
                }
            }
            com.eldatro.riskconsult.R.layout.item_comment_voice->{//语音回复
                // Same header offset as the text branch: adapter row n reads dataList[n - 1].
                val answerBeen = dataList[position - 1]
                if (answerBeen.nodes.isEmpty()) {
                    holder.getView<ReplyListView>(com.eldatro.riskconsult.R.id.mReplyListView).visibility = View.GONE
                } else {
                    holder.getView<ReplyListView>(com.eldatro.riskconsult.R.id.mReplyListView).run {
                        visibility = View.VISIBLE
                        setData(answerBeen.nodes)
                        //回复评论点击回调
                        onItemClickListener = object : ReplyListView.OnItemClickListener {
                            override fun onUserClick(userName: String, id: String, view: View) {
                                this@QADetailsAdapter.onUserClick(answerBeen.id, userName, id)
                            }

                            // As in the text branch, a tap on a nested reply goes to
                            // onReplayBlankClick with the answer and the adapter row.
                            override fun onReplyClick(userName: String, id: String, view: View) {
                                onReplayBlankClick(answerBeen, position)
                            }

                            override fun onClick() {
                                onReplayBlankClick(answerBeen, position)
                            }

                            override fun onVoicePlay(
                                voicePath: String,
                                id: String,
                                mTalkAnim: AnimationDrawable?
                            ) {
                                this@QADetailsAdapter.onPlayVoice(voicePath, id, mTalkAnim)
                            }
                        }
                    }
                }
                //回复评论
                holder.getView<TextView>(com.eldatro.riskconsult.R.id.tvReply).setOnClickListener {
                    onReplyComment(answerBeen.id)
                }
                //点赞回复
                holder.getView<TextView>(R.id.tvThumbNum).setOnClickListener {
                    // Same like/unlike toggle as text answers, keyed on the button's selected
                    // state.
                    if (isNotFastClick(it)) {
                        if (it.isSelected) {
                            cancelThumUp(answerBeen, position)
                        } else {
                            onThumbNum(answerBeen, position)
                        }
                    }
                }
                //播放/停止语音回复
                holder.getView<TextView>(R.id.tvContent).setOnClickListener {
                    // The layout must give tvContent a left (index 0) compound drawable that is an
                    // AnimationDrawable, otherwise the cast throws on tap.
                    val mTalkAnim =
                        holder.getView<TextView>(R.id.tvContent).compoundDrawables[0] as AnimationDrawable
                    // For voice answers, content holds the audio path, and the drawable is handed
                    // over so the caller can start or stop the speaking animation.
                    onPlayVoice(answerBeen.content, answerBeen.id, mTalkAnim)
                }

                answerBeen.apply {
                    holder.getView<ImageView>(R.id.ivHead).loadImage(headUrl)
                    holder.setText(R.id.tvName, userName)
                    holder.setText(
                        R.id.tvPosition,
                        "$department  $technicalTitle"
                    )
                    holder.setText(R.id.tvHospital, hospitalName)
                    // The label shows the length in seconds; for voiceTime 12 it reads "点击收听 12s".
                    holder.setText(R.id.tvContent, "点击收听 ${voiceTime}s")
                    // Formats epoch milliseconds as year-month-day hour:minute in the device's
                    // default time zone.
                    holder.setText(
                        R.id.tvTime,
                        SimpleDateFormat("yyyy-MM-dd HH:mm").format(createTime.toLong())
                    )
                    holder.getView<TextView>(R.id.tvThumbNum).run {
                        text = thumbNum.toString()
                        //点赞设置是否已点赞
                        isSelected = !answerBeen.noThumb
                    }
                    //是否精华,为0时隐藏
                    holder.getView<ImageView>(com.eldatro.riskconsult.R.id.ivEssence).visibility =
                        if (asEssence == 0) View.GONE else View.VISIBLE
                    //回复楼主
                    holder.itemView.setOnClickListener {
                        onReplyComment(answerBeen.id)
                    }
                    val toHomeClick by lazy { OnToHomeClick(context, userId) }
                    //查看用户信息
                    holder.getView<ImageView>(R.id.ivHead).setOnClickListener(toHomeClick)
                    //是否可删除，0：否
                    holder.getView<TextView>(R.id.tvDelete).run {
                        // Visibility follows the same deleteType rule as text answers.
                        visibility = if(deleteType==0) View.GONE else View.VISIBLE
                        //删除
                        setOnClickListener {
                            // Deletion again gets the dataList index, not the adapter row.
                            onDeleteComment(answerBeen.id,position-1)
                        }
                    }
                }
            }
        }
    }

    /**
     * 设置头部
     */
    fun setQuestionData(questionData: QAContentBeen) {
        // The header is stored apart from dataList, so setting it does not change the answer
        // count.
        this.questionData = questionData
        // Refreshes every row, header included, because there is no separate header refresh.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        // One extra row for the header, so an empty answer list still gives one row.
        return super.getItemCount() + 1
    }

    override fun getItemViewType(position: Int): Int {
        // Position 0 is always the header, whether or not question data has been set.
        return if (position == 0) com.eldatro.riskconsult.R.layout.item_qa_details_head
        else {
            val answerBeen = dataList[position - 1]
            // type 1 picks the voice layout; every other value, 0 included, falls back to the text
            // layout.
            if (answerBeen.type == 1)//语音
                com.eldatro.riskconsult.R.layout.item_comment_voice
            else
                com.eldatro.riskconsult.R.layout.item_comment
        }
    }
}
