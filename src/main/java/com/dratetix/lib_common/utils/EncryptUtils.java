package com.dratetix.lib_common.utils;

/**
 * 加密 解密 utils
 */
public final class EncryptUtils {
    static {
        new EncryptUtils();
    }
}
