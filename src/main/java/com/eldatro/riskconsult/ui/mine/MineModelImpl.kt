/*
 * Wraps the profile screen's network calls: each method builds an Rx request from the Api and
 * passes it, with the caller's observer, to the inherited subscribe. Only the user-info call
 * changes the response on its way. It saves the phone and email to preferences and turns
 * authEndTime into a date string before the observer sees it. The new-message check reads a stored
 * timestamp before it sends its request.
 */
package com.eldatro.riskconsult.ui.mine

import android.text.TextUtils
import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.UserBeen
import io.reactivex.Observer

class MineModelImpl : BaseModelImpl<Api>(), MineContract.Model {

    /**
     * Built on first access and reused for every later request from this model.
     */
    override val api: Api by lazy {
        NetManager.getInstance().create(Api::class.java)
    }

    override fun getFansCount(observer: Observer<BaseEntity<Int>>) {
        subscribe(observer, api.getFansCount(null))
    }

    override fun getUserInfo(observer: Observer<BaseEntity<UserBeen>>) {
        val ob = api.getUserInfoV2()
            .map {
                it.result?.apply {
                    SharedPreferencesHelper.setUserPhone(telNum)
                    SharedPreferencesHelper.setUserEmail(email)
                    // Replaces the numeric string with its formatted form; a non-numeric value
                    // makes toLong throw, and map then hands that exception to the observer as an
                    // error.
                    authEndTime = TimeUtils.ofDateStrLong(authEndTime.toLong())
                }
                it
            }
        subscribe(observer, ob)
    }

    override fun getHasNewMessage(observer: Observer<BaseEntity<Boolean>>) {
        val result = SharedPrefUtil.open("SharedPreferences_yszk").getString("lastMsgTime")
        // A missing or empty stored time is sent as "0".
        val lastMsgTime: String = if (TextUtils.isEmpty(result)) "0" else result
        subscribe(
            observer, api.checkNewFeedback(
                if (TextUtils.isEmpty(lastMsgTime)) System.currentTimeMillis().toString()
                else lastMsgTime
            )
        )
    }

    override fun getFollowCount(observer: Observer<BaseEntity<String>>) {
        subscribe(observer, api.getFocusCount(null))
    }
}
