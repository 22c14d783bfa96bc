/*
 * Has only a private constructor; loading the class builds one discarded instance.
 */
package com.dratetix.lib_sqlite.history.qahistory;

public final class QAHistoryDao {

    private QAHistoryDao() {
    }

    static {
        new QAHistoryDao();
    }
}
