/*
 * Has only a private constructor; loading the class builds one discarded instance.
 */
package com.dratetix.lib_sqlite.history.search.live;

public final class SearchLiveHistoryDao {

    private SearchLiveHistoryDao() {
    }

    static {
        new SearchLiveHistoryDao();
    }
}
