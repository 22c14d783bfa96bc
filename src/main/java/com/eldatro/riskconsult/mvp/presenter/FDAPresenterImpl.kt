/*
 * Loads a page of drugs for an FDA grade and type and adapts each record to MultipleTypeBeen, the
 * item type the view's list shows.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.base.mvp.comment.CommentBaseModelImpl
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen
import com.eldatro.riskconsult.entity.commont.RiskThreeTypeBeen
import com.eldatro.riskconsult.mvp.contract.FDAContract

class FDAPresenterImpl(view: FDAContract.View) : BasePresenterImpl<FDAContract.View, CommentBaseModelImpl>(view) {
    override val model = CommentBaseModelImpl()

    /** tag 为 FDA 分级，id 为 FDA 类型，每页 20 条 */
    fun loadDrugs(tag: String, id: String, current: Int) = model.subscribe(object : CommonObserver<BaseListBeen<RiskThreeTypeBeen>>() {
        // Each RiskThreeTypeBeen becomes a MultipleTypeBeen that carries only id, paragraphType
        // and name; no other field is copied.
        override fun onSuccess(t: BaseListBeen<RiskThreeTypeBeen>) = view.showDrugs(t.records.map {
            MultipleTypeBeen(id = it.id, paragraphType = it.paragraphType).apply { name = it.name }
        }.toMutableList())
        // Failures only show the message as a toast.
        override fun onFailure(msg: String?) = view.showToast(msg)
    }, model.api.getRiskPage("", tag, id, current, 20))
}
