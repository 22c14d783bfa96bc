/*
 * Turns the questionnaire service's responses into the flat list the questionnaire screen shows,
 * and forwards answer submissions to it. getQuestionList fetches one page of 20 questions and maps
 * it into a single records list: each question row is followed by its option rows, or by one
 * synthetic answer row for quType 4. Each row also gets display data: a type prefix on the title,
 * the positions of the blanks in fill-in titles, parsed image lists, option letters and a
 * page-wide sequence number.
 */
package com.eldatro.riskconsult.ui.score.exam.questionnaire

import android.text.TextUtils
import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.ImaBeen
import com.eldatro.riskconsult.ui.score.exam.entity.QuestionnaireABeen
import com.eldatro.riskconsult.ui.score.exam.entity.QuestionnaireQBeen
import com.eldatro.riskconsult.ui.score.exam.entity.RQuestionnaireAnswer
import com.eldatro.riskconsult.widget.fill.AnswerRange
import io.reactivex.Observer

class QuestionnaireModelImpl : BaseModelImpl<Api>(), QuestionnaireContract.Model {
    /**
     * Built on first use, so no service is created until a request is made.
     */
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun submitAnswers(
        observer: Observer<BaseEntity<Boolean>>,
        params: List<RQuestionnaireAnswer>
    ) {
        subscribe(observer, api.submitQuestionnaire(params))
    }

    override fun getQuestionList(
        observer: Observer<BaseEntity<BaseListBeen<Any>>>,
        qnId: String,
        page: Int
    ) {
        subscribe(
            observer,
            api.getQuestionnairePage(
                qnId,
                page,
                20
            ).map { t ->
                val entity = BaseEntity<BaseListBeen<Any>>()
                // The status fields are copied unchanged, so a failed response still reaches the
                // observer with its code and message, only with an empty list.
                entity.errMsg = t.errMsg
                entity.resCode = t.resCode
                val result = BaseListBeen<Any>()

                // When the page has no result, records stays empty and current/pages fall back to
                // 1 below.
                t.result?.let {
                    it.records.forEachIndexed { index, quBeen ->
                        //为每个题目生成一个QuestionnaireQBeen
                        val questionRow: QuestionnaireQBeen = QuestionnaireQBeen()
                        questionRow.id = quBeen.id
                        questionRow.qnId = quBeen.qnId
                        questionRow.quType = quBeen.quType
                        questionRow.asMust = quBeen.asMust
                        // This server value is replaced further down by a number computed from the
                        // page and position.
                        questionRow.orderNum = quBeen.orderNum

                        //填空题处理
                        if (questionRow.quType == 3) {
                            // The two-character prefix is added before the blanks are located, so
                            // every recorded range counts it too.
                            questionRow.title = "填空${quBeen.title}"
                            questionRow.fillRangList.clear()
                            //处理填空表示形式
                            var item: String = questionRow.title
                            item = item.replace("<fill>", "    点击输入    ")
                            questionRow.title = item

                            // Each blank is a 12-character placeholder (four spaces, four
                            // characters, four spaces), so for the raw title "A<fill>B" the text
                            // becomes "填空A" followed by the placeholder, giving the range (3, 15).
                            var lastFillIndex = item.indexOf("    点击输入    ")
                            while (lastFillIndex != -1) {
                                questionRow.fillRangList.add(
                                    AnswerRange(
                                        lastFillIndex,
                                        lastFillIndex + "    点击输入    ".length
                                    )
                                )
                                // Searching again from the end of the last match keeps blanks from
                                // overlapping and ends the loop when no match is left.
                                lastFillIndex = item.indexOf(
                                    "    点击输入    ",
                                    lastFillIndex + "    点击输入    ".length
                                )
                            }
                        } else {
                            questionRow.title = when (questionRow.quType) {
                                0 -> "单选${quBeen.title}"
                                1 -> "多选${quBeen.title}"
                                2 -> "判断${quBeen.title}"
                                3 -> "填空${quBeen.title}"
                                4 -> "简答${quBeen.title}"
                                else -> quBeen.title
                            }
                        }

                        // The comma-separated image string becomes one ImaBeen per entry, and an
                        // empty string adds none.
                        if (!TextUtils.isEmpty(quBeen.images)) {
                            quBeen.images.split(",").forEach {
                                questionRow.imageList.add(ImaBeen(it))
                            }
                        }

                        // imageType only distinguishes no image, one image and several images.
                        questionRow.imageType = when (questionRow.imageList.size) {
                            0 -> 0
                            1 -> 1
                            else -> 2
                        }

                        // The number runs on across pages of 20: page 2, index 0 gives 21, and
                        // page 1, index 4 gives 5, which is shown as "05".
                        var orderNum = (page - 1) * 20 + index + 1
                        questionRow.orderNum = if (orderNum <= 9) "0${orderNum}" else "$orderNum"
                        result.records.add(questionRow)


                        if (questionRow.quType == 4) {
                            //若是简答题，手动添加一组options
                            result.records.add(
                                QuestionnaireABeen(
                                    quType = 4,
                                    pid = quBeen.id,
                                    answerType = 4
                                )
                            )
                        } else {
                            //将选项放入集合
                            quBeen.options.forEachIndexed { index, optionBeen ->
                                optionBeen.answerNum = "ABCDEFGHIJKLMNOPQRSTUVWXYZ"[index % 26].toString()
                                // Option images are parsed the same way as question images, into
                                // the option's own list.
                                if (!TextUtils.isEmpty(optionBeen.images)) {
                                    optionBeen.images.split(",").forEach { item ->
                                        optionBeen.imageList.add(ImaBeen(item))
                                    }
                                }
                                // For single and multiple choice, the code depends on whether the
                                // option has a description and on how many images the question
                                // has, not the option: an empty description with one question
                                // image gives 9996. All other types keep their quType.
                                optionBeen.answerType = when (quBeen.quType) {
                                    0, 1 -> {
                                        if (optionBeen.description.isEmpty()) when (questionRow.imageList.size) {
                                            1 -> 9996
                                            else -> 9995
                                        } else when (questionRow.imageList.size) {
                                            0 -> 9999
                                            1 -> 9998
                                            else -> 9997
                                        }
                                    }
                                    else -> quBeen.quType
                                }

                                optionBeen.quType = quBeen.quType
                            }
                            // The options follow their question row directly, which keeps each
                            // question's rows together in the mixed list.
                            result.records.addAll(quBeen.options)
                        }
                    }
                }
                // These paging values are taken from the response, not from the page that was
                // requested.
                result.current = t.result?.current ?: 1
                result.pages = t.result?.pages ?: 1
                entity.result = result
                entity
            }
        )
    }
}
