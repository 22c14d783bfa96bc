/*
 * Extends the plain year-month-day date with per-cell display state: integer color, date, size,
 * mark index and level, plus selected, today, disabled and visible flags, all readable as public
 * fields and mostly through final accessors.
 */
package com.eldatro.riskconsult.utils.calendar;

import java.io.Serializable;

public final class DateEntity extends BaseDateEntity implements Serializable {
    /**
     * markIndex and level start at -1 rather than zero; size has a setter but no getter, so it is
     * read only through the field.
     */
    public int color, date, size, markIndex = -1, level = -1;
    /**
     * The four flags start false; visible is likewise write-only through its setter.
     */
    public boolean selected, today, disabled, visible;

    public final void setSelected(boolean selected) {
        this.selected = selected;
    }
    public final void setToday(boolean today) {
        this.today = today;
    }
    public final void setDisabled(boolean disabled) {
        this.disabled = disabled;
    }

    public final int getMarkIndex() {
        return markIndex;
    }
    public final boolean isSelected() {
        return selected;
    }
    public final boolean isToday() {
        return today;
    }
    public final boolean isDisabled() {
        return disabled;
    }
    public final void setVisible(boolean visible) { this.visible = visible; }
    public final void setMarkIndex(int markIndex) {
        this.markIndex = markIndex;
    }

    public final int getColor() {
        return color;
    }
    public final int getDate() {
        return date;
    }
    public final int getLevel() {
        return level;
    }
    public final void setSize(int size) { this.size = size; }
    public final void setColor(int color) {
        this.color = color;
    }
    public final void setDate(int date) {
        this.date = date;
    }
    public final void setLevel(int level) {
        this.level = level;
    }
    public DateEntity(int year, int month, int day) {
        super(year, month, day);
    }
}
