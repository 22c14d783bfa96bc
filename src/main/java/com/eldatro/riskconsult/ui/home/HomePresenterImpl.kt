package com.eldatro.riskconsult.ui.home

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.HomeDataBeen
import com.eldatro.riskconsult.entity.commont.HomeGridBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.AILoginBeen
import io.reactivex.Observer
import io.reactivex.disposables.Disposable

class HomePresenterImpl(view: HomeContract.View) :
    BasePresenterImpl<HomeContract.View, HomeContract.Model>(view), HomeContract.Presenter {
    override val model: HomeContract.Model by lazy { HomeModelImpl() }

    override fun loadGrid(expired: Boolean) = model.loadGrid(object : Observer<List<HomeGridBeen>> {
        override fun onSubscribe(d: Disposable) {}
        override fun onNext(t: List<HomeGridBeen>) = view.showGrid(t)
        override fun onError(e: Throwable) = view.showNetworkError(e.message)
        override fun onComplete() {}
    }, expired)

    override fun loadHomeData() = model.loadHomeData(object : CommonObserver<HomeDataBeen>() {
        override fun onSuccess(t: HomeDataBeen) = view.showHomeData(t)
        override fun onFailure(msg: String?) = view.showToast(msg)
    })

    override fun fetchNotice() = model.fetchNotice(object : CommonObserver<String>(false, false) {
        override fun onSuccess(t: String) = view.showNotice(t)
        override fun onFailure(msg: String?) {}
    })

    override fun loadAiLogin() {
        view.showLoading()
        model.loadAiLogin(object : CommonObserver<MutableList<AILoginBeen>>() {
            override fun onSuccess(t: MutableList<AILoginBeen>) = if (t.isEmpty())
                view.showToast("您还未开通超声质控，如需开通请联系我们")
            else view.openAiHome(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        })
    }
}
