/*
 * Builds a per-account key by appending the account from SharedPreferencesHelper to the prefix
 * choose_answer_.
 */
package com.dratetix.lib_sqlite.exam;

import com.dratetix.lib_common.utils.SharedPreferencesHelper;

import org.jetbrains.annotations.NotNull;

/**
 * desc   : 用户填选考试内容 dbDao
 */
public final class ExamAnswerDao {
    /**
     * Computed once when the class loads, so it keeps that moment's account; getChooseAnswerKey
     * rebuilds the key on every call and follows later account changes.
     */
    @NotNull
    public static final String chooseAnswerKey;
    public static final ExamAnswerDao INSTANCE;

    @NotNull
    public final String getChooseAnswerKey() {
        return new StringBuilder("choose_answer_").append(SharedPreferencesHelper.INSTANCE.getAccount()).toString();
    }

    private ExamAnswerDao() {
    }

    static {
        INSTANCE = new ExamAnswerDao();
        chooseAnswerKey = new StringBuilder("choose_answer_").append(SharedPreferencesHelper.INSTANCE.getAccount()).toString();
    }
}
