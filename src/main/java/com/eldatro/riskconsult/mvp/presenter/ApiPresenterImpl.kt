/*
 * Generic presenter for screens that call one Api method and render the result. The caller picks
 * the request from api and passes a success callback, and any failure becomes a toast on the view.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.base.mvp.comment.CommentBaseModelImpl
import io.reactivex.Observable

/**
 * 只查询 Api 的列表页面的 P 层：请求成功后把结果交给 onSuccess
 */
class ApiPresenterImpl(view: BaseContract.BaseView) :
    BasePresenterImpl<BaseContract.BaseView, CommentBaseModelImpl>(view) {
    override val model = CommentBaseModelImpl()
    val api get() = model.api

    fun <T> load(observable: Observable<BaseEntity<T>>, onSuccess: (T) -> Unit) = model.subscribe(object : CommonObserver<T>() {
        override fun onSuccess(t: T) = onSuccess(t)
        override fun onFailure(msg: String?) = view.showToast(msg)
    }, observable)
}
