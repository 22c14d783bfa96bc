/*
 * Declares an empty final class with no members.
 */
package com.dratetix.lib_common.utils;

public final class TimeUtilsKt {
}
