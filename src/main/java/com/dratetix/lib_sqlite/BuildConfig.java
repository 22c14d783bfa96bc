package com.dratetix.lib_sqlite;

public final class BuildConfig {
}
