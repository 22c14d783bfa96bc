/*
 * Shows PowerHintDialog with the given text only when the manager has no fragment under that tag;
 * showNow commits synchronously, so back-to-back calls show one dialog.
 */
package com.eldatro.riskconsult.utils;

import androidx.fragment.app.FragmentManager;

import com.eldatro.riskconsult.ui.dialog.PowerHintDialog;

/**
 * 权限提示：同一 tag 的弹窗同时只显示一个
 */
public class PowerHintHelper {
    private static final PowerHintHelper INSTANCE = new PowerHintHelper();

    public static PowerHintHelper getInstance() {
        return INSTANCE;
    }

    public void show(FragmentManager manager, String tag, String text) {
        if (manager.findFragmentByTag(tag) == null) new PowerHintDialog().withText(text).showNow(manager, tag);
    }
}
