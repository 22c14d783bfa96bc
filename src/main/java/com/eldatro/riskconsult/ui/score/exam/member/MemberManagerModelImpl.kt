/*
 * Fetches one page of exam members through the inherited subscribe. The Api service is created
 * lazily. The page size of 20 matches the activity's load-more calculation, and the fourth
 * argument is always passed as null.
 */
package com.eldatro.riskconsult.ui.score.exam.member

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.score.exam.entity.ExamMemberBeen
import io.reactivex.Observer

class MemberManagerModelImpl : BaseModelImpl<Api>(), MemberManagerContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun getMembers(observer: Observer<BaseEntity<BaseListBeen<ExamMemberBeen>>>, examId: String, groupCode: String, current: Int) =
        subscribe(observer, api.getExamMemberPage(examId, groupCode, current, null, 20))
}
