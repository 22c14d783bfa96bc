/*
 * Model base that builds the app's Api interface from NetManager on first access and reuses that
 * instance afterwards.
 */
package com.eldatro.riskconsult.base.mvp.comment

import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl

/**
 * 带评论的页面的 Model 基类
 */
open class CommentBaseModelImpl : BaseModelImpl<Api>() {
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }
}
