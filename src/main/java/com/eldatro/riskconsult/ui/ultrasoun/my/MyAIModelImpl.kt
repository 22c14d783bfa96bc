/*
 * Turns AIApiService responses into BaseEntity lists for the statistics screen. Each method copies
 * resCode and errMsg from the response and replaces the result with a converted list. The two
 * picker loaders turn a key-value map into TypePickerBeen pairs. The pie loader turns the first
 * record into three chart slices. The line loader builds a month-by-month list locally and zips it
 * with the server's monthly scores. Every method passes its converted stream, with the caller's
 * observer, to subscribe from BaseModelImpl.
 */
package com.eldatro.riskconsult.ui.ultrasoun.my

import android.graphics.Color

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.ultrasoun.entity.DateBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.RQStatisticBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen
import com.eldatro.riskconsult.ui.ultrasoun.net.AIApiService
import com.eldatro.riskconsult.ui.ultrasoun.net.AINetManager
import com.eldatro.riskconsult.widget.pie.PieChartView.ItemType

import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.Calendar
import java.util.HashMap
import java.util.Locale

class MyAIModelImpl : BaseModelImpl<AIApiService>(),MyAIContract.Model {

    /**
     * Built through AINetManager on first access, then reused for every later request from this
     * instance.
     */
    override val api: AIApiService by lazy {
        AINetManager.getInstance().createApiService()
    }

    override fun getTypeList(observer: Observer<BaseEntity<List<TypePickerBeen>>>) {
        subscribe(observer, api.getClass4Map().map(Function {
            val baseEntity = BaseEntity<List<TypePickerBeen>>()
            baseEntity.resCode = it.resCode
            baseEntity.errMsg = it.errMsg
            val list = ArrayList<TypePickerBeen>()
            // A null result leaves the list empty. Entries follow the returned map's own iteration
            // order.
            it.result?.let { map ->
                map.forEach { entry ->
                    list.add(TypePickerBeen(entry.key, entry.value))
                }
            }
            baseEntity.result = list
            baseEntity
        }))
    }

    override fun getDateStatistics(observer: Observer<BaseEntity<List<DateBeen>>>,
                                   been: RQStatisticBeen) {
        val start_time = been.start_time
        val end_time = been.end_time
        // Emits exactly one list of months and then completes. The work runs only when the zip
        // below subscribes to it.
        val observable = Observable.create<List<DateBeen>> {
            val list = mutableListOf<DateBeen>()
            // If start_time cannot be parsed as yyyy-MM, the error is printed and start stays 0,
            // the epoch. end_time below is handled the same way.
            var start = 0L
            try {
                val format = SimpleDateFormat("yyyy-MM", Locale.CHINA)
                val date = format.parse(start_time)
                start = date.time
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            var end = 0L
            try {
                val format = SimpleDateFormat("yyyy-MM", Locale.CHINA)
                val date = format.parse(end_time)
                end = date.time
            } catch (e: ParseException) {
                e.printStackTrace()
            }
            val calendar = Calendar.getInstance()
            val strartCalendar = calendar.clone() as Calendar
            strartCalendar.timeInMillis = start
            val endCalendar = calendar.clone() as Calendar
            endCalendar.timeInMillis = end
            val tempCalendar = strartCalendar.clone() as Calendar
            // Both ends are inclusive, so start 2023-01 and end 2023-03 give three entries:
            // 2023-1, 2023-2 and 2023-3. An end earlier than the start gives an empty list.
            while (tempCalendar.timeInMillis <= endCalendar.timeInMillis) {
                list.add(DateBeen().apply {
                    val y = tempCalendar.get(Calendar.YEAR)
                    val month = tempCalendar.get(Calendar.MONTH) + 1
                    this.time = tempCalendar.timeInMillis
                    // The month is not zero-padded, so a score is found only if the line-chart map
                    // uses keys in this same form.
                    this.timeStr = "$y-$month"
                })
                tempCalendar.add(Calendar.MONTH, 1)
            }
            it.onNext(list)
            it.onComplete()
        }
        // zip waits for both the local month list and the network response, then combines them
        // once into a single BaseEntity.
        subscribe(observer,
            Observable.zip<List<DateBeen>, BaseEntity<HashMap<String, Float>>, BaseEntity<List<DateBeen>>>(
                observable,
                api.getLineChart(been.start_time, been.end_time),
                BiFunction { dateBeens, response ->
                    val baseEntity = BaseEntity<List<DateBeen>>()
                    baseEntity.resCode = response.resCode
                    baseEntity.errMsg = response.errMsg
                    // Months missing from the map get a score of 0. If the whole result is null,
                    // no score is assigned to any month.
                    response.result?.let { map ->
                        dateBeens.forEach { dateBeen ->
                            val score = map[dateBeen.timeStr]
                            dateBeen.score = score?.toFloat() ?: 0f
                        }
                    }
                    baseEntity.result = dateBeens
                    baseEntity
                }))
    }

    override fun getPieStatistics(
        observer: Observer<BaseEntity<List<ItemType>>>,
        been: RQStatisticBeen) {
        subscribe(observer, api.getPieChart(
            been.start_time,
            been.end_time,
            been.class4,
            been.image_type,
            been.stage).map(Function {
            val baseEntity = BaseEntity<List<ItemType>>()
            baseEntity.resCode = it.resCode
            baseEntity.errMsg = it.errMsg
            val result = ArrayList<ItemType>()
            val list = it.result
            // Only the first record is read. A null or empty result gives an empty slice list.
            if (!list.isNullOrEmpty()) {
                val item = list[0]
                result.apply {
                    // Slices are added in the order nstd_count, std_count, astd_count, each with
                    // its own fixed color.
                    add(ItemType("非标准", item.nstd_count, Color.parseColor("#F07676")))
                    add(ItemType("标准", item.std_count, Color.parseColor("#729DF7")))
                    add(ItemType("基本标准", item.astd_count, Color.parseColor("#8EDCB6")))
                }
            }
            baseEntity.result = result
            baseEntity
        }))
    }

    override fun getSectionList(observer: Observer<BaseEntity<List<TypePickerBeen>>>) {
        subscribe(observer, api.getTypeMap().map(Function {
            val baseEntity = BaseEntity<List<TypePickerBeen>>()
            baseEntity.resCode = it.resCode
            baseEntity.errMsg = it.errMsg
            val list = ArrayList<TypePickerBeen>()
            // Same conversion as getTypeList, applied to the getTypeMap response.
            it.result?.let { map ->
                map.forEach { entry ->
                    list.add(TypePickerBeen(entry.key, entry.value))
                }
            }
            baseEntity.result = list
            baseEntity
        }))
    }
}
