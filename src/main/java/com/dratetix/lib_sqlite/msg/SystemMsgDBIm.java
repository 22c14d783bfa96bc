/*
 * Adds nothing beyond the close method inherited from DBIm.
 */
package com.dratetix.lib_sqlite.msg;

import com.dratetix.lib_sqlite.DBIm;

public interface SystemMsgDBIm extends DBIm {
}
