// Stand-in for Android-PickerView 4.1.x (not served): the settings a picker builder collects.
package com.bigkoo.pickerview.configure;

import android.content.Context;

import com.bigkoo.pickerview.listener.OnOptionsSelectListener;
import com.bigkoo.pickerview.listener.OnTimeSelectListener;

import java.util.Calendar;

public class PickerOptions {
    public Context context;
    public OnOptionsSelectListener optionsSelectListener;
    public OnTimeSelectListener timeSelectListener;
    public boolean[] type = {true, true, true, false, false, false};
    public Calendar date, startDate, endDate;
    public String textContentCancel = "取消", textContentConfirm = "确定", textContentTitle = "";
    public int textColorCancel = 0xFF057DFF, textColorConfirm = 0xFF057DFF, textColorTitle = 0xFF000000;
    public int bgColorTitle = 0xFFF5F5F5, textColorCenter = 0xFF2A2A2A, textColorOut = 0xFFA8A8A8;
    public int textSizeSubmitCancel = 17, textSizeTitle = 18, textSizeContent = 18;
    public boolean isDialog;

    public PickerOptions(Context context) {
        this.context = context;
    }
}
