/*
 * Has only a private constructor; loading the class builds one discarded instance.
 */
package com.dratetix.lib_sqlite.history.search.drug;

public final class SearchDrugHistoryDao {

    private SearchDrugHistoryDao() {
    }

    static {
        new SearchDrugHistoryDao();
    }
}
