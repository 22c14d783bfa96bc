/*
 * Base interface whose only method, close, the history and message database interfaces inherit.
 */
package com.dratetix.lib_sqlite;

public interface DBIm{

    void close();
}
