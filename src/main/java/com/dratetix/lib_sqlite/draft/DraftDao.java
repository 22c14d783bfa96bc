/*
 * Has only a private constructor; loading the class builds one discarded instance.
 */
package com.dratetix.lib_sqlite.draft;

/**
 * desc   : 草稿箱 dbDao
 */
public final class DraftDao {

    private DraftDao() {
    }

    static {
        new DraftDao();
    }
}
