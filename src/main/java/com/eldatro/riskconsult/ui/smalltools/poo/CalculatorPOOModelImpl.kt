/*
 * Builds a 92-day run of calendar days starting at the first of the LMP month, then marks period,
 * fertile and ovulation days by their offset from the LMP. It also fetches a month's period
 * history from the server. The presenter calls loadPooDates first and feeds the resulting list
 * into calculatePoo.
 */
package com.eldatro.riskconsult.ui.smalltools.poo

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.utils.calendar.DateEntity
import io.reactivex.Observable
import io.reactivex.Observer
import retrofit2.http.GET
import retrofit2.http.Query
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale

class CalculatorPOOModelImpl : BaseModelImpl<PooApi>(), CalculatorPOOContract.Model {

    companion object {
        /**
         * Strict parsing rejects impossible dates such as month 13. The presenter uses this same
         * formatter to validate its input.
         */
        val FORMAT = SimpleDateFormat("yyyy-MM-dd", Locale.CHINA).apply { isLenient = false }
    }

    override val api: PooApi by lazy { NetManager.getInstance().create(PooApi::class.java) }

    override fun loadPooHistory(observer: Observer<List<DateEntity>>, date: Date) {
        // The month is sent as yyyy-MM, and a null result becomes an empty list.
        subscribe(observer, api.getPooHistory(SimpleDateFormat("yyyy-MM", Locale.CHINA).format(date)).map { it.result ?: emptyList() })
    }

    /** 从 date 所在月 1 日起的 92 天 */
    override fun loadPooDates(observer: Observer<List<DateEntity>>, date: Date) {
        // Starting at day 1 guarantees that the LMP, which lies in that month, has an index from 0
        // to 30 in the list.
        val calendar = Calendar.getInstance().apply { time = date; set(Calendar.DAY_OF_MONTH, 1) }
        val dates = (0 until 92).map {
            DateEntity(calendar[Calendar.YEAR], calendar[Calendar.MONTH] + 1, calendar[Calendar.DAY_OF_MONTH]).apply {
                // Calendar months are 0-based, hence the +1 above. date packs the day into a
                // yyyyMMdd-style number that sorts in calendar order.
                this.date = year * 10_000 + month * 100 + day
                calendar.add(Calendar.DAY_OF_MONTH, 1)
            }
        }
        Observable.just(dates).subscribe(observer)
    }

    /**
     * 日历法：末次月经起 5 天为经期(level 1)，排卵日 = 下次月经前 14 天(level 3)；月经规律时易孕期为排卵日前 5 天至后 1 天，
     * 不规律时按 Ogino-Knaus 公式取周期第 (周期 − 18) 至 (周期 − 11) 天(level 2)；结果为标记过的日期
     * @param cycleDays 月经周期天数
     */
    override fun calculatePoo(observer: Observer<Any>, dataList: List<DateEntity>, currentDate: String, periodRegularBool: Int, cycleDays: Int) {
        // Offsets are 0-based days from the LMP, so cycle day N is index N − 1.
        val lmp = FORMAT.parse(currentDate)!!.time
        // The next period starts at index cycleDays. For a 28-day cycle, ovulation is index 14,
        // the regular fertile window is 9–15 and the irregular one is 9–16.
        val ovulation = cycleDays - 14
        val fertile = if (periodRegularBool == 1) ovulation - 5..ovulation + 1 else cycleDays - 19..cycleDays - 12
        dataList.forEach {
            // Rounding the millisecond gap absorbs an hour lost or gained to daylight saving.
            val index = Math.round((FORMAT.parse("${it.year}-${it.month}-${it.day}")!!.time - lmp) / 86_400_000.0).toInt()
            // Branch order matters: period days take precedence over the fertile window, and so
            // does ovulation. Unmarked days get -1.
            it.level = when (index) { in 0..4 -> 1; ovulation -> 3; in fertile -> 2; else -> -1 }
        }
        // Only days with a positive level are passed on. Marking covers only the cycle that starts
        // at the LMP.
        Observable.just<Any>(dataList.filter { it.level > 0 }).subscribe(observer)
    }
}

/** 历史经期 */
interface PooApi {
    @GET("tools/poo/history")
    fun getPooHistory(@Query("yearMonth") yearMonth: String): Observable<BaseEntity<List<DateEntity>>>
}
