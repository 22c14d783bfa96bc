package com.dratetix.lib_sqlite;

/**
 * descriptio: 各个DB配置单例封装
 *
 */
public final class DBInfoBeen {

   
}
