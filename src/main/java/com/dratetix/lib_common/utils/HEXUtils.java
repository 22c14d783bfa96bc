/*
 * Declares an empty public class with no fields or methods.
 */
package com.dratetix.lib_common.utils;

public class HEXUtils {
}
