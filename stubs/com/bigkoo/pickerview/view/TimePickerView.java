// Stand-in for Android-PickerView 4.1.x (not served): year / month / day / hour / minute / second wheels within a date range.
package com.bigkoo.pickerview.view;

import android.view.View;

import com.bigkoo.pickerview.adapter.NumericWheelAdapter;
import com.bigkoo.pickerview.configure.PickerOptions;
import com.contrarywind.view.WheelView;

import java.util.Calendar;

public class TimePickerView extends BasePickerView {
    private static final String[] LABELS = {"年", "月", "日", "时", "分", "秒"};
    private final WheelView[] wheels = new WheelView[6];
    private final Calendar startDate, endDate;

    public TimePickerView(PickerOptions options) {
        super(options);
        startDate = options.startDate != null ? options.startDate : calendar(1900, 0, 1);
        endDate = options.endDate != null ? options.endDate : calendar(2100, 11, 31);
        for (int i = 0; i < 6; i++) {
            wheels[i] = addWheel();
            wheels[i].setLabel(LABELS[i]);
            wheels[i].setVisibility(options.type[i] ? View.VISIBLE : View.GONE);
        }
        wheels[0].setAdapter(new NumericWheelAdapter(startDate.get(Calendar.YEAR), endDate.get(Calendar.YEAR)));
        wheels[3].setAdapter(new NumericWheelAdapter(0, 23));
        wheels[4].setAdapter(new NumericWheelAdapter(0, 59));
        wheels[5].setAdapter(new NumericWheelAdapter(0, 59));
        wheels[0].setOnItemSelectedListener(index -> updateMonthAndDay(value(1), value(2)));
        wheels[1].setOnItemSelectedListener(index -> updateMonthAndDay(value(1), value(2)));
        Calendar date = options.date != null ? options.date : Calendar.getInstance();
        if (date.before(startDate)) date = startDate;
        if (date.after(endDate)) date = endDate;
        wheels[0].setCurrentItem(date.get(Calendar.YEAR) - startDate.get(Calendar.YEAR));
        updateMonthAndDay(date.get(Calendar.MONTH) + 1, date.get(Calendar.DAY_OF_MONTH));
        wheels[3].setCurrentItem(date.get(Calendar.HOUR_OF_DAY));
        wheels[4].setCurrentItem(date.get(Calendar.MINUTE));
        wheels[5].setCurrentItem(date.get(Calendar.SECOND));
    }

    private static Calendar calendar(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month, day);
        return calendar;
    }

    private int value(int wheel) {
        return (Integer) wheels[wheel].getAdapter().getItem(wheels[wheel].getCurrentItem());
    }

    /** 起止年份只给范围内的月份，起止月份只给范围内的日子 */
    private void updateMonthAndDay(int month, int day) {
        int year = value(0);
        boolean startYear = year == startDate.get(Calendar.YEAR), endYear = year == endDate.get(Calendar.YEAR);
        setRange(wheels[1], startYear ? startDate.get(Calendar.MONTH) + 1 : 1, endYear ? endDate.get(Calendar.MONTH) + 1 : 12, month);
        int m = value(1);
        boolean startMonth = startYear && m == startDate.get(Calendar.MONTH) + 1, endMonth = endYear && m == endDate.get(Calendar.MONTH) + 1;
        int maxDay = calendar(year, m - 1, 1).getActualMaximum(Calendar.DAY_OF_MONTH);
        setRange(wheels[2], startMonth ? startDate.get(Calendar.DAY_OF_MONTH) : 1, endMonth ? endDate.get(Calendar.DAY_OF_MONTH) : maxDay, day);
    }

    private static void setRange(WheelView wheel, int min, int max, int keep) {
        wheel.setAdapter(new NumericWheelAdapter(min, max));
        wheel.setCurrentItem(Math.max(min, Math.min(max, keep)) - min);
    }

    @Override
    public void returnData() {
        if (options.timeSelectListener == null) return;
        Calendar calendar = calendar(value(0), value(1) - 1, value(2));
        calendar.set(Calendar.HOUR_OF_DAY, value(3));
        calendar.set(Calendar.MINUTE, value(4));
        calendar.set(Calendar.SECOND, value(5));
        options.timeSelectListener.onTimeSelect(calendar.getTime(), btnSubmit);
    }
}
