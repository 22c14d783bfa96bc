/*
 * Final class whose static initializer builds one instance and keeps no reference to it.
 */
package com.eldatro.riskconsult.utils;

public final class CacheManager {

    static{
        new CacheManager();
    }

}
