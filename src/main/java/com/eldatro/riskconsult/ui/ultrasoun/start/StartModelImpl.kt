/*
 * Network side of the start screen. loadTypes fetches a map of type ids to names and turns it into
 * picker items while keeping the response code and message; submit builds a multipart form from
 * the selected type and the image files and uploads it. Both hand their Observable together with
 * the caller's observer to subscribe from the base class.
 */
package com.eldatro.riskconsult.ui.ultrasoun.start

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.ultrasoun.entity.RQSubmitBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen
import com.eldatro.riskconsult.ui.ultrasoun.net.AIApiService
import com.eldatro.riskconsult.ui.ultrasoun.net.AINetManager
import io.reactivex.Observer
import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

class StartModelImpl : BaseModelImpl<AIApiService?>(), StartContract.Model{

    /**
     * Created on first use by the shared network manager.
     */
    override val api: AIApiService by lazy {
        AINetManager.getInstance()
            .createApiService()
    }

    override fun loadTypes(observer: Observer<BaseEntity<MutableList<TypePickerBeen>>>) {
        subscribe(observer, api.class4Map
            .map {
                // Carry the response status over and turn the id/name map into picker items
                val response = BaseEntity<MutableList<TypePickerBeen>>()
                response.resCode = it.resCode
                response.errMsg = it.errMsg
                val list = mutableListOf<TypePickerBeen>()
                // A null result gives an empty list rather than null, so the presenter always gets
                // a list; item order follows the map's iteration order.
                it.result?.forEach { map ->
                    list.add(
                        TypePickerBeen(
                        map.key,
                        map.value
                    ))
                }
                response.result = list
                response
            })
    }

    override fun submit(observer: Observer<BaseEntity<Any>>, been: RQSubmitBeen) {
        val builder = MultipartBody.Builder()
        builder.setType(MultipartBody.FORM)
            .addFormDataPart("class4-select", been.class4_select ?: "0")
        // Each file becomes its own part under the same field name, carrying the file's name and
        // always declared as JPEG; an empty list adds no file parts.
        been.images.forEach {
            builder.addFormDataPart("images[]", it.name, RequestBody.create(MediaType.parse("image/jpeg"), it))
        }
        subscribe(observer, api.uploadFile(builder.build()))
    }
}
