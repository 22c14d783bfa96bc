/*
 * Fetches one page of colleges from the college API and hands the response stream to subscribe,
 * which delivers it to the given observer.
 */
package com.eldatro.riskconsult.ui.college.collegelist

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.college.CollegeApi
import com.eldatro.riskconsult.ui.college.entity.CollegeHomeBeen

import io.reactivex.Observer

class CollegeListModelImpl : BaseModelImpl<CollegeApi>(), CollegeListContract.Model {
    override val api: CollegeApi by lazy { NetManager.getInstance().create(CollegeApi::class.java) }

    override fun requestList(observer: Observer<BaseEntity<BaseListBeen<CollegeHomeBeen.CollegeBeen>>>, current: Int) {
        // Page size is fixed at 20, and current is the page number.
        subscribe(observer, api.getCollegePage(current, 20))
    }
}
