/*
 * Fetches one page of client questions from the Api and passes the resulting stream, with the
 * caller's observer, to the base class's subscribe. The Api service is created lazily from the
 * NetManager singleton on first use.
 */
package com.eldatro.riskconsult.ui.ultrasoun.qa.list

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.QAContentBeen
import io.reactivex.Observer

class QAListModelImpl : BaseModelImpl<Api>(), QAListContract.Model {

    override val api by lazy { NetManager.getInstance().create(Api::class.java) }

    /**
     * The page size is fixed at 20 and passed as the last argument, so callers choose only which
     * page, by pageIndex.
     */
    override fun getQAContentList(
        observer: Observer<BaseEntity<BaseListBeen<QAContentBeen>>>,
        descCode: Int?,
        typeId: String?,
        keyword:String?,
        pageIndex: Int
    ) {
        // Named arguments matter here: typeId and keyword are both String?, so swapping
        // them positionally would still compile.
        subscribe(
            observer,
            api.getClientQuestions(
                descCode,
                typeId,
                keyword,
                pageIndex, 20
            )
        )
    }

}
