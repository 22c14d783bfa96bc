/*
 * Read-only contract for a system message record, giving an index, content and three integer type
 * codes, any of which may be null.
 */
package com.dratetix.lib_sqlite.msg;

import org.jetbrains.annotations.Nullable;

public interface SystemMsgBeenIm  {
    @Nullable
    String getIndex();
    @Nullable
    Integer getAtcType();
    @Nullable
    Integer getParagraphType();
    @Nullable
    Integer getMsgType();
    @Nullable
    String getContent();
}
