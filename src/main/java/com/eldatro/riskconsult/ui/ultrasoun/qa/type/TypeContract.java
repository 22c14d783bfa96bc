/*
 * MVP contract whose Model and Presenter add nothing to their bases. The View's only own method
 * receives a non-null paged list of QAContentBeen.
 */
package com.eldatro.riskconsult.ui.ultrasoun.qa.type;

import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.QAContentBeen;

import org.jetbrains.annotations.NotNull;

public interface TypeContract {

    interface Model extends BaseContract.BaseModel {

    }

    interface Presenter extends BaseContract.BasePresenter {

    }

    interface View extends BaseContract.BaseView {

        void showQAContentList(@NotNull BaseListBeen<QAContentBeen> list);

    }

}
