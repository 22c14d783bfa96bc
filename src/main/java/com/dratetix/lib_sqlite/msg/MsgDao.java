/*
 * Has only a private constructor; loading the class builds one discarded instance.
 */
package com.dratetix.lib_sqlite.msg;

/**
 * desc   : 系统消息dbDao
 */
public final class MsgDao {

    private MsgDao() {

    }

    static {
        new MsgDao();
    }
}
