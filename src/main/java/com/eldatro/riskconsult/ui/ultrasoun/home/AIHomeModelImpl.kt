/*
 * Fetches two key/value maps through AIApiService and turns each one into a BaseEntity that holds
 * a list of TypePickerBeen. The inherited subscribe helper then delivers that entity to the given
 * observer. getTypeList reads getClass4Map and getSectionList reads getTypeMap, and both convert
 * their map the same way.
 */
package com.eldatro.riskconsult.ui.ultrasoun.home

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen
import com.eldatro.riskconsult.ui.ultrasoun.net.AIApiService
import com.eldatro.riskconsult.ui.ultrasoun.net.AINetManager
import io.reactivex.Observer

class AIHomeModelImpl: BaseModelImpl<AIApiService>(), AIHomeContract.Model {

    /**
     * Created on first use from the AINetManager singleton.
     */
    override val api: AIApiService by lazy { AINetManager.getInstance().createApiService() }

    override fun getTypeList(observer: Observer<BaseEntity<List<TypePickerBeen>>>) = subscribe(observer, api.getClass4Map()
        .map {
            BaseEntity<List<TypePickerBeen>>().apply {
                val list = mutableListOf<TypePickerBeen>()
                // The response code and error message are copied so the observer can still tell
                // success from failure after the mapping.
                resCode = it.resCode; errMsg = it.errMsg
                // A null map gives an empty list rather than null, and each entry becomes one
                // TypePickerBeen(key, value) in the map's iteration order.
                it.result?.forEach { item ->
                    list.add(TypePickerBeen(item.key, item.value))
                }
                result = list
            }
        })

    override fun getSectionList(observer: Observer<BaseEntity<List<TypePickerBeen>>>) = subscribe(observer, api.getTypeMap()
        .map {
            BaseEntity<List<TypePickerBeen>>().apply {
                val list = mutableListOf<TypePickerBeen>()
                resCode = it.resCode; errMsg = it.errMsg
                it.result?.forEach { item ->
                    list.add(TypePickerBeen(item.key, item.value))
                }
                result = list
            }
        })
}
