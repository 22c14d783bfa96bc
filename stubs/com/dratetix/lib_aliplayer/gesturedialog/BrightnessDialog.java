// Stand-in for lib_aliplayer (the Aliyun player module, not served): reading the window brightness.
package com.dratetix.lib_aliplayer.gesturedialog;

import android.app.Activity;
import android.provider.Settings;

public class BrightnessDialog {
    /** 窗口亮度（0-255）；窗口跟随系统时读系统亮度 */
    public static int getActivityBrightness(Activity activity) {
        float brightness = activity.getWindow().getAttributes().screenBrightness;
        if (brightness >= 0) return (int) (brightness * 255);
        return Settings.System.getInt(activity.getContentResolver(), Settings.System.SCREEN_BRIGHTNESS, 128);
    }
}
