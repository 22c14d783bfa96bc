package com.eldatro.riskconsult.ui.ultrasoun.expert

import android.graphics.Color
import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.EexpertInfoBeen
import com.eldatro.riskconsult.entity.commont.UserHomePageBeen
import com.eldatro.riskconsult.entity.commont.VisitTimeBeen
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.Function5
import java.util.Calendar
import java.util.Date

class ExpertHomeModelImpl : BaseModelImpl<Api>(), ExpertHomeContract.Model{

    override fun loadExpertInfo(observer: Observer<BaseEntity<EexpertInfoBeen>>, doctorId: String?) {
        // zip emits only after all five requests have each emitted. If any one of them fails, the
        // whole result fails.
        subscribe(observer, Observable.zip(api.getExpertDetail(doctorId).map {
            // The timetable is only built when there are work entries. Otherwise expertWork is
            // passed on as the server sent it.
            if(!it.result?.expWorkRes.isNullOrEmpty()){
                // DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). Monday gives 2, so index is 1,
                // which is the "一" header cell.
                val index = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1
                // Timetable of 3 rows x 8 cells: weekday header, morning row, afternoon row
                it.result?.expertWork?.add(VisitTimeBeen("",false, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("一",true, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("二",true, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("三",true, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("四",true, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("五",true, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("六",true, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("日",true, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("上午",true, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("",false, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("",false, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("",false, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("",false, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("",false, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("",false, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("",false, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("下午",true, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("",false, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("",false, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("",false, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("",false, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("",false, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("",false, false ,false))
                it.result?.expertWork?.add(VisitTimeBeen("",false, false ,false))
                // This must follow the 24 adds, because the grid indices only hold if expertWork
                // was empty before them.
                it.result?.expertWork?.get(index)?.content = "今天"
                it.result?.expertWork?.get(index)?.today = true
                it.result?.expWorkRes?.forEach { been ->
                    val calendar = Calendar.getInstance()
                    val date = Date()
                    // workDay is epoch milliseconds, and the weekday is taken in the device's
                    // default time zone.
                    date.time = been.workDay
                    calendar.time = date
                    // DAY_OF_WEEK counts Sunday as 1, so `day` is 1 for Monday through 6 for
                    // Saturday. A Sunday entry gives 0 and is dropped by the check below.
                    val day = calendar.get(Calendar.DAY_OF_WEEK) - 1
                    if(day > 0){
                        // type 0 fills the morning cell (day + 8), type 1 the afternoon cell (day
                        // + 16), and type 2 both. Any other type, or a level other than 0 or 1,
                        // leaves the grid unchanged.
                        when (been.type){
                            0 ->{
                                if(been.level == 0){
                                    // Monday's morning cell is 1 + 8 = 9, right after the "上午"
                                    // label at 8.
                                    it.result?.expertWork?.get(day + 8)?.content = "专"
                                    it.result?.expertWork?.get(day + 8)?.vistTime = true
                                    it.result?.expertWork?.get(day + 8)?.show = true
                                    // The 8-digit form is read as #AARRGGBB, so 0x33 gives a
                                    // partly transparent fill. "#FFDADA" has no alpha and is
                                    // opaque.
                                    it.result?.expertWork?.get(day + 8)?.bgColor = Color.parseColor("#3375A1F3")
                                }else if(been.level == 1){
                                    it.result?.expertWork?.get(day + 8)?.content = "特"
                                    it.result?.expertWork?.get(day + 8)?.vistTime = true
                                    it.result?.expertWork?.get(day + 8)?.show = true
                                    it.result?.expertWork?.get(day + 8)?.bgColor = Color.parseColor("#FFDADA")
                                }
                            }
                            2 ->{
                                val expertWork = it.result?.expertWork!!
                                if(been.level == 0){
                                    expertWork[day + 8].content = "专"
                                    expertWork[day + 8].vistTime = true
                                    expertWork[day + 8].show = true
                                    expertWork[day + 16].content = "专"
                                    expertWork[day + 16].vistTime = true
                                    expertWork[day + 16].show = true
                                    expertWork[day + 8].bgColor = Color.parseColor("#3375A1F3")
                                    expertWork[day + 16].bgColor = Color.parseColor("#3375A1F3")
                                }else if(been.level == 1){
                                    expertWork[day + 8].content = "特"
                                    expertWork[day + 8].vistTime = true
                                    expertWork[day + 8].show = true
                                    expertWork[day + 16].content = "特"
                                    expertWork[day + 16].vistTime = true
                                    expertWork[day + 16].show = true
                                    expertWork[day + 8].bgColor = Color.parseColor("#FFDADA")
                                    expertWork[day + 16].bgColor = Color.parseColor("#FFDADA")
                                }
                            }
                            1 ->{
                                if(been.level == 0){
                                    // Monday's afternoon cell is 1 + 16 = 17, right after the "下午"
                                    // label at 16.
                                    it.result?.expertWork?.get(day + 16)?.content = "专"
                                    it.result?.expertWork?.get(day + 16)?.vistTime = true
                                    it.result?.expertWork?.get(day + 16)?.show = true
                                    it.result?.expertWork?.get(day + 16)?.bgColor = Color.parseColor("#3375A1F3")
                                }else if(been.level == 1){
                                    it.result?.expertWork?.get(day + 16)?.content = "特"
                                    it.result?.expertWork?.get(day + 16)?.vistTime = true
                                    it.result?.expertWork?.get(day + 16)?.show = true
                                    it.result?.expertWork?.get(day + 16)?.bgColor = Color.parseColor("#FFDADA")
                                }
                            }
                        }
                    }
                }
            }
            it
        }, api.getDynamicCounts(doctorId), api.getFocusCount(doctorId), api.getFansCount(doctorId), api.getTalkThumbCount(doctorId), Function5 {
            expertInfo: BaseEntity<EexpertInfoBeen>,
            dynamicCounts: BaseEntity<String>,
            followCounts: BaseEntity<String>,
            fansCounts: BaseEntity<Int>,
            talkThumbCount: BaseEntity<Int>  -> expertInfo.result?.dynamicCounts = dynamicCounts.result ?: "0"
            expertInfo.result?.followCounts = followCounts.result ?: "0"
            expertInfo.result?.fansCounts = fansCounts.result ?: 0
            // The thumb count arrives as an Int but is stored as a String, like the other two
            // counts.
            expertInfo.result?.thumbCounts = "${talkThumbCount.result ?: 0}"
            expertInfo
        }))
    }

    override fun followExpert(observer: Observer<BaseEntity<Boolean>>, doctorId: String?) =
            subscribe(observer, api.checkIsExpert(doctorId))

    override fun loadUserHomePage(observer: Observer<BaseEntity<UserHomePageBeen>>, userId: String?) =
            subscribe(observer, api.getUserHomePage(userId))

    override fun reportExpert(observer: Observer<BaseEntity<Any>>, followUserId: String?) =
            subscribe(observer, api.followUser(followUserId))

    override fun unfollowExpert(observer: Observer<BaseEntity<Any>>, doctorId: String?) =
            subscribe(observer, api.unfollowUser(doctorId))

    /**
     * The Api is created on the first getApi() call and reused afterwards.
     */
    private val mApi: Api by lazy { NetManager.getInstance().create(Api::class.java) }
    override val api: Api get() = mApi

}
