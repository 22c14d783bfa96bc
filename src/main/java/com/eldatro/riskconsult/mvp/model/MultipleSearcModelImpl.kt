/*
 * Each method turns one search action into an Api call and passes it, with the caller's observer,
 * to the inherited subscribe. The Api is created lazily on first use.
 */
package com.eldatro.riskconsult.mvp.model

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.AssociateWordBeen
import com.eldatro.riskconsult.mvp.contract.MultipleSearcContract
import io.reactivex.Observer

/**
 * 综合搜索：联想词、提交没搜到的关键字
 */
class MultipleSearcModelImpl : BaseModelImpl<Api>(), MultipleSearcContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    /**
     * keyword may be null and is forwarded as is, together with type, to the word-suggestion
     * request.
     */
    override fun getAssociateWord(observer: Observer<BaseEntity<List<AssociateWordBeen>>>, keyword: String?, type: String) =
        subscribe(observer, api.getAssociateWords(keyword, type))

    override fun submitKeyword(observer: Observer<BaseEntity<Boolean>>, keyword: String?) = subscribe(observer, api.submitKeyword(keyword))
}
