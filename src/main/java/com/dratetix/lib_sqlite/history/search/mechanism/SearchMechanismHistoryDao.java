/*
 * Has only a private constructor; its static initializer builds one discarded instance when the
 * class loads.
 */
package com.dratetix.lib_sqlite.history.search.mechanism;

/**
 * desc   : 搜索机构列表历史记录  HistoryDao
 */
public final class SearchMechanismHistoryDao {

    private SearchMechanismHistoryDao() {
    }

    static {
        new SearchMechanismHistoryDao();
    }

}
