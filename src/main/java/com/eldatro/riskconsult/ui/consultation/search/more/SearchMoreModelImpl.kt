/*
 * Runs a paged keyword search for one result category, chosen by an integer type, and turns each
 * response into a flat list for display. The search method picks the matching Api call and passes
 * the keywords, page number and size through. It then maps the response into a fresh BaseEntity
 * that keeps the same code and msg. Each mapper casts every record to that category's bean type,
 * fills its ss-prefixed fields from highlightKeyword with the <em> and </em> pair, and flags every
 * row except the last for a divider. The built observable goes to subscribe from BaseModelImpl
 * together with the caller's observer.
 */
package com.eldatro.riskconsult.ui.consultation.search.more

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.fragment.search.entity.DataSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.ExpertSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.LiveSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.MechanismSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.RiskInformationSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.VideoSearchBeen
import io.reactivex.Observable
import io.reactivex.Observer

class SearchMoreModelImpl : BaseModelImpl<Api>(), SearchMoreContract.Model {

    /**
     * Created on first access, so no Api instance exists until the first search runs.
     */
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    @Suppress("UNCHECKED_CAST")
    override fun search(
        observer: Observer<BaseEntity<List<Any>>>,
        keywords: String?,
        type: Int,
        current: Int,
        size: Int?
    ) {
        // Stays null for any type not listed below, such as 12 or anything above 19; in that case
        // no request is made and the observer is never handed to subscribe.
        var observable: Observable<BaseEntity<List<Any>>>? = null
        // The third request parameter keeps its default value unless given explicitly
        when (type) {
            // Types 0 to 6 and 14 to 18 all share the wrapDataSearch mapping and differ only in
            // which Api call they make.
            0 -> observable = api.searchPoints(keywords, current, 20, size)
                .map { wrapDataSearch(it) }
            1 -> observable = api.searchHospitals(keywords, current, 20, size)
                .map { wrapDataSearch(it) }
            2 -> observable = api.searchLives(keywords, current, 20, size)
                .map { wrapDataSearch(it) }
            3 -> observable = api.searchMedical(keywords, current, 20, size)
                .map { wrapDataSearch(it) }
            4 -> observable = api.searchHints(keywords, current, 20, size)
                .map { wrapDataSearch(it) }
            5 -> observable = api.searchTests(keywords, current, 20, size)
                .map { wrapDataSearch(it) }
            6 -> observable = api.searchDataRecords(keywords, current, 20, size)
                .map { wrapDataSearch(it) }
            // Types 7 and 8 make the same request, and this branch passes 150 as the third
            // argument where every other branch passes 20.
            7, 8 -> {
                observable = api.searchRisks(keywords, current, 150, size).map {
                    val mutableList = mutableListOf<Any>()
                    // A new entity is built because the response is typed over BaseListBeen, while
                    // the observer expects BaseEntity<List<Any>>.
                    val result = BaseEntity<List<Any>>()
                    result.code = it.code
                    result.msg = it.msg
                    // If result or records is null, the loop is skipped and an empty list is
                    // returned, while code and msg are still copied.
                    it.result?.records?.forEachIndexed { i, been ->
                        been as RiskInformationSearchBeen
                        been.ssTitle = highlightKeyword(been.title, "<em>", "</em>")
                        been.ssIntroduction = highlightKeyword(been.introduction, "<em>", "</em>")
                        // Compares the index against the last index, so with three records indices
                        // 0 and 1 get a divider and index 2 does not; the final row never draws
                        // one.
                        been.showDivider = i != (it.result?.records?.size ?: 0) - 1
                        mutableList.add(been)
                    }
                    result.result = mutableList
                    result
                }
            }
            9 -> observable = api.searchLectures(keywords, current, 20, size)
                .map {
                    val mutableList = mutableListOf<Any>()
                    val result = BaseEntity<List<Any>>()
                    result.code = it.code
                    result.msg = it.msg
                    it.result?.records?.forEachIndexed { i, been ->
                        been as VideoSearchBeen
                        been.ssTitle = highlightKeyword(been.title, "<em>", "</em>")
                        been.showDivider = i != (it.result?.records?.size ?: 0) - 1
                        mutableList.add(been)
                    }
                    result.result = mutableList
                    result
                }
            10 -> observable = api.searchVideos(keywords, current, 20, size)
                .map {
                    val mutableList = mutableListOf<Any>()
                    val result = BaseEntity<List<Any>>()
                    result.code = it.code
                    result.msg = it.msg
                    it.result?.records?.forEachIndexed { i, been ->
                        been as ExpertSearchBeen
                        // Type 10 highlights only the name field instead of a title.
                        been.ssName = highlightKeyword(been.name, "<em>", "</em>")
                        been.showDivider = i != (it.result?.records?.size ?: 0) - 1
                        mutableList.add(been)
                    }
                    result.result = mutableList
                    result
                }
            // Types 11 and 13 use the hospital search but map its records as MechanismSearchBeen,
            // highlighting name, address and rank.
            11, 13 -> {
                observable = api.searchHospitals(keywords, current, 20, size)
                    .map {
                        val mutableList = mutableListOf<Any>()
                        val result = BaseEntity<List<Any>>()
                        result.code = it.code
                        result.msg = it.msg
                        it.result?.records?.forEachIndexed { i, been ->
                            been as MechanismSearchBeen
                            been.ssName = highlightKeyword(been.name, "<em>", "</em>")
                            been.ssAddress = highlightKeyword(been.address, "<em>", "</em>")
                            been.ssRank = highlightKeyword(been.rank, "<em>", "</em>")
                            been.showDivider = i != (it.result?.records?.size ?: 0) - 1
                            mutableList.add(been)
                        }
                        result.result = mutableList
                        result
                    }
            }
            14 -> observable = api.searchNormal(keywords, current, 20, size)
                .map { wrapDataSearch(it) }

            15 -> observable = api.searchExperts(keywords, current, 20, size)
                .map { wrapDataSearch(it) }
            16 -> observable = api.searchGuides(keywords, current, 20, size)
                .map { wrapDataSearch(it) }
            17 -> observable = api.searchDrugs(keywords, current, 20, size)
                .map { wrapDataSearch(it) }
            18 -> observable = api.searchCenter(keywords, current, 20, size)
                .map { wrapDataSearch(it) }
            // Type 19 highlights only the title of each LiveSearchBeen.
            19 -> observable = api.searchHealth(keywords, current, 20, size)
                .map {
                    val mutableList = mutableListOf<Any>()
                    val result = BaseEntity<List<Any>>()
                    result.code = it.code
                    result.msg = it.msg
                    it.result?.records?.forEachIndexed { i, been ->
                        been as LiveSearchBeen
                        been.ssTitle = highlightKeyword(been.title, "<em>", "</em>")
                        been.showDivider = i != (it.result?.records?.size ?: 0) - 1
                        mutableList.add(been)
                    }
                    result.result = mutableList
                    result
                }
        }
        // Subscribes only when one of the branches above assigned a request.
        observable?.let { subscribe(observer, it) }
    }

    /**
     * Shared mapper for the data-style categories. Each record is cast to DataSearchBeen, its
     * title and introduction are run through highlightKeyword, and its showDivider is set. The
     * beans are changed in place and added as they are, so the returned list holds the same
     * objects as the response.
     */
    fun wrapDataSearch(entity: BaseEntity<out BaseListBeen<out Any>>): BaseEntity<List<Any>> {
        val mutableList = mutableListOf<Any>()
        val result = BaseEntity<List<Any>>()
        result.code = entity.code
        result.msg = entity.msg
        entity.result?.records?.forEachIndexed { i, been ->
            been as DataSearchBeen
            been.ssTitle = highlightKeyword(been.title, "<em>", "</em>")
            been.ssIntroduction = highlightKeyword(been.introduction, "<em>", "</em>")
            been.showDivider = i != (entity.result?.records?.size ?: 0) - 1
            mutableList.add(been)
        }
        result.result = mutableList
        return result
    }
}
