/*
 * Shows a paged list of exam papers for one stage and sends each row action to an exam, learning
 * material, member management, review or a report request. The fragment asks the presenter for
 * pages or exam checks, and the results come back through the View callbacks below, which update
 * dataList, open dialogs or start screens. The page counter current is shared by every load path:
 * refresh, message events and submissions reset it to 1, and onDataLoaded advances it. In stage 1
 * an empty list is swapped for a web page, and load-more is turned off.
 */
package com.eldatro.riskconsult.ui.score.exam.list

import android.Manifest
import android.os.Bundle
import android.view.View
import com.dratetix.lib_base_version.entity.UpdateInfo
import com.dratetix.lib_common.utils.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.ui.dialog.VersionInfoDialog
import com.eldatro.riskconsult.ui.dialog.hint.HintDialog
import com.eldatro.riskconsult.ui.score.exam.data.LearnDataActivity
import com.eldatro.riskconsult.ui.score.exam.entity.AllowExamBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQSubmitAnswerBeen
import com.eldatro.riskconsult.ui.score.exam.entity.SubmitAnswerResultBeen
import com.eldatro.riskconsult.ui.score.exam.examquestion.ExamFinishDialog
import com.eldatro.riskconsult.ui.score.exam.examquestion.ExamQuestionActivity
import com.eldatro.riskconsult.ui.score.exam.member.MemberManagerActivity
import com.eldatro.riskconsult.ui.score.exam.review.ReviewActivity
import com.eldatro.riskconsult.ui.score.mall.ShopMallVersionDialog
import kotlinx.android.synthetic.main.fragment_exam_list.*
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ext.initWebView

