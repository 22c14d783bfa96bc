/*
 * A Throwable whose no-argument constructor sets both message and cause to null.
 */
package com.dratetix.lib_sqlite;

public final class DbThrowable extends Throwable {

    public DbThrowable() {
        super(null, null);
    }
}
