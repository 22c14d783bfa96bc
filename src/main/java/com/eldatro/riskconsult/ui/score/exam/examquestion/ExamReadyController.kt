/*
 * Drives the screen before an exam starts. On construction it asks the presenter for note info if
 * the paper is marked as a note, and otherwise for exam start info. Confirming the note dialog
 * sends the same start-info request, so both kinds of paper reach the same step. showExamInfo
 * fills the header views from a start-info bean and requests a page of questions. startExam queues
 * camera setup and sends the start request, using the paper's group code and id.
 */
package com.eldatro.riskconsult.ui.score.exam.examquestion

import android.app.Dialog
import android.widget.TextView

import androidx.camera.view.PreviewView

import com.dratetix.lib_common.utils.TimeUtils
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamStartInfoBeen
import com.eldatro.riskconsult.ui.score.exam.entity.NoteInfoBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQExamStartBeen
import com.eldatro.riskconsult.ui.score.exam.examquestion.helper.InitCameraTask

/**
 * 考试前
 */
class ExamReadyController(
    val activity: ExamQuestionActivity,
    private val paperData: ExamPaperBeen,
    private val mPresenter: ExamQuestionPresenterImpl
) {
    /**
     * Page number sent by showExamInfo when it requests questions; it starts at 1.
     */
    var current = 1

    /**
     * Built lazily, so the dialog exists only once showNoteDialog or getNoteDialogAsDialog first
     * touches it. Confirm re-requests start info; cancel closes the whole activity.
     */
    private val noteDialog by lazy {
        ExamNoteDialog2(
            onSure = {
                reloadPaper()
            },
            onCanle = {
                activity.finish()
            }
        )
    }

    /**
     * Exactly one request is sent per controller, and which one is decided by isNote at
     * construction.
     */
    init {
        if (paperData.isNote) {
            mPresenter.requestNoteInfo()
        } else {
            mPresenter.requestExamStartInfo()
        }
    }

    fun getNoteDialogAsDialog(): Dialog? = noteDialog.dialog

    //显示备注弹窗
    fun showNoteDialog(been: NoteInfoBeen?) {
        // A null bean or null infoStr passes null as the note text instead of an empty builder.
        noteDialog.showWithNote(
            activity.supportFragmentManager,
            ExamNoteDialog2::class.java.simpleName,
            been?.infoStr?.let { android.text.SpannableStringBuilder(it) }
        )
    }

    private fun reloadPaper() {
        //重新加载
        mPresenter.requestExamStartInfo()
    }

    //开始考试
    fun startExam() {
        val viewFinder = activity.findViewById<PreviewView>(R.id.viewFinder)
        // Posting puts camera setup on the view's message queue to run on the UI thread later,
        // while the start request below goes out at once.
        viewFinder.post(InitCameraTask(viewFinder, activity))
        mPresenter.requestStartExam(
            RQExamStartBeen(
                groupCode = paperData.groupCode,
                paperId = paperData.id
            )
        )
    }

    //显示考试相关信息
    fun showExamInfo(been: ExamStartInfoBeen) {
        // The safe call skips this step when the layout has no such view. Load-more is enabled so
        // that later pages can be pulled.
        activity.findViewById<SmartRefreshLayout>(R.id.mSmartRefreshLayout)?.apply {
            setEnableLoadMore(true)
        }

        activity.findViewById<TextView>(R.id.tvNoteTitle).text = been.title
        activity.findViewById<TextView>(R.id.tvContent1).text = been.describe
        activity.findViewById<TextView>(R.id.tvContent2).text = "考试总分: ${been.score} 分"
        // Duration is multiplied by 60 before formatting, so a duration of 90 is passed as 5400.
        activity.findViewById<TextView>(R.id.tvContent3).text =
            "考试时长：${TimeUtils.formatSeconds(been.duration * 60)}"
        mPresenter.requestQuestions(
            paperId = paperData.id,
            groupCode = paperData.groupCode,
            page = current,
            isRefresh = false
        )
    }
}
