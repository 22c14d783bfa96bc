/*
 * Shows the result after an exam is submitted: the score and the rank in an accent colour, then a
 * note on when the final result can be reviewed. showResult stores the result and the mode, and
 * initView builds the text from them. Pressing the confirm button reports the result's asReview
 * flag to the caller before the dialog closes. The default mode 1 blocks closing by an outside
 * touch or by back, so that button is the only way out.
 */
package com.eldatro.riskconsult.ui.score.exam.examquestion

import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.TextView

import androidx.fragment.app.FragmentManager

import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen

class ExamFinishDialog(private val onSure: (asReview: Int) -> Unit) : BaseCenterDialog(){
    private lateinit var result:SubmitAnswerResultBeen
    /**
     * 弹窗模式：为 1 时点击外部和返回键都不能关闭
     */
    private var model = 1

    override fun getLayout(): Int = R.layout.dialog_exam_finish

    override fun initData(bundle: Bundle) {

    }

    /**
     * Any mode other than 1, for example 0, lets an outside touch and the back key close the
     * dialog.
     */
    override fun isCancelOnTouchOutside() = model != 1

    override fun canCancelOnBackPressed() = model != 1

    override fun initView(view: View) {
        // Only the score and rank spans are coloured. With score "85", rank 3 and asReview 0, the
        // text reads 得分：85, then 排名：3, then the general review note.
        val builder = SpannableStringBuilder()
            .append("本次考试得分：")
            .append(result.score,ForegroundColorSpan(Color.parseColor("#FF5B2F")),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            .append("\n当前排名：")
            .append(result.rank.toString(),ForegroundColorSpan(Color.parseColor("#FF5B2F")),Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            .run {
                // When asReview is 1, endTime is turned into a Long and formatted as
                // year.month.day hour:minute. The text then says the final grade is viewable only
                // after that time.
                if (result.asReview == 1) {
                    this
                        .append('\n')
                        .append(TimeUtils.formatTime(result.endTime.toLong(), "yyyy.MM.dd HH:mm"))
                        .append("后请前往“往期考试-考试回顾”查看最终考试成绩和答案解析")
                } else {
                    this.append("\n考试结束后请前往“往期考试-考试回顾” 查看最终考试成绩和答案解析")
                }
            }
        view.findViewById<TextView>(R.id.mTextView).text = builder

        view.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            // The callback runs before the dismiss, so the caller can act on asReview while the
            // dialog is still attached.
            onSure(result.asReview)
            dismissThis(isResumed)
        }
    }

    /**
     * result is lateinit and read in initView, so it must be set here before the view is built.
     */
    fun showResult(manager: FragmentManager, tag: String, result:SubmitAnswerResultBeen, model:Int = 1){
        super.showDialog(manager,tag)
        this.result = result
        this.model = model
    }
}
