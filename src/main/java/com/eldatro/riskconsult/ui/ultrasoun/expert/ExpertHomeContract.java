/*
 * Declares the contract for an expert's home screen. The presenter takes a nullable id for each
 * action. The model runs five calls, each reporting through an Observer of a BaseEntity wrapper.
 * The result types line up with the view: EexpertInfoBeen goes to showExpertInfo, UserHomePageBeen
 * to showUserHomePage and Boolean to onExpertChecked. The follow and unfollow calls carry only
 * Object, and their view methods take no data.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert;

import com.dratetix.lib_common.entity.BaseEntity;
import com.eldatro.riskconsult.base.mvp.BaseContract;
import com.eldatro.riskconsult.entity.commont.EexpertInfoBeen;
import com.eldatro.riskconsult.entity.commont.UserHomePageBeen;

import io.reactivex.Observer;

import org.jetbrains.annotations.NotNull;
import org.jetbrains.annotations.Nullable;

public interface ExpertHomeContract {

    /**
     * onExpertChecked takes a plain boolean, while the follow calls return BaseEntity wrappers
     * that must be unwrapped first.
     */
    interface View extends BaseContract.BaseView {
        /**
         * 展示用户数据
         */
        void showExpertInfo(@NotNull EexpertInfoBeen entity);
        /**
         * 展示是否为专家
         */
        void onExpertChecked(boolean isExpert);
        /**
         * 展示已取消关注
         */
        void showUnfollowed();
        /**
         * 展示用户主页
         */
        void showUserHomePage(@NotNull UserHomePageBeen entity);
        /**
         * 展示已关注
         */
        void showFollowed();

    }

    interface Presenter extends BaseContract.BasePresenter {
        void cancelAttention(@Nullable String id);
        void loadExpertInfo(@Nullable String id);
        void follow(@Nullable String id);
        void checkExpert(@Nullable String id);
        void loadHomePage(@Nullable String id);
    }

    /**
     * Each call passes its result to the observer instead of returning it. Follow and unfollow
     * emit BaseEntity<Object>, so callers can only check that they finished, not read a payload.
     */
    interface Model extends BaseContract.BaseModel {
        /**
         * 加载数据
         */
        void loadExpertInfo(@NotNull Observer<BaseEntity<EexpertInfoBeen>> observer, @Nullable String id);
        /**
         * 获取数据
         */
        void loadUserHomePage(@NotNull Observer<BaseEntity<UserHomePageBeen>> observer, @Nullable String id);
        /**
         * 是否为专家
         */
        void checkIsExpert(@NotNull Observer<BaseEntity<Boolean>> observer, @Nullable String id);
        /**
         * 取消关注用户
         */
        void unfollowExpert(@NotNull Observer<BaseEntity<Object>> observer, @Nullable String id);
        /**
         * 关注用户
         */
        void followExpert(@NotNull Observer<BaseEntity<Object>> observer, @Nullable String id);

    }

}
