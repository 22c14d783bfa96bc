package com.eldatro.riskconsult.ui.ultrasoun.home

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen
import com.eldatro.riskconsult.ui.ultrasoun.net.AIApiService
import com.eldatro.riskconsult.ui.ultrasoun.net.AINetManager
import io.reactivex.Observer

class AIHomeModelImpl: BaseModelImpl<AIApiService>(), AIHomeContract.Model {

    override val api: AIApiService by lazy { AINetManager.getInstance().createApiService() }

    /**
     * Turns the map result into a list with one TypePickerBeen per entry (key, value), in the
     * map's iteration order.
     */
    override fun getTypeList(observer: Observer<BaseEntity<List<TypePickerBeen>>>) = api.getTypeMap()
        .mapAndSubscribe({
            BaseEntity<List<TypePickerBeen>>().apply {
                val list = mutableListOf<TypePickerBeen>()
                // Carries the response status over, so the observer still sees it when the result
                // is null. In that case the list stays empty.
                it.copyResponseStatus(this)
                it.result?.forEach { item ->
                    list.add(TypePickerBeen(item.key, item.value))
                }
                result = list
            }
        }, observer,this)

    override fun getClass4List(observer: Observer<BaseEntity<List<TypePickerBeen>>>) = api.getClass4Map()
        .mapAndSubscribe({
            BaseEntity<List<TypePickerBeen>>().apply {
                val list = mutableListOf<TypePickerBeen>()
                it.copyResponseStatus(this)
                it.result?.forEach { item ->
                    list.add(TypePickerBeen(item.key, item.value))
                }
                result = list
            }
        }, observer,this)
}
