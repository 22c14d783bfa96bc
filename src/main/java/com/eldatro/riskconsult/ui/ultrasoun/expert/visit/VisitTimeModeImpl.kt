/*
 * Model for the visit-time screen; its api is created through the NetManager singleton on first
 * access.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.visit

import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl

class VisitTimeModeImpl: BaseModelImpl<Api>(), VisitTimeContract.Model {
    override val api by lazy { NetManager.getInstance().create(Api::class.java) }

}
