/*
 * Creates the college network API on first use and passes each request's Observable, together with
 * the caller's observer, to the inherited subscribe. Joining, loading info, following and
 * unfollowing all follow this path, and each result reaches the caller's observer.
 */
package com.eldatro.riskconsult.ui.college.collegedetails

import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.ui.college.CollegeApi
import com.eldatro.riskconsult.ui.college.entity.CollegeInfoBeen
import io.reactivex.Observer

class CollegeDetailsModelImpl : BaseModelImpl<CollegeApi>(), CollegeDetailsContract.Model {
    /**
     * The API is built only on the first access to api. Later requests reuse the same instance, so
     * NetManager is not touched until a request is made.
     */
    private val apiLazy =
        lazy { NetManager.getInstance().create(CollegeApi::class.java) }

    override val api: CollegeApi get() {
        return apiLazy.value
    }


    /**
     * Joins through the joinCollege endpoint, and its Boolean result goes straight to the
     * observer.
     */
    override fun requestJoinCollege(observer: Observer<BaseEntity<Boolean>>, collegeId: String) {
        subscribe(observer, api.joinCollege(collegeId))
    }
    /**
     * The collegeId goes to getCollegeInfo unchanged, and the observer receives the whole
     * CollegeInfoBeen.
     */
    override fun requestCollegeInfo(observer: Observer<BaseEntity<CollegeInfoBeen>>, collegeId: String) {
        subscribe(observer, api.getCollegeInfo(collegeId))
    }

    /**
     * userId may be null and is passed to the endpoint unchanged.
     */
    override fun requestFocusCollege(observer: Observer<BaseEntity<Any>>, userId: String?) {
        subscribe(observer, api.focus(userId))
    }

    override fun requestCancelFocusCollege(observer: Observer<BaseEntity<Any>>, userId: String?) {
        subscribe(observer, api.cancelFocus(userId))
    }
}
