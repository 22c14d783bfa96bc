package com.eldatro.riskconsult.ui.consultation.chat

import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity

//会诊答疑聊天
class ChatActivity : BaseCenterActivity() {
    override fun getLayoutId() = R.layout.consultation_activity_chat

    override fun getTitleText() = intent.getStringExtra("title")

    override fun initViews(savedInstanceState: Bundle?) {
        // 返回详情页时带回答疑状态，详情页据此刷新答疑按钮
        setResult(9999, intent.putExtra("chatStatus", "1"))
    }
}
