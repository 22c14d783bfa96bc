/*
 * Wraps the case discussion endpoints of CollegeApi. Each method builds one request and subscribes
 * the caller's observer to it through the base subscribe, so results and errors reach that
 * observer. The API service is created on first use.
 */
package com.eldatro.riskconsult.ui.college.qadetails

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.college.CollegeApi
import com.eldatro.riskconsult.ui.college.entity.CaseDetailsBeen
import com.eldatro.riskconsult.ui.college.entity.CommentDetailsBeen
import com.eldatro.riskconsult.ui.college.entity.RQAnswerBeen
import io.reactivex.Observer

class QADetailsModelImpl : BaseModelImpl<CollegeApi>() {
    override val api: CollegeApi by lazy { NetManager.getInstance().create(CollegeApi::class.java) }

    fun loadCaseDetails(observer: Observer<BaseEntity<CaseDetailsBeen>>, id: String) = subscribe(observer, api.getCaseInfo(id))

    fun loadComments(observer: Observer<BaseEntity<BaseListBeen<CommentDetailsBeen>>>, id: String, current: Int) =
        subscribe(observer, api.getAnswerPage(id, current, 20))

    fun submitAnswer(observer: Observer<BaseEntity<Boolean>>, answerBeen: RQAnswerBeen) = subscribe(observer, api.postAnswer(answerBeen))

    fun setCaseThumb(observer: Observer<BaseEntity<Boolean>>, id: String, thumb: Boolean) =
        subscribe(observer, if (thumb) api.thumbCase(id) else api.unthumbCase(id))

    fun setLikeState(observer: Observer<BaseEntity<Boolean>>, id: String, like: Boolean) =
        subscribe(observer, if (like) api.thumbAnswer(id) else api.unthumbAnswer(id))

    fun deleteAnswer(observer: Observer<BaseEntity<Boolean>>, id: String) = subscribe(observer, api.deleteAnswer(id))
}
