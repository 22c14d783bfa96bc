/*
 * Fetches the child categories of one category id from CollegeApi.getSonTypes and feeds the
 * response to the caller's observer through the base subscribe. The API service is created on
 * first request.
 */
package com.eldatro.riskconsult.ui.college.level

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.college.CollegeApi
import com.eldatro.riskconsult.ui.college.entity.LevelBeen
import io.reactivex.Observer

class LevelModelImpl : BaseModelImpl<CollegeApi>(), LevelContract.Model {
    override val api: CollegeApi by lazy { NetManager.getInstance().create(CollegeApi::class.java) }

    override fun loadLevelList(observer: Observer<BaseEntity<List<LevelBeen>>>, id: String) = subscribe(observer, api.getSonTypes(id))
}
