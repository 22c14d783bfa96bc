/*
 * Loads and collects articles. The model is fixed at construction from paragraphType, and
 * loadDetail picks an Api detail call from type. collect sends a collect or uncollect request and,
 * on success, shows the state that was requested rather than a value from the response.
 */
package com.eldatro.riskconsult.mvp.presenter

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.base.mvp.comment.CommentBaseModelImpl
import com.eldatro.riskconsult.entity.commont.RichTextBeen
import com.eldatro.riskconsult.mvp.contract.RichTextContract
import com.eldatro.riskconsult.mvp.model.RichImgModelImpl
import com.eldatro.riskconsult.mvp.model.RichTextModelImpl

/** paragraphType 为 1 的图片文章用 RichImgModelImpl，其余用 RichTextModelImpl */
class RichTextPresenterImpl(view: RichTextContract.View, paragraphType: Int) :
    BasePresenterImpl<RichTextContract.View, CommentBaseModelImpl>(view), RichTextContract.Presenter {
    /**
     * Both choices are CommentBaseModelImpl, so model.api is available either way; paragraphType 1
     * gives RichImgModelImpl and every other value gives RichTextModelImpl.
     */
    override val model: CommentBaseModelImpl = if (paragraphType == 1) RichImgModelImpl() else RichTextModelImpl()

    /**
     * Types 1 to 7, 10, 11 and 13 each have their own call; any other value, such as 8, 9 or 12,
     * falls back to getGuideDetail.
     */
    override fun loadDetail(id: String, type: Int) = model.subscribe(object : CommonObserver<RichTextBeen>() {
        override fun onSuccess(t: RichTextBeen) = view.showDetail(t)
        override fun onFailure(msg: String?) = view.showToast(msg)
    }, when (type) {
        1 -> model.api.getProgressDetail(id)
        2 -> model.api.getMedicalDetail(id)
        3 -> model.api.getDrugDetail(id)
        4 -> model.api.getPregnancyDetail(id)
        5 -> model.api.getTestDetail(id)
        6 -> model.api.getRiskDetail(id)
        7 -> model.api.getNormalDetail(id)
        10 -> model.api.getCenterDetail(id)
        11 -> model.api.getPointDetail(id)
        13 -> model.api.getHintDetail(id)
        else -> model.api.getGuideDetail(id)
    })

    override fun collect(id: String, isCollect: Boolean) = model.subscribe(object : CommonObserver<Any>() {
        override fun onSuccess(t: Any) = view.showCollect(isCollect)
        override fun onFailure(msg: String?) = view.showToast(msg)
    }, if (isCollect) model.api.collectArticle(id) else model.api.uncollectArticle(id))
}
