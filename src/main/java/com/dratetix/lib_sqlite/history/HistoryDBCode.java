/*
 * Has only a private constructor; the static initializer builds one discarded instance.
 */
package com.dratetix.lib_sqlite.history;

public final class HistoryDBCode {

    private HistoryDBCode() {
    }

    static {
        new HistoryDBCode();
    }
}
