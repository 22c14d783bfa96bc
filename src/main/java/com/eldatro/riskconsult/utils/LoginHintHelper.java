/*
 * Shows LoginHintDialog unless a fragment with that tag is already attached; showNow commits
 * immediately, so repeated calls see the first dialog.
 */
package com.eldatro.riskconsult.utils;

import androidx.fragment.app.FragmentManager;

import com.eldatro.riskconsult.ui.dialog.LoginHintDialog;

/**
 * 登录提示：同一 tag 的弹窗同时只显示一个
 */
public class LoginHintHelper {
    private static final LoginHintHelper INSTANCE = new LoginHintHelper();

    public static LoginHintHelper getInstance() {
        return INSTANCE;
    }

    public void show(FragmentManager manager, String tag) {
        if (manager.findFragmentByTag(tag) == null) new LoginHintDialog().showNow(manager, tag);
    }
}
