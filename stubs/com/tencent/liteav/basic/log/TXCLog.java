// Stand-in for the LiteAV SDK's log (a host SDK, not used here): writes to the Android log.
package com.tencent.liteav.basic.log;

import android.util.Log;

public class TXCLog {
    public static void log(int level, String tag, String msg) {
        Log.i(tag, msg);
    }
}
