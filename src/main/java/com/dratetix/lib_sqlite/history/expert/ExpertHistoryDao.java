/*
 * Has only a private constructor; loading the class builds one discarded instance.
 */
package com.dratetix.lib_sqlite.history.expert;

/**
 * desc   : 专家指南历史记录 HistoryDao
 */
public final class ExpertHistoryDao {

    private ExpertHistoryDao() {
    }

    static {
        new ExpertHistoryDao();
    }

}
