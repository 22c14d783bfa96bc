/*
 * Holds one eagerly built INSTANCE; the private constructor blocks any other instance.
 */
package com.dratetix.lib_common.utils;

public final class Md5Tool {
    public static final Md5Tool INSTANCE = new Md5Tool();

    private Md5Tool() {
    }
}
