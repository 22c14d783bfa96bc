/*
 * Issues the paged case query for the presenter. It passes the filters, the offset as a string and
 * a fixed page size of "10", and hands the call and the observer to the inherited subscribe.
 */
package com.eldatro.riskconsult.ui.ultrasoun.finish

import com.dratetix.lib_common.entity.AIBaseListEntity
import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.ultrasoun.entity.AICaseBeen
import com.eldatro.riskconsult.ui.ultrasoun.net.AIApiService
import com.eldatro.riskconsult.ui.ultrasoun.net.AINetManager
import io.reactivex.Observer

class FinishModelImpl : BaseModelImpl<AIApiService>(), FinishContract.Model {
    override val api by lazy { AINetManager.getInstance().createApiService() }


    override fun queryAICases(
        observer: Observer<BaseEntity<AIBaseListEntity<AICaseBeen>>>,
        stage: Int,
        checkType: Int,
        standard: Int,
        section: Int,
        start: Int
    ) {
        // The argument order differs from this method's parameters (checkType, section, stage,
        // offset, standard, size), so it must stay in step with queryImages.
        subscribe(observer, api.queryImages(checkType,section,stage,start.toString(),standard,"10"))
    }
}
