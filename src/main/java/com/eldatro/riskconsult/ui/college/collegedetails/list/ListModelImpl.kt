/*
 * Fetches pages and likes for a college details tab. Types 1 to 4 and the default share one page
 * call, with the path chosen by type. The raw response is parsed by hand, so each record becomes
 * the concrete bean class for its type while the list keeps the common ViewResIdIm type. Dynamic
 * lists and likes use their own typed endpoints, and both paged calls request 20 items per page.
 */
package com.eldatro.riskconsult.ui.college.collegedetails.list

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.DynamicBeen
import com.eldatro.riskconsult.ui.college.CollegeApi
import com.eldatro.riskconsult.ui.college.detailslist.DetailsListContract
import com.eldatro.riskconsult.ui.college.entity.CollegeDetailsBeen
import com.google.gson.Gson
import com.google.gson.JsonObject
import io.reactivex.Observer

class ListModelImpl : BaseModelImpl<CollegeApi>(), DetailsListContract.Model {
    override val api: CollegeApi by lazy { NetManager.getInstance().create(CollegeApi::class.java) }

    // 分类的 dataType 决定分页地址和条目类型
    private val pages = mapOf(
        1 to ("college/small-video/cli-page" to CollegeDetailsBeen.VideoBeen::class.java),
        2 to ("college/lecture-video/cli-page" to CollegeDetailsBeen.LectureVideoBeen::class.java),
        3 to ("college/case/cli-page" to CollegeDetailsBeen.DiscussBeen::class.java),
        4 to ("college/article/cli-page" to CollegeDetailsBeen.ArticleBeen::class.java))

    fun loadDynamicList(observer: Observer<BaseEntity<BaseListBeen<DynamicBeen>>>, expertId: String, current: Int) =
        subscribe(observer, api.getTalkContentPage(expertId, current, 20))

    override fun updateThumbState(observer: Observer<BaseEntity<Boolean>>, id: String, thumb: Boolean) {
        // thumb true likes the case; false removes the like.
        subscribe(observer, if (thumb) api.thumbCase(id) else api.unthumbCase(id))
    }

    override fun loadDetailsPage(observer: Observer<BaseEntity<BaseListBeen<CollegeDetailsBeen.ViewResIdIm>>>, type: Int, typeId: String, current: Int) {
        // Any type not in the map, including 0 and 5, uses the aspect page and AspectAxisBeen.
        val (url, cls) = pages[type] ?: ("college/aspect/cli-page" to CollegeDetailsBeen.AspectAxisBeen::class.java)
        subscribe(observer, api.getUrlPage(url, typeId, current, 20).map { body ->
            val gson = Gson()
            val json = gson.fromJson(body.string(), JsonObject::class.java)
            // A missing code field makes asInt throw inside map, which reaches the observer as a
            // stream error; msg may stay null.
            val entity = BaseEntity<BaseListBeen<CollegeDetailsBeen.ViewResIdIm>>().apply { code = json.get("code").asInt; msg = json.get("msg")?.asString }
            // A missing or non-object result leaves entity.result null, while code and msg are
            // still passed on.
            json.get("result")?.takeIf { it.isJsonObject }?.asJsonObject?.let { result ->
                entity.result = BaseListBeen<CollegeDetailsBeen.ViewResIdIm>().apply {
                    this.current = result.get("current").asInt
                    this.pages = result.get("pages").asInt
                    // Each record is deserialized with its type's class; for example, type 3
                    // yields DiscussBeen items.
                    result.getAsJsonArray("records").forEach { records.add(gson.fromJson(it, cls)) }
                }
            }
            entity
        })
    }
}
