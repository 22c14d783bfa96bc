package com.dratetix.lib_sqlite.history.search.all;

public final class SearchAllHistoryDao {

    private SearchAllHistoryDao() {
    }

    static {
        new SearchAllHistoryDao();
    }
}
