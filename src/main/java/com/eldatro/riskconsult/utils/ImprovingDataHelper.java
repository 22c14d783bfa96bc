/*
 * Shows ImprovingDataDialog with the given text unless a fragment with the same tag is already
 * attached; showNow commits at once, so an immediate second call finds it.
 */
package com.eldatro.riskconsult.utils;

import androidx.fragment.app.FragmentManager;

import com.eldatro.riskconsult.ui.dialog.ImprovingDataDialog;

/**
 * 完善资料提示：同一 tag 的弹窗同时只显示一个
 */
public class ImprovingDataHelper {
    private static final ImprovingDataHelper INSTANCE = new ImprovingDataHelper();

    public static ImprovingDataHelper getInstance() {
        return INSTANCE;
    }

    public void show(FragmentManager manager, String tag, String text) {
        if (manager.findFragmentByTag(tag) == null) new ImprovingDataDialog().withText(text).showNow(manager, tag);
    }
}
