package com.eldatro.riskconsult.mvp.model

import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.mvp.contract.ModifyPwsdContract

class ModifyPwsdModel : BaseModelImpl<Api>(), ModifyPwsdContract.Model {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }
}
