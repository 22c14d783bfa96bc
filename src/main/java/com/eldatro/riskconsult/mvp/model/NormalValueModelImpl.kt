/*
 * Loads normal-value categories for a parent category id, turning the numeric id into a string
 * before it reaches the Api.
 */
package com.eldatro.riskconsult.mvp.model

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen
import com.eldatro.riskconsult.mvp.contract.NormalValueContract
import io.reactivex.Observer

/**
 * 正常值分类：typeId 为父分类 id（0 为一级分类）
 */
class NormalValueModelImpl : BaseModelImpl<Api>(), NormalValueContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun loadMultipleTypes(observer: Observer<BaseEntity<List<MultipleTypeBeen>>>, typeId: Int, pageNum: Int) {
        // Only typeId reaches the request, as its decimal text; for example, typeId 12 is sent as
        // "12".
        subscribe(observer, api.getNormalTypes(typeId.toString()))
    }

    override fun loadTypes(observer: Observer<BaseEntity<List<MultipleTypeBeen>>>, typeId: Int) {
        // Issues the same request as loadMultipleTypes for the same typeId.
        subscribe(observer, api.getNormalTypes(typeId.toString()))
    }
}
