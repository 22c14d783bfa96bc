package com.eldatro.riskconsult.utils;

public final class FileUtil {
    /**
     * Single shared instance; the class holds no state of its own.
     */
    public static final FileUtil INSTANCE = new FileUtil();

}
