/*
 * Fetches expert and user home-page data from Api and hands each stream to BaseModelImpl's
 * subscribe along with the caller's observer. loadExpertInfo combines five requests with zip: it
 * fills the expert's timetable from its work entries, then copies the four counts onto the detail
 * result. The other methods pass a single Api call straight through. The Api instance is built
 * lazily from NetManager.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.EexpertInfoBeen
import com.eldatro.riskconsult.entity.commont.UserHomePageBeen
import com.eldatro.riskconsult.entity.commont.NetVisitTimeBeen
import com.eldatro.riskconsult.ui.ultrasoun.expert.visit.VisitTimeMapper
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.Function5

class ExpertHomeModelImpl : BaseModelImpl<Api>(), ExpertHomeContract.Model{

    override fun loadExpertInfo(observer: Observer<BaseEntity<EexpertInfoBeen>>, doctorId: String?) {
        // zip emits only after all five sources have emitted, and an error from any one of them
        // fails the whole load.
        subscribe(observer, Observable.zip(api.getExpertDetail(doctorId).map {
            // The timetable is only built when there are work entries, by VisitTimeMapper (Monday 1
            // through Sunday 7). Otherwise expertWork is passed on as the server sent it.
            if(!it.result?.expWorkRes.isNullOrEmpty()){
                // The work entries are wrapped in a BaseEntity so VisitTimeMapper can be applied
                // to them. A null mapped result adds nothing, and if expertWork is null the mapped
                // list is dropped.
                it.result?.expertWork?.addAll(VisitTimeMapper.apply(BaseEntity<List<NetVisitTimeBeen>>().apply {
                    resCode = "0x200"; result = it.result?.expWorkRes }).result.orEmpty())
            }
            it
        }, api.getDynamicCounts(doctorId), api.getFocusCount(doctorId), api.getFansCount(doctorId), api.getTalkThumbCount(doctorId), Function5 {
            // Missing counts default to zero. The thumb count is stored as text, so 12 becomes
            // "12" and null becomes "0". If the detail result is null, no count is written and the
            // entity passes through unchanged.
            expertInfo: BaseEntity<EexpertInfoBeen>,
            dynamicCounts: BaseEntity<String>,
            followCounts: BaseEntity<String>,
            fansCounts: BaseEntity<Int>,
            talkThumbCount: BaseEntity<Int>  -> expertInfo.result?.dynamicCounts = dynamicCounts.result ?: "0"
            expertInfo.result?.followCounts = followCounts.result ?: "0"
            expertInfo.result?.fansCounts = fansCounts.result ?: 0
            expertInfo.result?.thumbCounts = "${talkThumbCount.result ?: 0}"
            expertInfo
        }))
    }

    override fun checkIsExpert(observer: Observer<BaseEntity<Boolean>>, doctorId: String?) =
            subscribe(observer, api.checkIsExpert(doctorId))

    override fun loadUserHomePage(observer: Observer<BaseEntity<UserHomePageBeen>>, userId: String?) =
            subscribe(observer, api.getUserHomePage(userId))

    override fun followExpert(observer: Observer<BaseEntity<Any>>, followUserId: String?) =
            subscribe(observer, api.followUser(followUserId))

    override fun unfollowExpert(observer: Observer<BaseEntity<Any>>, doctorId: String?) =
            subscribe(observer, api.unfollowUser(doctorId))

    /**
     * Created on the first read of api and reused for every later call.
     */
    private val mApi: Api by lazy { NetManager.getInstance().create(Api::class.java) }
    override val api: Api get() = mApi

}
