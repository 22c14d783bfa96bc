/*
 * Supplies the video category list by subscribing the caller's observer to api.getTvTypes("0")
 * through the inherited subscribe helper.
 */
package com.eldatro.riskconsult.ui.video.tv

import com.dratetix.lib_common.entity.BaseEntity
import com.eldatro.riskconsult.base.mvp.comment.CommentBaseModelImpl
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen
import io.reactivex.Observer

class TVModelImpl : CommentBaseModelImpl(), TVContract.Model {
    /** 视频的一级分类 */
    override fun loadMultipleTypes(subscriber: Observer<BaseEntity<List<MultipleTypeBeen>>>) = subscribe(subscriber, api.getTvTypes("0"))
}
