/*
 * Runs the case discussion page: it loads the case once and the answers page by page, and lets the
 * user thumb the case and answers, delete answers, open answer pictures full size and write an
 * answer. Writing goes through InputController with a draft kept per case. Images are uploaded
 * first and the answer is posted from onUpload. Thumb counts change locally only after the server
 * confirms, and a successful post or delete reloads the answers from page 1.
 */
package com.eldatro.riskconsult.ui.college.qadetails

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.entity.UpLoadFielBeen
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ui.college.entity.CaseDetailsBeen
import com.eldatro.riskconsult.ui.college.entity.CommentDetailsBeen
import com.eldatro.riskconsult.ui.college.entity.ImageBeen
import com.eldatro.riskconsult.ui.college.entity.RQAnswerBeen
import com.eldatro.riskconsult.ui.picture.CheckBigPictureDialog
import com.eldatro.riskconsult.widget.input.entity.DraftBeen
import com.eldatro.riskconsult.widget.input.entity.InputEntity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.college_activity_qa_details.*

/**
 * 病例讨论详情：病例、点赞、回答列表（文字 / 语音 / 图片），写回答（文字 + 图片）
 */
class QADetailsActivity : BaseMVPActivity<QADetailsPresenterImpl>(), QADetailsContract.View {
    companion object {
        fun start(context: Context, id: String) = context.startActivity(Intent(context, QADetailsActivity::class.java).putExtra("id", id))
    }

    private val presenter = QADetailsPresenterImpl(this)
    // An intent without id falls back to an empty string, which is then sent with the case and
    // answer requests.
    private val caseId by lazy { intent.getStringExtra("id") ?: "" }
    val caseInfoController by lazy { CaseInfoController(this) }
    private val inputController by lazy { InputController(this, ::submitComment) }
    // Next answer page to request; showComments sets it to the returned page plus one, e.g. after
    // page 1 arrives, load more asks for page 2.
    private var current = 1
    // Keeps the typed text while images upload, because onUpload receives only the upload results.
    private var pendingContent = ""
    private val dataList = mutableListOf<CommentDetailsBeen>()
    private val adapter by lazy {
        ContentAdapter(this, dataList, {}, { presenter.deleteAnswer(it.id) }, { been, like -> presenter.setLikeState(been, like) },
            { list, i -> CheckBigPictureDialog().showWithList(supportFragmentManager, list, i) })
    }

    override fun getPresenter() = presenter

    override fun getLayoutId() = R.layout.college_activity_qa_details

    override fun getTitleText() = "病例讨论"

    override fun initData(savedInstanceState: Bundle?) {
        // Reading the lazy controller creates it before the case details arrive.
        caseInfoController
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        // The draft key includes caseId, so each case keeps its own unfinished answer.
        tvInput.setOnClickListener { inputController.showDialog("college_answer_$caseId") }
        presenter.loadCaseDetails(caseId)
        presenter.loadComments(caseId, current)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        current = 1
        presenter.loadComments(caseId, current)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) = presenter.loadComments(caseId, current)

    override fun onRetryClick() {
        current = 1
        presenter.loadComments(caseId, current)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        inputController.onActivityResult(requestCode, resultCode, data)
    }

    fun doThumb(thumb: Boolean) = presenter.setCaseThumb(caseId, thumb)

    /** 有图先上传，上传完（onUpload）再提交回答 */
    fun submitComment(entity: InputEntity) {
        pendingContent = entity.content.orEmpty()
        val images = entity.images.orEmpty()
        if (images.isEmpty()) presenter.submitAnswer(RQAnswerBeen(caseId, pendingContent))
        else presenter.uploadImages(images, 1, true)
    }

    override fun onUpload(datas: MutableList<UpLoadFielBeen>, type: Int) =
        presenter.submitAnswer(RQAnswerBeen(caseId, pendingContent, 0, datas.map { ImageBeen(it.imgPath ?: "") }))

    fun onLikeChanged(been: CommentDetailsBeen, like: Boolean) {
        been.asThumb = like
        // Runs only after the server accepts the change, e.g. a count of 5 becomes 6 on like and 4
        // on unlike.
        been.thumbNum += if (like) 1 else -1
        adapter.notifyDataSetChanged()
    }

    override fun setLoadingState(isRefresh: Boolean, success: Boolean) {
        smartRefreshLayout?.finishLoad(success, true)
    }

    override fun showCaseDetails(caseDetailsBeen: CaseDetailsBeen) = caseInfoController.bindCaseDetails(caseDetailsBeen)

    override fun setFollowState(success: Boolean) {}

    override fun setCollectState(success: Boolean) {}

    override fun setSubmitState(success: Boolean) {
        if (!success) return
        // The draft is cleared only on success, so a failed post keeps the text for another try.
        inputController.clearDraft()
        showToast("回答成功")
        // Reloads from page 1 so the new answer appears in the list.
        onRetryClick()
    }

    override fun setDeleteState(success: Boolean) {
        if (success) onRetryClick()
    }

    override fun setReportState(success: Boolean) {}

    override fun showComments(baseListBeen: BaseListBeen<CommentDetailsBeen>) {
        // Page 1 replaces the list instead of appending, and finishLoad gets hasMore so load more
        // stops after the last page.
        if (baseListBeen.current == 1) dataList.clear()
        current = baseListBeen.current + 1
        dataList.addAll(baseListBeen.records)
        adapter.notifyDataSetChanged()
        smartRefreshLayout?.finishLoad(true, baseListBeen.hasMore())
    }

    override fun showDraft(draft: DraftBeen) {}
}
