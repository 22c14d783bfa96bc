/*
 * Android service that owns the websocket client and heartbeat controllers and turns their events
 * into broadcasts limited to this app's package. Binding sends a register command. The first
 * message received marks the link live and starts the heartbeat, and a disconnect notice stops it.
 * State changes and broadcasts are posted to the client controller's handler, so they run one
 * after another on its looper.
 */
package com.obrivex.lib_im

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Binder
import android.os.IBinder

/**
 * im 服务：持有连接与心跳，把收到的消息与连接状态以应用内广播发给界面
 */
class IMService : Service() {
    private val clientController by lazy { ClientController(this) }
    private val heartController by lazy { HeartController(this) }
    /**
     * True from the first received message until the next disconnect notice, so the heartbeat is
     * not restarted for each message.
     */
    private var connected = false

    inner class IMBind : Binder() {
        val service: IMService get() = this@IMService
    }

    override fun onBind(intent: Intent?): IBinder {
        sendRegister()
        return IMBind()
    }

    /**
     * Stops the heartbeat before the client is torn down.
     */
    override fun onDestroy() {
        heartController.onStop()
        clientController.onDestroy()
        super.onDestroy()
    }

    fun sendRegister() = clientController.sendRegister()

    fun sendPing() = clientController.sendPing()

    fun sendMessage(msg: String) = clientController.sendMessage(msg)

    fun isNetworkConnected(): Boolean =
        (getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).activeNetworkInfo?.isConnected == true

    /** 收到服务器消息即视为连接可用：首次时开始心跳并广播状态 "1" */
    fun onMessageReceived() = clientController.mHandler.post {
        if (!connected) {
            connected = true
            heartController.onStart()
            broadcast("com.obrivex.lib_im_status", "im_status", "1")
        }
    }

    /**
     * This runs on every notice, so status "2" is broadcast even when the service is already
     * disconnected.
     */
    fun notifyDisconnected() = clientController.mHandler.post {
        connected = false
        heartController.onStop()
        broadcast("com.obrivex.lib_im_status", "im_status", "2")
    }

    /** 被踢下线 / 已下线 */
    fun handleSpecialMessage(message: String?) = clientController.mHandler.post {
        broadcast("com.obrivex.lib_im_msg_offline", "offline_im_message", message)
    }

    fun handleMessage(message: String?) = clientController.mHandler.post {
        broadcast("com.obrivex.lib_im_msg", "im_message", message)
    }

    private fun broadcast(action: String, key: String, value: String?) =
        sendBroadcast(Intent(action).setPackage(packageName).putExtra(key, value))
}
