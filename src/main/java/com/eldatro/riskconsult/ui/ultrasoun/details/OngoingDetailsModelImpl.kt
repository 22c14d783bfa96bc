/*
 * Model for the details screen: api is an AIApiService built by NetManager when it is first read,
 * and then reused.
 */
package com.eldatro.riskconsult.ui.ultrasoun.details

import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.ultrasoun.net.AIApiService

class OngoingDetailsModelImpl : BaseModelImpl<AIApiService>(),
    OngoingDetailsContract.Model {
    override val api by lazy { NetManager.getInstance().create(AIApiService::class.java) }
}
