/*
 * Turns a network response of scheduled work days into a 24-cell weekly grid for display, keeping
 * the response's status. The grid has three rows of eight cells: a blank corner with seven weekday
 * headers, a morning label with seven slots, and an afternoon label with seven slots. Today's
 * header is relabelled. Each item then marks the morning slot, the afternoon slot or both for its
 * weekday, with a text mark and a background colour chosen by its level.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.visit

import android.graphics.Color
import app.common.entity.util.EntityUtils
import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.entity.commont.NetVisitTimeBeen
import com.eldatro.riskconsult.entity.commont.VisitTimeBeen
import io.reactivex.functions.Function
import java.util.Calendar
import java.util.Date

object VisitTimeMapper : Function<BaseEntity<List<NetVisitTimeBeen>>, BaseEntity<List<VisitTimeBeen>>> {
    override fun apply(t: BaseEntity<List<NetVisitTimeBeen>>): BaseEntity<List<VisitTimeBeen>> {
        val response = BaseEntity<List<VisitTimeBeen>>()
        // The status fields are copied onto the new response first. The list this call returns is
        // the one that receives the grid cells and becomes response.result.
        val result = EntityUtils.copyResponseStatus(t, response)
        // A grid is built only when the code is "0x200" and at least one item came back. Otherwise
        // response.result gets the list from copyResponseStatus with nothing added.
        if (t.resCode == "0x200"
                && !t.result.isNullOrEmpty()){
            // Indexes run 0-7 for the header row, 8-15 for the morning row (8 is its label) and
            // 16-23 for the afternoon row (16 is its label).
            with(ArrayList<VisitTimeBeen>(25)){
                //本周的日历 2->一 3->二 4->三 5->四 6->五 7->六 1->日
                var week = Calendar.getInstance().get(Calendar.DAY_OF_WEEK)
                // Shifts Calendar's Sunday=1..Saturday=7 to Monday=1..Sunday=7 so the value equals
                // the header index. For example, a Wednesday gives 4, which becomes 3, and header
                // cell 3 is marked as today.
                week = if(week != 1) week-1 else 7
                addAll(arrayListOf(
                    VisitTimeBeen("", false, false, false),
                    VisitTimeBeen("一", true, false, false),
                    VisitTimeBeen("二", true, false, false),
                    VisitTimeBeen("三", true, false, false),
                    VisitTimeBeen("四", true, false, false),
                    VisitTimeBeen("五", true, false, false),
                    VisitTimeBeen("六", true, false, false),
                    VisitTimeBeen("日", true, false, false),
                    VisitTimeBeen("上午", true, false, false),

                    VisitTimeBeen("", false, false, false),
                    VisitTimeBeen("", false, false, false),
                    VisitTimeBeen("", false, false, false),
                    VisitTimeBeen("", false, false, false),
                    VisitTimeBeen("", false, false, false),
                    VisitTimeBeen("", false, false, false),
                    VisitTimeBeen("", false, false, false),
                    VisitTimeBeen("下午", true, false, false),

                    VisitTimeBeen("", false, false, false),
                    VisitTimeBeen("", false, false, false),
                    VisitTimeBeen("", false, false, false),
                    VisitTimeBeen("", false, false, false),
                    VisitTimeBeen("", false, false, false),
                    VisitTimeBeen("", false, false, false),
                    VisitTimeBeen("", false, false, false)
                ))
                get(week).content = "今天"
                get(week).today = true
                // Each workDay is read as epoch milliseconds in the device's default time zone,
                // and only its weekday is used. Items from different weeks therefore land in the
                // same column, and a later item overwrites an earlier one for the same cell.
                t.result!!.forEach {
                    val instance = Calendar.getInstance()
                    val data = Date()
                    data.time = it.workDay
                    instance.time = data
                    var w = instance.get(Calendar.DAY_OF_WEEK)
                    // With this shift, a morning slot is at w+8 and an afternoon slot at w+16. For
                    // example, a Friday (DAY_OF_WEEK 6) gives w=5, morning index 13 and afternoon
                    // index 21.
                    w = if(w != 1) w-1 else 7
                    if(w in 1..7)
                        // Type values other than 0, 1 and 2, and level values other than 0 and 1,
                        // leave the cells untouched, so those cells stay blank with show false.
                        when(it.type){
                            0 -> { //上午
                                // Level 0 marks the cell 专 on #3375A1F3 and level 1 marks it 特 on
                                // #FFDADA. Both levels set vistTime and show.
                                when(it.level){
                                    0 -> {
                                        this[w+8].content = "专"
                                        this[w+8].vistTime = true
                                        this[w+8].show = true
                                        this[w+8].bgColor = Color.parseColor("#3375A1F3")
                                    }
                                    1 -> {
                                        this[w+8].content = "特"
                                        this[w+8].vistTime = true
                                        this[w+8].show = true
                                        this[w+8].bgColor = Color.parseColor("#FFDADA")
                                    }
                                }
                            }
                            1 -> { //下午
                                when(it.level){
                                    0 -> {
                                        this[w+16].content = "专"
                                        this[w+16].vistTime = true
                                        this[w+16].show = true
                                        this[w+16].bgColor = Color.parseColor("#3375A1F3")
                                    }
                                    1 -> {
                                        this[w+16].content = "特"
                                        this[w+16].vistTime = true
                                        this[w+16].show = true
                                        this[w+16].bgColor = Color.parseColor("#FFDADA")
                                    }
                                }
                            }
                            // Full-day items write the same mark and colour into both the morning
                            // and afternoon slots of their weekday.
                            2 -> { //全天
                                when(it.level){
                                    0 -> {
                                        this[w+8].content = "专"
                                        this[w+8].vistTime = true
                                        this[w+8].show = true
                                        this[w+16].content = "专"
                                        this[w+16].vistTime = true
                                        this[w+16].show = true
                                        this[w+8].bgColor = Color.parseColor("#3375A1F3")
                                        this[w+16].bgColor = Color.parseColor("#3375A1F3")
                                    }
                                    1 -> {
                                        this[w+8].content = "特"
                                        this[w+8].vistTime = true
                                        this[w+8].show = true
                                        this[w+16].content = "特"
                                        this[w+16].vistTime = true
                                        this[w+16].show = true
                                        this[w+8].bgColor = Color.parseColor("#FFDADA")
                                        this[w+16].bgColor = Color.parseColor("#FFDADA")
                                    }
                                }
                            }
                        }
                }
                result.addAll(this)
            }
        }
        response.result = result
        return response
    }
}
