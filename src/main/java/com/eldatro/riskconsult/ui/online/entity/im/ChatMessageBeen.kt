/*
 * Chat message record whose text fields all default to empty, plus two helpers that build storage
 * keys from the account saved in shared preferences.
 */
package com.eldatro.riskconsult.ui.online.entity.im

import com.dratetix.lib_common.utils.SharedPrefUtil

/** 直播间聊天消息（me 为 "1" 时是自己发的） */
class ChatMessageBeen {
    var id = ""
    var busId = ""
    var me = ""
    var fm = ""
    var um = ""
    var avt = ""
    var am = ""
    var gd = ""
    var to = ""
    var cmd = ""
    var tp = ""
    var msg = ""
    var ext = ""
    var hos = ""
    var pf = ""
    var pfv = ""
    var tt = ""
    var sendStatus = ""

    /** 账号_类型_房间号，同一账号同一房间的消息共用 */
    fun getMixId(roomId: String, type: String): String =
        SharedPrefUtil.open("SharedPreferences_yszk").getString("account") + "_" + type + "_" + roomId

    /**
     * Appends key to the mix id, so account "a", room "r", type "t" and key "k" give "a_t_r_k".
     */
    fun getPrimaryKey(roomId: String, type: String, key: String): String = getMixId(roomId, type) + "_" + key
}
