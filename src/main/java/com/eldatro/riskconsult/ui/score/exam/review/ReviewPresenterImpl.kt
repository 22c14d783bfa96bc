/*
 * Builds the review list for one exam from a single response. Each question becomes a question
 * row, one row per option marked as chosen or correct, and an analysis row of type 7. All rows go
 * to the view in one showReviews call. Row types follow ExamQuestionPresenterImpl, except that a
 * multi-image option without text is 8 here, because 7 is the analysis row.
 */
package com.eldatro.riskconsult.ui.score.exam.review

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.ImaBeen
import com.eldatro.riskconsult.ui.score.exam.entity.NetReviewBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ReviewBeen
import com.eldatro.riskconsult.widget.fill.AnswerRange

class ReviewPresenterImpl(view: ReviewContract.View) :
    BasePresenterImpl<ReviewContract.View, ReviewContract.Model>(view), BaseContract.BasePresenter {
    override val model: ReviewContract.Model by lazy { ReviewModelImpl() }

    /** 题目按行展开：题目、选项（标出所选与正确）、解析（填空题附本人与正确答案） */
    fun loadReviews(groupCode: String, examId: String) {
        // Loading is shown before the single request.
        view.showLoading()
        model.getReviews(object : CommonObserver<BaseListBeen<NetReviewBeen>>() {
            override fun onSuccess(t: BaseListBeen<NetReviewBeen>) {
                val rows = ArrayList<ReviewBeen>()
                t.records.forEachIndexed { i, q ->
                    val mine = q.myAnswer.split(",")
                    val right = q.rightAnswer.split(",")
                    rows.add(ReviewBeen().apply {
                        type = q.images.size.coerceAtMost(2)
                        qType = q.questionType
                        // Numbered from 1, because the whole review arrives as one page.
                        questionNum = "${i + 1}."
                        questionTitle = q.title
                        // Blanks are runs of three or more underscores, with an exclusive end, as
                        // on the question screen.
                        fillRangeList = Regex("_{3,}").findAll(q.title).map { AnswerRange(it.range.first, it.range.last + 1) }.toMutableList()
                        questionImages = q.images.map { ImaBeen(it) }.toMutableList()
                    })
                    q.answers.forEach { a ->
                        rows.add(ReviewBeen().apply {
                            // Same rule as the question screen: questionType 2 gives 5, then no
                            // images 3, images with text 4, one image 6, otherwise 8.
                            type = when {
                                q.questionType == 2 -> 5
                                a.images.isEmpty() -> 3
                                a.title.isNotEmpty() -> 4
                                a.images.size == 1 -> 6
                                else -> 8
                            }
                            answerNum = a.answerNum
                            answerTitle = a.title
                            answerImages = a.images.map { ImaBeen(it) }.toMutableList()
                            // Chosen and correct are tested separately, so one option can be both.
                            asChoose = a.id in mine
                            asRight = a.id in right
                        })
                    }
                    rows.add(ReviewBeen().apply {
                        type = 7
                        // For questionType 3 the analysis starts with the user's answer and the
                        // correct answer. For example, an empty myAnswer and rightAnswer "x" give
                        // "你的答案：未作答  正确答案：x\n" before the analysis. Other types show only the
                        // analysis.
                        analysis = (if (q.questionType == 3) "你的答案：${q.myAnswer.ifEmpty { "未作答" }}  正确答案：${q.rightAnswer}\n" else "") + q.analysis
                        analysisImg = q.analysisImg
                    })
                }
                view.showReviews(rows)
            }

            override fun onFailure(msg: String?) = view.showToast(msg)
        }, groupCode, examId)
    }
}
