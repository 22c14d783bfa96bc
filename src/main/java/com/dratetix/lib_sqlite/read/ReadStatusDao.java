/*
 * Builds a per-account key by appending the account from SharedPreferencesHelper to the prefix
 * read_status_.
 */
package com.dratetix.lib_sqlite.read;

import com.dratetix.lib_common.utils.SharedPreferencesHelper;

import org.jetbrains.annotations.NotNull;

/**
 * desc   : 已读状态 dbDao
 */
public final class ReadStatusDao {
    /**
     * Computed once when the class loads, so it keeps that moment's account; getReadStatusKey
     * rebuilds the key on every call and follows later account changes.
     */
    @NotNull
    public static final String readStatusKey;
    public static final ReadStatusDao INSTANCE;

    @NotNull
    public final String getReadStatusKey() {
        return new StringBuilder("read_status_").append(SharedPreferencesHelper.INSTANCE.getAccount()).toString();
    }

    private ReadStatusDao() {
    }

    static {
        INSTANCE = new ReadStatusDao();
        readStatusKey = new StringBuilder("read_status_").append(SharedPreferencesHelper.INSTANCE.getAccount()).toString();
    }

}