class ExamListFragment : BaseMVPFragment<ExamListPresenterImpl>(),
    ExamListContract.View {

    companion object {
        /**
         * Stores the stage in the arguments under "stage"; initView reads it back and falls back
         * to 0 when there are no arguments.
         */
        fun newInstance(stage: Int): ExamListFragment = ExamListFragment().apply {
            arguments = Bundle().apply {
                putInt("stage", stage)
            }
        }
    }

    /**
     * Built once on first use with this fragment as its view; getPresenter returns the same
     * instance, so the base class and this fragment share one presenter.
     */
    override fun getPresenter() = presenter; @get:JvmName("getListPresenter") private val presenter: ExamListPresenterImpl by lazy {
        ExamListPresenterImpl(this)
    }

    private val dataList by lazy { mutableListOf<ExamPaperBeen>() }
    /**
     * The adapter holds the same dataList object, so onDataLoaded only mutates that list and calls
     * notifyDataSetChanged. The trailing lambda reloads from page 1, and the report action ignores
     * the row position.
     */
    private val adapter by lazy {
        ExamAdapter(
            getContextOrThrow(),
            dataList,
            ::startExam,
            ::openLearnData,
            ::openMemberManager,
            ::startReview,
            { paper, position -> presenter.requestExamReport(paper.groupCode, paper.id) }
        ) {
            current = 1
            presenter.getExamList(stage, current)
        }
    }
    private var stage = 0
    /**
     * Next page to request, starting at 1; onDataLoaded raises it after each page, so after the
     * first page it is 2 and onLoadMore asks for page 2.
     */
    private var current = 1
    private val rxPermission by lazy { RxPermissions(this) }
    private val finishDialog by lazy {
        ExamFinishDialog {

        }
    }

    override fun getLayoutId(): Int = R.layout.fragment_exam_list

    override fun initView(view: View) {
        super.initView(view)
        stage = arguments?.getInt("stage") ?: 0
        // Load-more is disabled only in stage 1, so that stage never pages past what a refresh
        // loads.
        smartRefreshLayout?.setEnableLoadMore(stage != 1)
        mWebView.initWebView()
        mRecyclerView.adapter = adapter
    }

    /**业务方法**/
    override fun lazyLoad() {
        presenter.getExamList(stage, current)
        showLoading()
    }

    /**
     * Remembers the paper so that showUnfinishedExamHint can fall back to it, then shows loading
     * while the presenter checks whether the exam may start.
     */
    private fun startExam(paper: ExamPaperBeen, position: Int) {
        selectedPaper = paper
        showLoading()
        presenter.checkExam(paper)
    }

    private fun openLearnData(paper: ExamPaperBeen, position: Int) {
        // Status 1 blocks the learning material with a hint dialog; any other status opens it.
        if (paper.status == 1) {
            HintDialog
                .Builder(getContextOrThrow(), R.layout.dialog_hint2)
                .setTitle("您正在考试中，请先自主完成考试，待考试结束后再查阅学习资料！")
                .show(childFragmentManager)
        } else {
            LearnDataActivity.start(getContextOrThrow(), paper.id)
        }
    }
    private fun openMemberManager(paper: ExamPaperBeen, position: Int) {
        MemberManagerActivity.start(getContextOrThrow(), paper.id, paper.groupCode, paper.identity, paper.stage)
    }
    private fun startReview(paper: ExamPaperBeen, position: Int) {
        ReviewActivity.start(getContextOrThrow(), paper.groupCode, paper.id, paper.title)
    }
    override fun onRetry() {

    }

    /**接口回调**/
    override fun onAllowExam(allowExam: AllowExamBeen, examPaper: ExamPaperBeen) {

        // Permissions are requested only when the check allows the exam. RxPermissions emits one
        // combined result, which is true only if all three permissions are granted. The paper is
        // marked isNote in place before the question screen starts.
        if (allowExam.asAllowExam) {
            rxPermission
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe { granted ->
                    if (granted) {
                        ExamQuestionActivity.start(getContextOrThrow(), examPaper.apply { isNote = true })
                    } else {
                        ToastUtils.create().showToast("您已拒绝给超声智库授权，本场考试无法参与。请允许本应用获取权限！")
                    }
                }
        } else {
            ToastUtils.create().showToast(allowExam.reason)
        }
    }
    override fun onDataLoaded(list: List<ExamPaperBeen>) {
        // Page 1 replaces the list and later pages append to it. current is raised before the
        // items are added, so the next onLoadMore fetches the following page.
        if (current == 1) dataList.clear()
        current += 1
        dataList.addAll(list)
        adapter.notifyDataSetChanged()

        if (dataList.isEmpty()) {
            showStatus(
                if (stage == 1) R.layout.custom_empty_recent_view
                else R.layout.custom_empty_overr_view
            )
        } else {
            resetStatus()
        }

        // The second flag is true only for a full page of 20 items: 20 returned gives true, and 13
        // gives false.
        smartRefreshLayout?.finishLoad(true, list.size == 20)
    }
    override fun resetStatus() {
        // Reverses showStatus: in stage 1 it hides the web view and shows the list again;
        // otherwise it shows the status view's content.
        if (stage == 1) {
            mWebView.visibility = View.GONE
            smartRefreshLayout?.visibility = View.VISIBLE
        } else {
            mMultipleStatusView?.showContent()
        }
    }
    override fun showStatus(code: Int?) {
        // stage 1 shows an intro page instead of the empty view
        if (stage == 1) {
            mWebView.visibility = View.VISIBLE
            smartRefreshLayout?.visibility = View.GONE
            mWebView.loadUrl("https://www.company.example/examination-intro.html")
        } else {
            super.showStatus(code)
        }
    }
    override fun onVersionUpdate(info: UpdateInfo) {
        // Shows the dialog only for a version above 10, so 11 shows it and 10 does not.
        if (10 < info.version) VersionInfoDialog {}.show(
            childFragmentManager,
            VersionInfoDialog::class.java.simpleName,
            info
        )
    }
    override fun showVersionDialog(msg: String?) {
        versionDialog.show(childFragmentManager, ShopMallVersionDialog::class.java.simpleName, msg)
    }
    override fun onMsgEvent(event: MsgEvent) {
        super.onMsgEvent(event)
        when (event.event) {
            // This event code reloads the list from page 1; every event is also passed to the base
            // class first.
            16752982 -> {
                current = 1
                presenter.getExamList(stage, current)
            }

        }
    }

    private var selectedPaper: ExamPaperBeen? = null
    private val versionDialog by lazy {
        // Created once; its action asks the presenter to check the version again.
        ShopMallVersionDialog {
            presenter.checkVersion()
        }
    }
    override fun showUnfinishedExamHint(examPaperBeen: ExamPaperBeen, mode: Int) {
        // Mode 1 returns early when isNull() is true. Otherwise it offers a choice that cannot be
        // cancelled: giving up submits the paper's id and groupCode as an answer, and continuing
        // repeats the exam check.
        if (mode == 1) {
            if (examPaperBeen.isNull()) return
            HintDialog
                .Builder(getContextOrThrow())
                .setTitle("警告：您还有未完成的考试！考试中请勿切出考题页面，否则将影响您的最终考试成绩。若您放弃考试，本次考试分数为0，建议您继续完成考试。")
                .setNegativeButton("放弃考试", object : HintDialog.OnClickListener {
                    override fun onClick(view: View) {
                        presenter.submitAnswer(RQSubmitAnswerBeen(examPaperBeen.id, examPaperBeen.groupCode))
                    }
                })
                .setCancelable(false)
                .setCanceledOnTouchOutside(false)
                .setPositiveButton("继续考试", object : HintDialog.OnClickListener {
                    override fun onClick(view: View) {
                        showLoading()
                        presenter.checkExam(examPaperBeen)
                    }
                })
                .show(childFragmentManager)
        } else {
            // In any other mode, when isNull() is true, the check runs for the paper stored by
            // startExam. Otherwise the same warning appears with a plain cancel button in place of
            // giving up.
            if (examPaperBeen.isNull()) {
                showLoading()
                presenter.checkExam(selectedPaper!!)
            } else {
                HintDialog
                    .Builder(getContextOrThrow())
                    .setTitle("警告：您还有未完成的考试！考试中请勿切出考题页面，否则将影响您的最终考试成绩。若您放弃考试，本次考试分数为0，建议您继续完成考试。")
                    .setNegativeButton("取消")
                    .setCancelable(false)
                    .setCanceledOnTouchOutside(false)
                    .setPositiveButton("继续考试", object : HintDialog.OnClickListener {
                        override fun onClick(view: View) {
                            showLoading()
                            presenter.checkExam(examPaperBeen)
                        }
                    })
                    .show(childFragmentManager)
            }
        }
    }
    override fun onSubmitResult(result: SubmitAnswerResultBeen) {
        // After a submission, paging restarts and the list is fetched again from page 1.
        current = 1
        presenter.getExamList(stage, current)
    }
    override fun showExamFinishDialog(result: SubmitAnswerResultBeen) {
        finishDialog
            .showResult(childFragmentManager, ExamFinishDialog::class.java.simpleName, result, 2)
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the adapter's subscriptions when the fragment is destroyed, skipping this when
        // they are already disposed.
        if (!adapter.compositeDisposable.isDisposed) adapter.compositeDisposable.dispose()
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Pull-to-refresh restarts paging at 1, while onLoadMore keeps current, which onDataLoaded
        // has already advanced.
        current = 1
        presenter.getExamList(stage, current)
    }
    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        presenter.getExamList(stage, current)
    }
}
