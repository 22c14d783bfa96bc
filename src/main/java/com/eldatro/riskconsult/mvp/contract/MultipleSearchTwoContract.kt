/*
 * Contract for search results by category. The View shows keyword results, download info and the
 * outcome of emailing a resource, and the Presenter and Model also submit a search task.
 */
package com.eldatro.riskconsult.mvp.contract

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.DownloadInfoBeen
import com.eldatro.riskconsult.entity.request.RQSearchTaskBeen
import io.reactivex.Observer

/**
 * 分类搜索结果：按类型搜索、下载信息、发送到邮箱、搜索任务
 */
interface MultipleSearchTwoContract {
    interface View : BaseContract.BaseView {
        fun showEmailResult(result: Boolean)
        fun showDownloadInfo(been: DownloadInfoBeen)
        fun showKeywordList(list: List<Any>)
    }

    interface Presenter : BaseContract.BasePresenter {
        fun sendIndexEmail(indexId: String, email: String)
        fun loadDownloadInfo(id: String)
        /**
         * Its parameters differ from the Model's searchByType, which takes a non-null type, a
         * single pageIndex and a nullable tagId.
         */
        fun loadKeywordList(keyword: String?, pageNum: Int, pageSize: Int, type: Int?)
        fun submitSearchTask(been: RQSearchTaskBeen)
    }

    interface Model : BaseContract.BaseModel {
        fun submitSearchTask(observer: Observer<BaseEntity<Boolean>>, params: RQSearchTaskBeen)
        fun getDownloadInfo(observer: Observer<BaseEntity<DownloadInfoBeen>>, indexId: String)
        fun shareByEmail(observer: Observer<BaseEntity<Boolean>>, indexId: String, email: String)
        /**
         * Results come as an untyped List<Any>, the same type showKeywordList receives.
         */
        fun searchByType(observer: Observer<BaseEntity<List<Any>>>, keyword: String?, type: Int, pageIndex: Int, tagId: Int?)
    }
}
