package com.eldatro.riskconsult.mvp.contract

import com.eldatro.riskconsult.base.mvp.BaseContract

/**
 * 修改密码
 */
interface ModifyPwsdContract {
    interface View : BaseContract.BaseView
    interface Presenter : BaseContract.BasePresenter
    interface Model : BaseContract.BaseModel
}
