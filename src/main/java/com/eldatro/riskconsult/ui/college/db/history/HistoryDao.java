/*
 * Final class with no members; its static initializer builds one discarded instance when the class
 * initializes.
 */
package com.eldatro.riskconsult.ui.college.db.history;

public final class HistoryDao {
    static {
        new HistoryDao();
    }
}
