package com.dratetix.lib_sqlite.video;

/**
 * desc   : 视频数据库里的一条视频信息
 */
public final class VideoInfoBeen {
}
