/*
 * Heartbeat packet with an id, turned into JSON by Gson through toJsonStr.
 */
package com.obrivex.lib_im.entity

import com.google.gson.Gson

/** 心跳包 */
class HeartbeatBagBeen {
    var id = ""

    fun toJsonStr(): String = Gson().toJson(this)
}
