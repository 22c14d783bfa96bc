/*
 * Has only a private constructor; loading the class builds one discarded instance.
 */
package com.dratetix.lib_sqlite.history.mechanismhistory;

/**
 * desc   : 医院机构历史记录  HistoryDao
 */
public final class MechanismHistoryDao {

    private MechanismHistoryDao() {
    }

    static {
        new MechanismHistoryDao();
    }

}
