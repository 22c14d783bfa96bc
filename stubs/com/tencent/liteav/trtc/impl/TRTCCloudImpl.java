// Stand-in for the LiteAV SDK's TRTC cloud (the RTC video call host, not used here): its API log.
package com.tencent.liteav.trtc.impl;

import android.util.Log;

public class TRTCCloudImpl {
    public void apiLog(String msg) {
        Log.i("TRTCCloudImpl", msg);
    }
}
