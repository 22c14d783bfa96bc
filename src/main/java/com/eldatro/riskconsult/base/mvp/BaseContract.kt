/*
 * Declares the MVP roles: the view's callbacks for loading, messages, login, permission and
 * profile prompts, status layouts and upload results; the presenter's detach hook; and an empty
 * model marker.
 */
package com.eldatro.riskconsult.base.mvp

import com.dratetix.lib_common.entity.UpLoadFielBeen

/**
 * MVP 基础契约
 */
interface BaseContract {

    interface BaseView {
        /** 加载框：type 为 1 时不带文字 */
        fun showLoading(type: Int = 1, text: String = "")

        fun dismissLoading()

        fun showContent()

        fun showToast(text: String?)

        fun showNetworkError(text: String?)

        /** 需要登录 */
        fun showLoginHint()

        /** 没有权限（未开通或已过期） */
        fun showPowerHint(text: String?)

        /** 需要完善资料 */
        fun showImprovingDataHint(text: String?)

        /** 状态布局：code 为布局 id，null 为空布局 */
        fun showStatus(code: Int? = null)

        /** 文件上传完成 */
        fun onUpload(list: MutableList<UpLoadFielBeen>, code: Int)
    }

    interface BasePresenter {
        /**
         * BasePresenterImpl clears its pending subscriptions here.
         */
        fun detachView()
    }

    interface BaseModel
}
