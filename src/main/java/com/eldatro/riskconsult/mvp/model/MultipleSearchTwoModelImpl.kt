/*
 * Sends search, download-info and email-sharing requests through the Api service and hands each
 * request, with the caller's observer, to the inherited subscribe. searchByType picks one endpoint
 * by its numeric type. It then maps the response into a BaseEntity<List<Any>> that keeps the
 * response's code, msg, success and timestamp. Each record in that list gets highlighted text
 * fields and a divider flag. highlightSearchResult does this mapping for DataSearchBeen pages, and
 * several types repeat the same steps inline for their own record classes.
 */
package com.eldatro.riskconsult.mvp.model

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.DownloadInfoBeen
import com.eldatro.riskconsult.entity.request.RQSearchTaskBeen
import com.eldatro.riskconsult.mvp.contract.MultipleSearchTwoContract
import com.eldatro.riskconsult.ui.fragment.search.entity.DataSearchBeen
import io.reactivex.Observer

class MultipleSearchTwoModelImpl : BaseModelImpl<Api>(),
    MultipleSearchTwoContract.Model {

    /**
     * Built once on first access through NetManager, so no Api instance exists until a request
     * method runs.
     */
    override val api by lazy {
        NetManager.getInstance().create(Api::class.java)
    }

    override fun submitSearchTask(
        observer: Observer<BaseEntity<Boolean>>,
        params: RQSearchTaskBeen
    ) {
        // params goes to the endpoint unchanged, and the observer receives the endpoint's Boolean
        // result as delivered by subscribe.
        subscribe(observer,api.searchTask(params))
    }

    override fun getDownloadInfo(observer: Observer<BaseEntity<DownloadInfoBeen>>, indexId: String) {
        // indexId is passed as given, with no check for an empty value.
        subscribe(observer,api.getDownloadInfo(indexId))
    }

    override fun shareByEmail(
        observer: Observer<BaseEntity<Boolean>>,
        indexId: String,
        email: String
    ) {
        // Sharing goes through the checkDownloadCost endpoint with both the indexId and the email,
        // so the observer gets that endpoint's Boolean answer.
        subscribe(observer,api.checkDownloadCost(indexId,email))
    }

    override fun searchByType(
        observer: Observer<BaseEntity<List<Any>>>,
        keyword: String?,
        type: Int,
        pageIndex: Int,
        tagId: Int?
    ) {
        // each type has its own search endpoint; unknown types send no request
        val flowable = when(type){
            // Every branch except 7/8 asks for pages of 20 records, so pageIndex walks through
            // results 20 at a time.
            0 -> {
                api.searchGuides(keyword, pageIndex, 20, tagId).map { highlightSearchResult(it) }
            }
            1 -> {
                api.searchNormal(keyword, pageIndex, 20, tagId).map { highlightSearchResult(it) }
            }
            2 -> {
                api.searchHints(keyword, pageIndex, 20, tagId).map { highlightSearchResult(it) }
            }
            3 -> {
                api.searchMedical(keyword, pageIndex, 20, tagId).map { highlightSearchResult(it) }
            }
            4 -> {
                api.searchPoints(keyword, pageIndex, 20, tagId).map { highlightSearchResult(it) }
            }
            5 -> {
                api.searchHealth(keyword, pageIndex, 20, tagId).map { highlightSearchResult(it) }
            }
            6 -> {
                api.searchTests(keyword, pageIndex, 20, tagId).map { highlightSearchResult(it) }
            }
            7, 8 -> {
                // Types 7 and 8 share this endpoint and ask for 150 records per page instead of
                // 20.
                api.searchRisks(keyword, pageIndex, 150, tagId).map {
                        t->
                    BaseEntity<List<Any>>().apply {
                        code = t.code
                        msg = t.msg
                        success = t.success
                        timestamp = t.timestamp
                        result = mutableListOf<Any>().apply {
                            t.result?.records?.forEachIndexed { index, been ->
                                been.run {
                                    // The record itself is changed in place, and the same object
                                    // is then added to the new list.
                                    ssTitle = highlightKeyword(
                                        title,
                                        "<em>",
                                        "</em>"
                                    )
                                    ssIntroduction = highlightKeyword(
                                        introduction,
                                        "<em>",
                                        "</em>"
                                    )
                                    // The divider is false only on the last record. With 3
                                    // records, indexes 0 and 1 get true and index 2 gets false.
                                    showDivider = (index!=(t.result?.records?.size?:0)-1)
                                }
                                add(been)
                            }
                        }
                    }
                }
            }
            9 -> {
                api.searchVideos(keyword, pageIndex, 20, tagId).map {
                        t->
                    BaseEntity<List<Any>>().apply {
                        code = t.code
                        msg = t.msg
                        success = t.success
                        timestamp = t.timestamp
                        result = mutableListOf<Any>().apply {
                            t.result?.records?.forEachIndexed { index, been ->
                                been.run {
                                    // Only the title is highlighted for this record type.
                                    ssTitle = highlightKeyword(
                                        title,
                                        "<em>",
                                        "</em>"
                                    )
                                    showDivider = (index!=(t.result?.records?.size?:0)-1)
                                }
                                add(been)
                            }
                        }
                    }
                }
            }
            10 -> {
                api.searchExperts(keyword, pageIndex, 20, tagId).map {
                        t->
                    BaseEntity<List<Any>>().apply {
                        code = t.code
                        msg = t.msg
                        success = t.success
                        timestamp = t.timestamp
                        result = mutableListOf<Any>().apply {
                            t.result?.records?.forEachIndexed { index, been ->
                                been.run {
                                    // Records from this endpoint are highlighted on their name
                                    // alone.
                                    ssName = highlightKeyword(
                                        name,
                                        "<em>",
                                        "</em>"
                                    )
                                    showDivider = (index!=(t.result?.records?.size?:0)-1)
                                }
                                add(been)
                            }
                        }
                    }
                }
            }
            11, 13 -> {
                // Types 11 and 13 share this endpoint. Name, address and rank each get their own
                // highlighted copy.
                api.searchHospitals(keyword, pageIndex, 20, tagId).map {
                        t->
                    BaseEntity<List<Any>>().apply {
                        code = t.code
                        msg = t.msg
                        success = t.success
                        timestamp = t.timestamp
                        result = mutableListOf<Any>().apply {
                            t.result?.records?.forEachIndexed { index, been ->
                                been.run {
                                    ssName = highlightKeyword(
                                        name,
                                        "<em>",
                                        "</em>"
                                    )
                                    ssAddress = highlightKeyword(
                                        address,
                                        "<em>",
                                        "</em>"
                                    )
                                    ssRank = highlightKeyword(
                                        rank,
                                        "<em>",
                                        "</em>"
                                    )
                                    showDivider = (index!=(t.result?.records?.size?:0)-1)
                                }
                                add(been)
                            }
                        }
                    }
                }
            }
            14 -> {
                api.searchLectures(keyword, pageIndex, 20, tagId).map { highlightSearchResult(it) }
            }
            15 -> {
                api.searchDrugs(keyword, pageIndex, 20, tagId).map { highlightSearchResult(it) }
            }
            16 -> {
                api.searchPregnancy(keyword, pageIndex, 20, tagId).map { highlightSearchResult(it) }
            }
            17 -> {
                api.searchProgress(keyword, pageIndex, 20, tagId).map { highlightSearchResult(it) }
            }
            18 -> {
                api.searchCenter(keyword, pageIndex, 20, tagId).map { highlightSearchResult(it) }
            }
            19 -> {
                api.searchLives(keyword, pageIndex, 20, tagId).map {
                        t->
                    BaseEntity<List<Any>>().apply {
                        code = t.code
                        msg = t.msg
                        success = t.success
                        timestamp = t.timestamp
                        result = mutableListOf<Any>().apply {
                            t.result?.records?.forEachIndexed { index, been ->
                                been.run {
                                    ssTitle = highlightKeyword(
                                        title,
                                        "<em>",
                                        "</em>"
                                    )
                                    showDivider = (index!=(t.result?.records?.size?:0)-1)
                                }
                                add(been)
                            }
                        }
                    }
                }
            }
            22 -> {
                // This endpoint takes no tagId, so any tagId passed in is ignored for type 22.
                api.searchCollege(keyword,pageIndex,20).map {
                    t->
                    BaseEntity<List<Any>>().apply {
                        code = t.code
                        msg = t.msg
                        success = t.success
                        timestamp = t.timestamp
                        result = mutableListOf<Any>().apply {
                            t.result?.records?.forEachIndexed { index, been ->
                                been.run {
                                    // This record's name, not a title, fills ssTitle.
                                    ssTitle = highlightKeyword(
                                        name,
                                        "<em>",
                                        "</em>"
                                    )
                                    showDivider = (index!=(t.result?.records?.size?:0)-1)
                                }
                                add(been)
                            }
                        }
                    }
                }
            }
            else -> {
                // Types 12, 20, 21, negatives and anything above 22 land here.
                null
            }
        }
        // With a null result nothing is subscribed, so the observer gets neither a result nor an
        // error.
        flowable?.let { subscribe(observer,it) }
    }

    /**
     * Shared mapping for the endpoints that return DataSearchBeen pages. Title and introduction
     * are each passed to highlightKeyword with the "<em>" and "</em>" tags, and the marked text is
     * stored in ssTitle and ssIntroduction.
     */
    fun highlightSearchResult(t: BaseEntity<BaseListBeen<DataSearchBeen>>): BaseEntity<List<Any>> {
        return BaseEntity<List<Any>>().apply {
            code = t.code
            msg = t.msg
            success = t.success
            timestamp = t.timestamp
            result = mutableListOf<Any>().apply {
                // A null result or null records skips the loop and leaves an empty list, while the
                // status fields are still copied.
                t.result?.records?.forEachIndexed { index, been ->
                    been.run {
                        ssTitle = highlightKeyword(
                            title,
                            "<em>",
                            "</em>"
                        )
                        ssIntroduction = highlightKeyword(
                            introduction,
                            "<em>",
                            "</em>"
                        )
                        // The records here are non-null, so the size?:0 fallback never applies.
                        showDivider = (index!=(t.result?.records?.size?:0)-1)
                    }
                    add(been)
                }
            }
        }
    }

}
