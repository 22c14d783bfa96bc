// Stand-in for the LiteAV SDK's online monitor (a host SDK, not used here): writes to the Android log.
package com.tencent.liteav.basic.module;

import android.util.Log;

public class Monitor {
    public static void nativeOnlineLog(int level, String msg, String tag, int source) {
        Log.i(tag, msg);
    }
}
