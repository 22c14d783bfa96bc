/*
 * Builds a SharedPreferences key for chosen answers by appending the current account to a fixed
 * prefix.
 */
package com.eldatro.riskconsult.ui.test.db;

import app.text.AppTextUtils;

import com.dratetix.lib_common.utils.SharedPreferencesHelper;

import org.jetbrains.annotations.NotNull;

public final class SmallTestDao {
    public static final SmallTestDao INSTANCE;
    /**
     * The account is read once, when the class initialises. getChooseAnswerKey reads it again on
     * every call, so the two differ if the account changes after loading.
     */
    @NotNull
    public static final String chooseAnswerKey;

    @NotNull
    public
    final String getChooseAnswerKey() {
        return AppTextUtils.startBuilderWithText("choose_answer_").append(SharedPreferencesHelper.INSTANCE.getAccount()).toString();
    }

    static {
        INSTANCE = new SmallTestDao();
        chooseAnswerKey = AppTextUtils.startBuilderWithText("choose_answer_").append(SharedPreferencesHelper.INSTANCE.getAccount()).toString();
    }
}
