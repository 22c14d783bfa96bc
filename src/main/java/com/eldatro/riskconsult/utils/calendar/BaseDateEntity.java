/*
 * Stores a date as three public integers on a selectable base bean, with final getters; day has no
 * setter, so it changes only through the constructor or the public field.
 */
package com.eldatro.riskconsult.utils.calendar;

import com.dratetix.lib_common.entity.BaseSelectBean;

public class BaseDateEntity extends BaseSelectBean {
    public int year, month, day;

    public final int getDay() {
        return this.day;
    }

    public final int getMonth() {
        return this.month;
    }

    public final int getYear() {
        return this.year;
    }

    public final void setMonth(int month) {
        this.month = month;
    }

    public final void setYear(int year) {
        this.year = year;
    }

    public BaseDateEntity() {
        // All three fields start at zero.
        this(0, 0, 0);
    }

    public BaseDateEntity(int year, int month, int day) {
        super(false);
        this.year = year;
        this.month = month;
        this.day = day;
    }
}
