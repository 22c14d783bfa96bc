/*
 * Declares the member list contract. The view receives the whole page wrapper, so it can read the
 * page number and hasMore itself. The model fetches one page of members.
 */
package com.eldatro.riskconsult.ui.score.exam.member

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.score.exam.entity.ExamMemberBeen
import io.reactivex.Observer

/**
 * 考试成员
 */
interface MemberManagerContract {
    interface View : BaseContract.BaseView {
        fun showMembers(been: BaseListBeen<ExamMemberBeen>)
    }

    interface Model : BaseContract.BaseModel {
        fun getMembers(observer: Observer<BaseEntity<BaseListBeen<ExamMemberBeen>>>, examId: String, groupCode: String, current: Int)
    }
}
