/*
 * Has no members; loading the class only builds one discarded instance.
 */
package com.dratetix.lib_common.utils;

public final class NetStateUtils {
    static {
        new NetStateUtils();
    }
}
