/*
 * Model for the multi-type article list. It picks one Api page request by tag and passes it, with
 * the caller's Observer, to the inherited subscribe. api is inherited from CommentBaseModelImpl.
 */
package com.eldatro.riskconsult.mvp.model

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.comment.CommentBaseModelImpl
import com.eldatro.riskconsult.entity.commont.MultipleBeen
import com.eldatro.riskconsult.mvp.contract.LatestContract
import io.reactivex.Observer

class LatestModelImpl : CommentBaseModelImpl(), LatestContract.Model {
    /** tag 对应首页宫格的列表类型，每页 20 条 */
    override fun loadDataList(observer: Observer<BaseEntity<BaseListBeen<MultipleBeen>>>, progressType: String, tag: Int, current: Int) =
        subscribe(observer, when (tag) {
            // Tags 0–4, 10 and 11 each send progressType, page current and a page size of 20.
            0 -> api.getGuidePage(progressType, current, 20)
            1 -> api.getProgressPage(progressType, current, 20)
            2 -> api.getMedicalPage(progressType, current, 20)
            3 -> api.getDrugPage(progressType, current, 20)
            4 -> api.getPregnancyPage(progressType, current, 20)
            // Tags 5–9 have no case, so like any other unknown tag they fall through to
            // getHintPage.
            10 -> api.getCenterPage(progressType, current, 20)
            11 -> api.getPointPage(progressType, current, 20)
            // Tag 12 is the only case that leaves out progressType.
            12 -> api.getExamPage(current, 20)
            else -> api.getHintPage(progressType, current, 20)
        })
}
