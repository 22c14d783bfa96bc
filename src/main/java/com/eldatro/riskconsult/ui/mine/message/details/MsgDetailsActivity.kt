/*
 * Shows one feedback message. The activity reads a message id from its launch intent and asks the
 * presenter to load it. The presenter's callback then fills the text, time, reply and a picture
 * grid. Retry repeats the same load with the same id.
 */
package com.eldatro.riskconsult.ui.mine.message.details

import android.content.Context
import android.content.Intent
import androidx.recyclerview.widget.GridLayoutManager
import android.os.Bundle
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MsgDetailsBeen
import kotlinx.android.synthetic.main.activity_msg_details.*

/**
 * 反馈详情：我的反馈内容、图片与回复
 */
class MsgDetailsActivity : BaseMVPActivity<MsgDetailsPresenterImpl>(), MsgDetailsContract.View {

    companion object {
        /**
         * Puts the id under the key "messageId", which is the same key that initData and
         * onRetryClick read back.
         */
        fun start(context: Context, messageId: String) {
            context.startActivity(Intent(context, MsgDetailsActivity::class.java).putExtra("messageId", messageId))
        }
    }

    private val mPresenter by lazy { MsgDetailsPresenterImpl(this) }

    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.activity_msg_details

    override fun getTitleText() = "消息详情"

    // A missing extra becomes an empty string, and that string is still sent to the server rather
    // than the load being skipped.
    override fun initData(savedInstanceState: Bundle?) = getPresenter().loadMsgDetails(intent.getStringExtra("messageId") ?: "")

    override fun showMsgDetails(msg: MsgDetailsBeen) {
        tvContent.text = msg.remark
        // A numeric createTime is formatted as a timestamp. Any other text, such as an already
        // formatted date, is shown unchanged.
        tvTime.text = msg.createTime.toLongOrNull()?.let { TimeUtils.formatTime(it) } ?: msg.createTime
        tvReply.text = msg.reply ?: "暂无回复"
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        // image is a comma-separated list and empty pieces are dropped, so "a.jpg,,b.jpg," gives
        // two pictures and null gives none.
        mRecyclerView.adapter = PicAdapter(this, msg.image.orEmpty().split(',').filter { it.isNotEmpty() }.toMutableList()) { _, _ -> }
    }

    override fun onRetryClick() = getPresenter().loadMsgDetails(intent.getStringExtra("messageId") ?: "")
}
