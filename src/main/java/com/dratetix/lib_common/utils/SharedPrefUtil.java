/*
 * Wraps one named private SharedPreferences file per instance, with typed getters that fall back
 * to an empty string, false or 0 and setters that each write one key through apply. The static
 * context must be assigned before open is called, since open throws without it and the constructor
 * reads it directly. Open returns a new wrapper on every call.
 */
package com.dratetix.lib_common.utils;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Description: SharedPreferncdes工具类
 */
public class SharedPrefUtil {
    public SharedPreferences sharedPreferences;

    public static Context context;

    /**
     * Calling the constructor directly skips open's check, so a null context here throws
     * NullPointerException.
     */
    public SharedPrefUtil(String name) {
        sharedPreferences = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public static SharedPrefUtil open(String name) {
        synchronized (SharedPrefUtil.class) {
            if (context == null){
                throw new RuntimeException("Must call init(Context context) at first");
            }
            return new SharedPrefUtil(name);
        }
    }

    public void putString(String key, String value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(key, value);

        // apply updates the in-memory values at once and writes to disk in the background, so a
        // read right after sees the new value.
        editor.apply();
    }

    public String getString(String key) {
        return sharedPreferences.getString(key, "");
    }

    public void putBoolean(String key, boolean value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putBoolean(key, value);

        editor.apply();
    }

    public boolean getBoolean(String key) {
        return sharedPreferences.getBoolean(key, false);
    }

    /**
     * A null value fails when it is unboxed to long.
     */
    public void putLong(String key, Long value) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putLong(key, value);

        editor.apply();
    }

    public Long getLong(String key) {
        return sharedPreferences.getLong(key, 0L);
    }

    public void remove(String key) {
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(key);
        editor.apply();
    }
}
