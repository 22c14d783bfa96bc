/*
 * Event with an int code and keyed extras; unknown keys read as null, and putting a key again
 * overwrites its value.
 */
package com.eldatro.riskconsult.entity.commont

/**
 * RxBus 事件：event 为事件码，附带数据按 key 存取
 */
class MsgEvent(val event: Int) {
    private val extras = HashMap<String, Any?>()

    fun put(key: String, value: Any?) {
        extras[key] = value
    }

    operator fun get(key: String): Any? = extras[key]
}
