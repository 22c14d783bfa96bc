/*
 * Loads one batch of child categories and hands it to the view together with the level the caller
 * passed in. A failed request is dropped, so the view keeps its current list and path.
 */
package com.eldatro.riskconsult.ui.college.level

import com.eldatro.riskconsult.base.mvp.BasePresenterImpl
import com.eldatro.riskconsult.ui.college.entity.LevelBeen

class LevelPresenterImpl(view: LevelContract.View) :
    BasePresenterImpl<LevelContract.View, LevelContract.Model>(view), LevelContract.Presenter {
    override val model: LevelContract.Model by lazy { LevelModelImpl() }

    /** position 为这批子分类所在的层级 */
    fun loadLevelList(id: String, position: Int) = model.loadLevelList(object : CommonObserver<List<LevelBeen>>() {
        override fun onSuccess(t: List<LevelBeen>) = view.showLevelList(t, position)
        override fun onFailure(msg: String?) {}
    }, id)
}
