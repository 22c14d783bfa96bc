/*
 * Gives the type screen's model a lazily created Api service from NetManager and adds no requests
 * of its own.
 */
package com.eldatro.riskconsult.ui.ultrasoun.qa.type

import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl

class TypeModelImpl : BaseModelImpl<Api>(), TypeContract.Model {
    override val api by lazy { NetManager.getInstance().create(Api::class.java) }
}
