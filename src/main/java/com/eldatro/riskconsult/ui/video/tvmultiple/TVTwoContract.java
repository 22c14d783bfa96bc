/*
 * Declares a second video list contract on BaseContract. Its model searches for TVContentBeen
 * entries page by page, and its view shows the results; the presenter adds nothing to the base
 * presenter.
 */
package com.eldatro.riskconsult.ui.video.tvmultiple;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.TVContentBeen;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TVTwoContract {
    interface Model extends BaseContract.BaseModel{
        /**
         * typeId, descCode and keywords may each be null; results come one page at a time.
         */
        void searchVideos(@NotNull Observer<BaseEntity<BaseListBeen<TVContentBeen>>> subscriber, @Nullable String typeId, @Nullable Integer descCode, @Nullable String keywords,int current);
    }

    interface Presenter extends BaseContract.BasePresenter{

    }

    interface View extends BaseContract.BaseView{
        /**
         * Receives only the decoded list from one page, not the page number passed to
         * searchVideos.
         */
        void showSearchResults(@NotNull List<TVContentBeen> results);
    }
}
