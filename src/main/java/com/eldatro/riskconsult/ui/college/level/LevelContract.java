/*
 * Defines the MVP contract for a level list. The Model loads the levels for one id into an RxJava
 * Observer, and the View shows the returned list together with a position.
 */
package com.eldatro.riskconsult.ui.college.level;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.college.entity.LevelBeen;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface LevelContract{
    public interface Model extends BaseContract.BaseModel{
        void loadLevelList(@NotNull Observer<BaseEntity<List<LevelBeen>>> observer,
                           @NotNull String id);
    }

    interface View extends BaseContract.BaseView{
        void showLevelList(@NotNull List<LevelBeen> list, int position);
    }

    interface Presenter extends BaseContract.BasePresenter{}
}
