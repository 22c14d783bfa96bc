package com.eldatro.riskconsult.ui.ultrasoun.qa.list

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.QAContentBeen
import io.reactivex.Observer

/**
 * Model behind the Q&A list; every request goes through the lazily created API proxy.
 */
class QAListModelImpl : BaseModelImpl<Api>(), QAListContract.Model {

    override val api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun getQAContentList(
        observer: Observer<BaseEntity<BaseListBeen<QAContentBeen>>>,
        questionTypeId: Int?,
        createTimeBegin: String?,
        keyword:String?,
        pageIndex: Int
    ) {
        // Named arguments matter here: createTimeBegin and keyword are both String?, so swapping
        // them positionally would still compile.
        subscribe(
            observer,
            api.getClientQuestions(
                questionTypeId,
                createTimeBegin,
                keyword,
                pageIndex, 20
            )
        )
    }

}
