/*
 * Has only a private constructor; loading the class builds one discarded instance.
 */
package com.dratetix.lib_sqlite.video;

/**
 * desc   : 视频数据库 VideoInfoDao
 */
public final class VideoInfoDao {

    private VideoInfoDao() {
    }

    static {
        new VideoInfoDao();
    }
}
