/*
 * Defines the MVP contract for releasing a case. The Model loads the level types for an id and
 * submits the case with attached files, reporting through RxJava Observers. The View shows the
 * types and the submit result.
 */
package com.eldatro.riskconsult.ui.college.release.case_;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.MultipleFileIm;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.ui.college.entity.LevelTypeAllBeen;
import com.eldatro.riskconsult.ui.college.entity.RQReleaseCase;

import io.reactivex.Observer;

import java.util.List;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ReleaseCaseContract{
    public interface Model extends BaseContract.BaseModel{
        void loadLevelTypes(@NotNull Observer<BaseEntity<LevelTypeAllBeen>> observer, @NotNull String id);

        void submitCase(@NotNull Observer<BaseEntity<Boolean>> observer,
                        @NotNull RQReleaseCase caseBeen, @Nullable List<MultipleFileIm> list);
    }

    interface View extends BaseContract.BaseView{
        void setSubmitState(boolean success);

        void showLevelTypes(@NotNull LevelTypeAllBeen levelTypeAllBeen);
    }

    interface Presenter extends BaseContract.BasePresenter{}
}
