/*
 * Loads the user profile and a new-feedback flag as two requests and zips them into one profile
 * result for the observer. The flag is written into the profile's newMsg field, and the phone and
 * email are saved to preferences along the way.
 */
package com.eldatro.riskconsult.ui.ultrasoun.mine

import android.text.TextUtils
import com.dratetix.lib_common.entity.BaseEntity
import com.dratetix.lib_common.net.NetManager
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.eldatro.riskconsult.Api
import com.eldatro.riskconsult.base.mvp.BaseModelImpl
import com.eldatro.riskconsult.entity.commont.UserBeen
import io.reactivex.Observable
import io.reactivex.Observer
import io.reactivex.functions.BiFunction

class MineModelImpl : BaseModelImpl<Api>(), MineContract.Model{
    override val api: Api by lazy { NetManager.getInstance().create(Api::class.java) }

    override fun getUserInfo(observer: Observer<BaseEntity<UserBeen>>) {
        val observable = api.getUserInfoV2()
        // Reads the time stored under lastMsgTime. A missing or empty value becomes "0", which is
        // sent to the feedback check.
        var lastMsgTime = SharedPrefUtil.open("SharedPreferences_yszk").getString("lastMsgTime")
        if (TextUtils.isEmpty(lastMsgTime)) lastMsgTime = "0"
        // zip emits only when both requests have emitted. If either fails, the observer gets the
        // error and no profile.
        subscribe(observer, Observable.zip(
            observable,
            api.checkNewFeedback(
                if (TextUtils.isEmpty(lastMsgTime)) System.currentTimeMillis().toString() else lastMsgTime
            ),
            BiFunction<BaseEntity<UserBeen>, BaseEntity<Boolean>, BaseEntity<UserBeen>> { userInfo: BaseEntity<UserBeen>, newFeedback: BaseEntity<Boolean> ->
                userInfo.result?.newMsg = newFeedback.result?:false
                // 用户反馈页的联系方式取这里存下的手机号与邮箱
                userInfo.result?.let { SharedPreferencesHelper.setUserPhone(it.telNum); SharedPreferencesHelper.setUserEmail(it.email) }
                userInfo
            }
        ))
    }

}
