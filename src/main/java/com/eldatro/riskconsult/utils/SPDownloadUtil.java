/*
 * Lazily creates one SPDownloadUtil together with the "downloadSp" preferences file, and stores
 * long values in it.
 */
package com.eldatro.riskconsult.utils;

import android.content.Context;
import android.content.SharedPreferences;

public class SPDownloadUtil {

    public static Context context;
    public static SharedPreferences sharedPreferences;
    //实例
    public static SPDownloadUtil instance;

    //获取实例
    public static SPDownloadUtil getInstance() {
        // context is a static field that must be assigned before the first call; otherwise this
        // throws a RuntimeException.
        if (context == null) {
            throw new RuntimeException("Must call init(Context context) at first");
        }
        if (sharedPreferences == null || instance == null) {
            synchronized (SPDownloadUtil.class) {
                // Both fields are checked again inside the lock, so concurrent first callers
                // create only one instance.
                if (sharedPreferences == null || instance == null) {
                    instance = new SPDownloadUtil();
                    sharedPreferences = context.getSharedPreferences("downloadSp", Context.MODE_PRIVATE);
                }
            }
        }
        return instance;
    }

    /**
     * long类型的值写入key 以long方式存储
     */
    public boolean saveLong(String key, long id) {
        // commit writes synchronously and returns whether the write succeeded.
        return sharedPreferences.edit().putLong(key, id).commit();
    }


}
