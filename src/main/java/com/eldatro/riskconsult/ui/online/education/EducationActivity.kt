/*
 * Online exam screen built on a ViewPager of paper cards, each with five actions. initData shows
 * loading and asks for papers, and showPapers refills the papers list that the adapter holds.
 * Starting an exam first asks the server whether it is allowed, then requests camera and storage
 * permissions before opening the question screen. A matching MsgEvent reloads the cards.
 */
package com.eldatro.riskconsult.ui.online.education

import android.Manifest
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.ui.dialog.hint.HintDialog
import com.eldatro.riskconsult.ui.score.exam.data.LearnDataActivity
import com.eldatro.riskconsult.ui.score.exam.entity.AllowExamBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen
import com.eldatro.riskconsult.ui.score.exam.examquestion.ExamFinishDialog
import com.eldatro.riskconsult.ui.score.exam.examquestion.ExamQuestionActivity
import com.eldatro.riskconsult.ui.score.exam.member.MemberManagerActivity
import com.eldatro.riskconsult.ui.score.exam.review.ReviewActivity
import com.tbruyelle.rxpermissions2.RxPermissions
import kotlinx.android.synthetic.main.online_activity_education.*

/** 在线考试：考试卡片横向翻页（BannerAdapter），进入考试、学习资料、成员、回顾、排名 */
class EducationActivity : BaseMVPActivity<EducationPresenterImpl>(), EducationContract.View {
    private val presenter = EducationPresenterImpl(this)
    // The same list instance is handed to BannerAdapter, so it is cleared and refilled in place
    // and never reassigned.
    private val papers = mutableListOf<ExamPaperBeen>()

    override fun getPresenter() = presenter

    override fun getLayoutId(): Int = R.layout.online_activity_education

    override fun getTitleText(): CharSequence? = "在线考试"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The callbacks are, in order: start exam, learning material, members, review and report.
        // The second argument of each is unused here.
        mViewPager.adapter = BannerAdapter(this, papers,
            { paper, _ -> showLoading(); presenter.checkExam(paper) },
            { paper, _ ->
                // 考试中不能查阅学习资料
                if (paper.status == 1) HintDialog.Builder(this, R.layout.dialog_hint2)
                    .setTitle("您正在考试中，请先自主完成考试，待考试结束后再查阅学习资料！").show(supportFragmentManager)
                else LearnDataActivity.start(this, paper.id)
            },
            { paper, _ -> MemberManagerActivity.start(this, paper.id, paper.groupCode, paper.identity, paper.stage) },
            { paper, _ -> ReviewActivity.start(this, paper.groupCode, paper.id, paper.title) },
            { paper, _ -> presenter.loadExamReport(paper) })
    }

    override fun initData(savedInstanceState: Bundle?) {
        showLoading()
        presenter.loadPapers()
    }

    override fun showPapers(list: List<ExamPaperBeen>) {
        papers.clear()
        papers.addAll(list)
        mViewPager.adapter?.notifyDataSetChanged()
        // An empty list shows the status page instead of empty cards.
        if (papers.isEmpty()) showStatus() else showContent()
    }

    override fun onAllowExam(allowExam: AllowExamBeen, paper: ExamPaperBeen) {
        // When the exam is not allowed, the flow ends here with the server's reason shown as a
        // toast.
        if (!allowExam.asAllowExam) return ToastUtils.create().showToast(allowExam.reason)
        // The exam opens only if all three permissions are granted. The paper is flagged isNote
        // before it is passed on.
        RxPermissions(this).request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe { granted ->
                if (granted) ExamQuestionActivity.start(this, paper.apply { isNote = true })
                else ToastUtils.create().showToast("您已拒绝给超声智库授权，本场考试无法参与。请允许本应用获取权限！")
            }
    }

    override fun showExamReport(result: SubmitAnswerResultBeen) =
        ExamFinishDialog {}.showResult(supportFragmentManager, ExamFinishDialog::class.java.simpleName, result, 2)

    // Retry reloads without showing loading first.
    override fun onRetryClick() = presenter.loadPapers()

    /** 交卷后（16752982）重新加载考试卡片 */
    override fun onMsgEvent(msgEvent: MsgEvent) {
        // Any other event code is ignored.
        if (msgEvent.event == 16752982) presenter.loadPapers()
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, EducationActivity::class.java))
    }
}
