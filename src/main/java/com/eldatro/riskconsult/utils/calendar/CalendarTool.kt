/*
 * Builds the cells of a Sunday-first month grid as DateEntity objects. getMonthDates counts days
 * from 1900 to find the weekday of the 1st. It pads the front with the last days of the previous
 * month, adds the month itself, then pads the back with next-month days until the last week is
 * full, so the list length is always a multiple of 7. Cells are marked visible through
 * containsDate against the caller-set entities, and the cell for the date read at construction is
 * marked selected.
 */
package com.eldatro.riskconsult.utils.calendar

import java.util.Calendar

// region 日历模块
/** todo 封装日历 */
class CalendarTool<T : BaseDateEntity> {
    lateinit var currentEntity: DateEntity
    /**
     * Set by getMonthDates: stays true only when the 1st falls on a Sunday, since the first
     * leading cell from the previous month clears it.
     */
    var inFirstWeek: Boolean = false
    /** 星期索引 */
    val weekdayIndexes = intArrayOf(0, 1, 2, 3, 4, 5, 6)
    /**
     * Reused by every getMonthDates call and returned as is, so a list returned earlier is cleared
     * and refilled by the next call.
     */
    val dateEntities = mutableListOf<DateEntity>()
    /** 当前年份 */
    private val currentYearLazy = lazy { Calendar.getInstance()[Calendar.YEAR] }
    /** 当前月份  */
    private val currentMonthLazy = lazy { Calendar.getInstance()[Calendar.MONTH] + 1 }
    /** 当前天的日期 */
    val today = Calendar.getInstance()[Calendar.DAY_OF_MONTH]
    /** 一年的12个月(公历平年) */
    val daysPerMonth = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    /** 一年的12个月(公历闰年)  */
    val daysPerMonthLeap = intArrayOf(31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
    /** 保存变量：当前查看的年 */
    private var cachedYear = currentYearLazy.value
    /** 选中的数据 */
    var entities: ArrayList<T>? = null

    /**
     * Forces the month to be read now; year and today are also read at construction, so a tool
     * kept past midnight still selects the construction date.
     */
    init {
        // 创建时即取当前月份
        currentMonthLazy.value
    }

    /** 判断当前天(yyyyMMdd)是否是集合中的中一天 */
    fun containsDate(date: Int): Boolean {
        // Encodes each entity as yyyyMMdd and returns on the first match, e.g. 2021, 3, 5 gives
        // 20210305; a null or empty entities list yields false.
        entities?.forEach {
            if (date == ((it.year * 10000) + ((it.month * 100) + it.day))) {
                return true
            }
        }
        return false
    }

    /**
     * 获取指定年月的天数
     * @param year 年
     * @param month 月
     */
    fun getDaysInMonth(year: Int, month: Int): Int {
        //根据判断2000年为闰年
        if (year % 4 == 0 && year % 100 != 0
            || year % 400 == 0
        ) { //闰年
            // Months outside 1..12 give 0 instead of failing; e.g. 2000 is divisible by 400, so
            // its February gives 29, while 1900 gives 28.
            return when (month) {
                in 1..12 -> {
                    daysPerMonthLeap[month - 1]
                }
                else -> {
                    0
                }
            }
        } else { //平年
            return when (month) {
                in 1..12 -> {
                    daysPerMonth[month - 1]
                }
                else -> {
                    0
                }
            }
        }
    }

    /**
     * @param year  年
     * @param month 月
     */
    fun getMonthDates(year: Int, month: Int): List<DateEntity> {
        // Month is 1-based.
        dateEntities.clear()
        // 获取上个月的总天数
        //定义上个月的总天数
        val daysInPreviousMonth: Int = if (month != 1) {
            //上一个月总天数
            getDaysInMonth(year, month - 1)
        } else {
            //如果为1月份的话 year - 1
            getDaysInMonth(year - 1, 12)
        }
        //保存的时候用，保存后的年份
        cachedYear = year
        //本月总天数
        val daysInMonth = getDaysInMonth(year, month)
        //一年的12个月(公历平年)
        val commonYearDays = intArrayOf(31, 28, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
        //一年的12个月(公历闰年)
        val leapYearDays = intArrayOf(31, 29, 31, 30, 31, 30, 31, 31, 30, 31, 30, 31)
        //初始总天数
        var daysInYear = 0
        //1900~y年的总天数
        var daysSince1900 = 0
        // Days counted from 1900-01-01, a Monday, so (daysSince1900 + 1) % 7 puts Sunday at 0. E.g.
        // 2021-03-01: 44195 days of whole years plus 59 days of January and February is 44254, and
        // 44255 % 7 = 1, a Monday.
        for (i in 1900 until year) { //year前面的年总天数
            daysInYear =
                if (i % 4 == 0 && i % 100 != 0 || i % 400 == 0) { //闰年总天数
                    366
                } else { //平年总天数
                    365
                }
            daysSince1900 += daysInYear
        }
        if (year % 4 == 0 && year % 100 != 0 || year % 400 == 0) { //闰年
            for (i in 0 until month - 1) {
                // y年M月1日之前的总天数
                daysSince1900 += leapYearDays[i]
            }
        } else {
            // 平年
            for (i in 0 until month - 1) {
                // y年M月1日之前的总天数
                daysSince1900 += commonYearDays[i]
            }
        }
        // 周日为一周的起始，所以加1 周日=>0 周一=>1 周六=>6
        var startOfMonthInWeek = (daysSince1900 + 1) % 7
        /*自动补齐上个月的数据：自动补齐天数 */
        var completion: String
        /*判断是否在上个月的第一周 */
        inFirstWeek = true
        // A Sunday start needs no leading cells, otherwise one is added per column before the 1st.
        // E.g. March 2021 starts on column 1 and February has 28 days, so preMonthStartNum is 28
        // and only 2021-02-28 is added.
        if (startOfMonthInWeek != 0) {
            //上个月补齐的初始天数
            var preMonthStartNum = daysInPreviousMonth - startOfMonthInWeek + 1
            for (index in 0 until daysInPreviousMonth - preMonthStartNum + 1) {
                currentEntity = DateEntity(year, month - 1, preMonthStartNum)
                // 处理月份变更
                if (currentEntity.month < 1) {
                    // For January, month - 1 is 0, so the cell moves to December of the previous
                    // year.
                    currentEntity.year = year - 1
                    currentEntity.month = 12
                }
                currentEntity.date =
                    currentEntity.year * 10_000 + currentEntity.month * 100 + preMonthStartNum
                // 标志位，记录开始补充 那一天的数字
                if (index == 0) {
                    completion = currentEntity.date.toString()
                    inFirstWeek = false
                }
                currentEntity.today = false
                // Leading cells fill columns from 0 in order, so index is also the weekday column.
                currentEntity.size = weekdayIndexes[index]
                currentEntity.visible = containsDate(currentEntity.date)
                dateEntities.add(currentEntity)
                ++preMonthStartNum
            }
        }

        var day: Int
        var complementEtIndex = 0
        //剩余天数
        day = 1
        while (day <= daysInMonth) {
            currentEntity = DateEntity(year, month, day)
            currentEntity.date =
                currentEntity.year * 10_000 + currentEntity.month * 100 + day
            // 标志位，当一到七走完时，记录开始补充 这一天的数字
            if (inFirstWeek && day == 1) {
                completion = currentEntity.date.toString()
            }
            // 标志位，当剩余七天的，记录最后 这一天的数字
            if (day == daysInMonth) {
                completion = currentEntity.date.toString()
            }
            // Here today means the cell belongs to the viewed month, and padding cells get false;
            // the actual current day is flagged by selected.
            currentEntity.today = true
            // The counter is incremented after each day, so it reaches 7 after Saturday and is
            // wrapped back to Sunday here.
            startOfMonthInWeek = if (startOfMonthInWeek >= 7) 0 else startOfMonthInWeek // 如果>=7的话 重置为0
            currentEntity.size = weekdayIndexes[startOfMonthInWeek]
            // 判断是否是当前天
            if ((year == currentYearLazy.value) && (month == currentMonthLazy.value) && (day == today)) {
                currentEntity.selected = true
            }
            currentEntity.visible = containsDate(currentEntity.date)
            dateEntities.add(currentEntity)
            ++day
            complementEtIndex = startOfMonthInWeek
            ++startOfMonthInWeek
        }

        // 自动补齐下一个月的天数
        var nextMonthStartNum: Int
        nextMonthStartNum = 1
        // Trailing cells start in the column after the last day and stop at Saturday, so a month
        // ending on Saturday gets none. E.g. March 2021 ends on column 3, so April 1 to 3 fill
        // columns 4 to 6.
        complementEtIndex++
        while (nextMonthStartNum < 7 && complementEtIndex < 7) {
            //最后7天补齐
            currentEntity = DateEntity(year, month + 1, nextMonthStartNum)
            // 处理月份变更
            if (currentEntity.month > 12) {
                // For December, month + 1 is 13, so the cell moves to January of the next year.
                currentEntity.year = year + 1
                currentEntity.month = 1
            }
            currentEntity.date = currentEntity.year * 10_000 + currentEntity.month * 100 +
                    nextMonthStartNum
            currentEntity.today = false
            currentEntity.size = weekdayIndexes[complementEtIndex]
            currentEntity.visible = containsDate(currentEntity.date)
            dateEntities.add(currentEntity)
            ++nextMonthStartNum
            ++complementEtIndex
        }
        return dateEntities
    }
}

// endregion
