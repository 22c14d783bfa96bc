// Stand-in for the X5 web core's TbsLog (a host SDK, not used here): writes to the Android log.
package com.tencent.smtt.utils;

import android.util.Log;

public class TbsLog {
    public static void i(String tag, String msg) {
        Log.i(tag, msg);
    }
}
