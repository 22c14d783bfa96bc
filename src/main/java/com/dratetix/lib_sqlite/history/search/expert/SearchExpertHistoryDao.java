/*
 * Has only a private constructor; loading the class builds one discarded instance.
 */
package com.dratetix.lib_sqlite.history.search.expert;

/**
 * desc   : 搜索专家历史记录  HistoryDao
 */
public final class SearchExpertHistoryDao {

    private SearchExpertHistoryDao() {
    }

    static {
        new SearchExpertHistoryDao();
    }

}
