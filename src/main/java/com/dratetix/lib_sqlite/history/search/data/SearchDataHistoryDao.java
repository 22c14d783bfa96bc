/*
 * Has only a private constructor; loading the class builds one discarded instance.
 */
package com.dratetix.lib_sqlite.history.search.data;

public final class SearchDataHistoryDao {

    private SearchDataHistoryDao() {
    }

    static {
        new SearchDataHistoryDao();
    }
}
