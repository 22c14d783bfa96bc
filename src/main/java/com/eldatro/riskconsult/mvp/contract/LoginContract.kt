/*
 * Login contract with two routes, password with RQLoginBeen or phone code with RQCodeLoginBeen,
 * and both yield a LonginBeen. getLoginCode requests a code for a phone number. On success the
 * View gets a token and whether registration step two is still unfinished.
 */
package com.eldatro.riskconsult.mvp.contract

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.LonginBeen
import com.eldatro.riskconsult.entity.request.RQCodeLoginBeen
import com.eldatro.riskconsult.entity.request.RQLoginBeen
import io.reactivex.Observer

/**
 * 登录
 */
interface LoginContract {
    interface View : BaseContract.BaseView {
        /** @param extraUnfinished 注册第二步未完成或被驳回 */
        fun onLoginSuccess(token: String, extraUnfinished: Boolean)
    }
    interface Presenter : BaseContract.BasePresenter
    interface Model : BaseContract.BaseModel {
        fun loginByPassword(observer: Observer<BaseEntity<LonginBeen>>, body: RQLoginBeen)
        fun loginByPhoneCode(observer: Observer<BaseEntity<LonginBeen>>, body: RQCodeLoginBeen)
        fun getLoginCode(observer: Observer<BaseEntity<String>>, phone: String)
    }
}
