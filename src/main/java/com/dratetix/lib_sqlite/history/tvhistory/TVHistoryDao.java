/*
 * Has only a private constructor; loading the class builds one discarded instance.
 */
package com.dratetix.lib_sqlite.history.tvhistory;

public final class TVHistoryDao {

    private TVHistoryDao() {
    }

    static {
        new TVHistoryDao();
    }

}
