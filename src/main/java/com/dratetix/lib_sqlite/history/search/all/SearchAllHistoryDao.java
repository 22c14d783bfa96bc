/*
 * Holds only the table name constant search_all_history; loading the class also builds one
 * discarded instance.
 */
package com.dratetix.lib_sqlite.history.search.all;

public final class SearchAllHistoryDao {
    public static final String tableName = "search_all_history";

    private SearchAllHistoryDao() {
    }

    static {
        new SearchAllHistoryDao();
    }
}
