/*
 * Drives the mall screen: each method issues one model request and forwards the result to the
 * view. Goods loading switches between an upgrade prompt and the goods list depending on the
 * server's asUpdate flag.
 */
package com.eldatro.riskconsult.ui.score.mall

import com.dratetix.lib_base_version.entity.UpdateInfo
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.entity.commont.ScoreBeen
import com.eldatro.riskconsult.entity.commont.ShopMallBeen

class ShopMallPresenterImpl(view: ShopMallContract.View) :
    BasePresenterImpl<ShopMallContract.View, ShopMallContract.Model>(view), ShopMallContract.Presenter {
    override val model: ShopMallContract.Model by lazy { ShopMallModelImpl() }

    override fun loadData() {
        model.getScore(object : CommonObserver<ScoreBeen>() {
            override fun onSuccess(t: ScoreBeen) = view.showScore(t)
            // A failed credit lookup is silently ignored; the view keeps whatever it showed
            // before.
            override fun onFailure(msg: String?) {}
        })
    }

    override fun loadGoods(vcd: String) {
        view.showLoading()
        model.getGoods(object : CommonObserver<ShopMallBeen>() {
            override fun onSuccess(t: ShopMallBeen) {
                // 版本过低时提示升级，不显示商品
                view.setHintVisible(t.asUpdate)
                // When asUpdate is true the goods list is not touched at all, so any list shown
                // earlier stays in place.
                if (t.asUpdate) view.showVersionDialog(t.msg) else view.showGoodsList(t.records)
            }

            override fun onFailure(msg: String?) = view.showToast(msg)
        }, vcd)
    }

    /** 回到页面时刷新学分 */
    override fun refreshData() = loadData()

    override fun checkVersion() {
        model.getLastVersion(object : CommonObserver<UpdateInfo>() {
            override fun onSuccess(t: UpdateInfo) = view.showVersionInfo(t)
            override fun onFailure(msg: String?) = view.showToast(msg)
        })
    }
}
