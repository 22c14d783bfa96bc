/*
 * Converts dp to whole pixels with the system display metrics; the int cast truncates, so 1.5 dp
 * at density 1.5 gives 2 px.
 */
package com.dratetix.lib_common.utils;

import android.content.res.Resources;
import android.util.TypedValue;

public final class DensityUtil {

    public static final DensityUtil INSTANCE = new DensityUtil();

    /**
     * dp转px的方法
     */
    public static int dp2px(float dp) {
        return (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, Resources.getSystem().getDisplayMetrics());
    }
}
