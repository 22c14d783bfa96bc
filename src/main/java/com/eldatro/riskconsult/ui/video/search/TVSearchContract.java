/*
 * Declares a video search contract built on the DBBaseContract base types rather than
 * BaseContract. The model runs a paged search in which the user id, category id and keyword may
 * each be null, and the view receives the resulting TVContentBeen list.
 */
package com.eldatro.riskconsult.ui.video.search;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.dbbase.DBBaseContract;
import com.eldatro.riskconsult.entity.commont.TVContentBeen;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface TVSearchContract {

    interface Model extends DBBaseContract.BaseModel{
        void searchVideos(@NotNull Observer<BaseEntity<BaseListBeen<TVContentBeen>>> subscriber, @Nullable String userId, @Nullable Integer categoryId, @Nullable String keyword,int page);
    }

    interface View extends DBBaseContract.BaseView{
        void showSearchResults(@NotNull List<TVContentBeen> results);
    }

    interface Presenter extends DBBaseContract.BasePresenter{

    }
}
