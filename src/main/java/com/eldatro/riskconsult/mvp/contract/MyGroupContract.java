package com.eldatro.riskconsult.mvp.contract;

import com.dratetix.lib_common.entity.BaseEntity;
import com.dratetix.lib_common.entity.BaseListBeen;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.GroupBeen;

import java.util.List;

import io.reactivex.Observer;

/**
 * 我的小组
 */
public interface MyGroupContract {
    interface View extends BaseContract.BaseView {
        void showGroups(List<GroupBeen> list);

        void onExitResult(boolean result, int position);
    }

    interface Presenter extends BaseContract.BasePresenter {
        void loadGroups(int page);

        void exitGroup(String groupCode, int position);
    }

    interface Model extends BaseContract.BaseModel {
        void loadGroupList(Observer<BaseEntity<BaseListBeen<GroupBeen>>> observer, int pageIndex);

        void quitGroup(Observer<BaseEntity<Boolean>> observer, String groupCode);
    }
}
