/*
 * Defines the MVP contract for search history. The Model loads or clears the history, and the View
 * shows the list and toggles its visibility.
 */
package com.eldatro.riskconsult.ui.college.search;

import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.college.entity.SearchHistoryBeen;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface SearchContract{
    public interface Model extends BaseContract.BaseModel{
        /**
         * Takes no observer, so callers get no completion or failure signal from clearing.
         */
        void clearSearchHistory();

        void loadSearchHistory(@NotNull Observer<List<SearchHistoryBeen>> observer);
    }

    interface View extends BaseContract.BaseView{
        void setHistoryVisible(boolean visible);

        void showSearchHistory(@NotNull List<SearchHistoryBeen> list);
    }

    interface Presenter extends BaseContract.BasePresenter{}
}
