/*
 * Declares history operations that each return an RxJava Observable: load every stored entry as a
 * list, insert one content string, and search by a query string, plus close inherited from DBIm.
 */
package com.dratetix.lib_sqlite.history;

import com.dratetix.lib_sqlite.DBIm;

import io.reactivex.Observable;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface HistoryDBIm extends DBIm {
    @NotNull
    Observable<List<String>> getAllData();

    @NotNull
    Observable<String> insertHistory(@NotNull String content);

    @NotNull
    Observable<String> searchHistory(@NotNull String accurate);
}
