/*
 * Fills the header of the details screen from one apply info record and drives its
 * question-and-answer button. bind stores the record, chooses which party to show, sets the status
 * text and calls updateQaButton, which sets the button's click action, label and visibility. The
 * button opens the chat screen with request code 2000. When that screen returns result 9999,
 * onActivityResult passes the returned chat status back into updateQaButton, so the label follows
 * the latest state.
 */
package com.eldatro.riskconsult.ui.consultation.details

import android.annotation.SuppressLint
import android.content.Intent
import com.eldatro.riskconsult.ext.loadImage
import android.view.Gravity
import android.view.View
import android.widget.TextView

import cn.gavinliu.android.lib.shapedimageview.ShapedImageView

import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.ui.consultation.chat.ChatActivity
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationApplyInfoBeen
import com.eldatro.riskconsult.ui.consultation.rtc.RTCActivity
import com.eldatro.riskconsult.widget.FoldTextView

class HeadInfoController(private val view: View,
                         private val mActivity: DetailsActivity) {

    /**
     * Holds the last bound record. The click listener and onActivityResult both read it, so it has
     * to be set before updateQaButton runs.
     */
    private var applyInfo: ConsultationApplyInfoBeen? = null

    @SuppressLint("SetTextI18n")
    fun bind(data: ConsultationApplyInfoBeen){
        applyInfo = data
        // The applicant side shows only when the user acts as expert and the entry type is 9998:
        // hospital and department centred on two lines, plus the user's name and portrait. Every
        // other case shows the expert's introduction, name and portrait.
        if (data.asExpert && mActivity.getEntryType() == 9998){
            view.findViewById<TextView>(R.id.tvHeadHint).text = "申请人"
            with(view.findViewById<FoldTextView>(R.id.mCollapsibleTextView)){
                text = StringBuilder()
                    .append(data.applyHospital)
                    .append('\n')
                    .append(data.applyDepartment)
                    .toString()
                gravity = Gravity.CENTER_HORIZONTAL
            }
            view.findViewById<TextView>(R.id.tvName).text = data.userName
            view.findViewById<ShapedImageView>(R.id.ivHead).loadImage(data.userHeadPortraitUrl)
        }else{
            view.findViewById<TextView>(R.id.tvHeadHint).text = "会诊专家"
            with(view.findViewById<FoldTextView>(R.id.mCollapsibleTextView)){
                text = data.expertIntroduction
                gravity = Gravity.START
            }
            view.findViewById<TextView>(R.id.tvName).text = data.expertName
            view.findViewById<ShapedImageView>(R.id.ivHead).loadImage(data.expertHeadPortraitUrl)
        }
        updateQaButton(data.chatStatus)
        // Status 1 defers to diagStatus. For example, status 1 with diagStatus 2 gives 已结束, and
        // status 1 with diagStatus 3 gives an empty label, as does any unlisted status code.
        view.findViewById<TextView>(R.id.tvApplyStatus).text = when(data.status){
            0 -> "申请中"
            1 -> when(data.diagStatus){
                0 -> "待会诊"
                1 -> "正在进行"
                2 -> "已结束"
                else -> ""
            }
            2 -> "已拒绝"
            -1 -> "已取消"
            else -> ""
        }
    }

    //聊天页返回后刷新答疑按钮
    fun onActivityResult(requestCode: Int, resultCode: Int, intent: Intent?) {
        // Returns before doing anything if there is no result intent or if bind has not run yet.
        if (intent == null) return
        if (applyInfo == null) return
        if (requestCode == 2000 && resultCode == 9999){
            // Throws if the returned intent carries no chatStatus extra.
            updateQaButton(intent!!.getStringExtra("chatStatus")!!)
        }
    }

    private fun updateQaButton(chatStatus: String) {
        if (applyInfo == null) return
        // The listener reads applyInfo at click time, so a later bind changes what it opens. It
        // acts only for status 1. With diagStatus 1 it starts the RTC screen, and only for the
        // expert. With diagStatus 2 it opens chat titled with the other party's name.
        view.findViewById<TextView>(R.id.tvQA).setOnClickListener {
            if (applyInfo!!.status == 1){
                when(applyInfo!!.diagStatus){
                    1 -> {
                        if (applyInfo!!.asExpert)
                            RTCActivity.start(mActivity, applyInfo!!.id)
                    }
                    2 -> {
                        if (applyInfo!!.asExpert){
                            Intent(mActivity, ChatActivity::class.java).apply {
                                putExtra("id", applyInfo!!.id)
                                putExtra("title", applyInfo!!.userName)
                                mActivity.startActivityForResult(this, 2000)
                            }
                        }else{
                            Intent(mActivity, ChatActivity::class.java).apply {
                                putExtra("id", applyInfo!!.id)
                                putExtra("title", applyInfo!!.expertName)
                                mActivity.startActivityForResult(this, 2000)
                            }
                        }
                    }
                }

            }
        }

        // The button shows only for status 1 with diagStatus 1 or 2 and an entry type other than
        // 9999; with diagStatus 1 the user must also act as expert. For example, status 1,
        // diagStatus 2 and entry type 9998 make it visible.
        if (applyInfo!!.status == 1){
            when(applyInfo!!.diagStatus){
                1 -> {
                    if (applyInfo!!.asExpert){
                        view.findViewById<TextView>(R.id.tvQA).apply {
                            visibility = if (mActivity.getEntryType() == 9999){
                                View.GONE
                            }else{
                                View.VISIBLE
                            }
                            text = "进入诊室"
                        }
                    }else{
                        view.findViewById<TextView>(R.id.tvQA).visibility = View.GONE
                    }
                }
                2 -> {
                    view.findViewById<TextView>(R.id.tvQA).visibility =
                        if (mActivity.getEntryType() == 9999){
                            View.GONE
                        }else{
                            View.VISIBLE
                        }
                    if (applyInfo!!.asExpert){
                        // Chat status "0" gives the label that starts answering, and any other
                        // value gives the label for viewing past answers.
                        view.findViewById<TextView>(R.id.tvQA).text = when(chatStatus){
                            "0" -> "我要答疑"
                            else -> "查看答疑"
                        }
                    }else{
                        view.findViewById<TextView>(R.id.tvQA).text = when(chatStatus){
                            "0" -> "请他答疑"
                            else -> "答疑历史"
                        }
                    }
                }
                else -> {
                    view.findViewById<TextView>(R.id.tvQA).visibility = View.GONE
                }
            }

        }else{
            view.findViewById<TextView>(R.id.tvQA).visibility = View.GONE
        }
    }
}
