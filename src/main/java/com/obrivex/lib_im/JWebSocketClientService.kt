/*
 * Keeps one WebSocket connection open to the URL in IMManager.requiredInfo, for as long as the
 * service stays bound. Binding registers a network callback and connects. A successful open sends
 * a registration frame, starts a 13-second heartbeat and broadcasts the status. Server pushes are
 * parsed by their "cmd" field, then forwarded as broadcasts scoped to this app's package or used
 * to trigger re-registration. Three Handlers run the heartbeat, the reconnect backoff and the
 * re-registration retries, and a fourth applies connectStatus changes posted from onClose.
 * onDestroy sends a "007" frame, cancels every timer, unregisters the callback and closes the
 * client.
 */
package com.obrivex.lib_im

import android.app.Service
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkRequest
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.IBinder
import android.os.Message

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.dratetix.lib_common.utils.LogUtils
import com.obrivex.lib_im.entity.HeartbeatBagBeen
import com.obrivex.lib_im.entity.RegisterBeen

import java.net.URI

import org.java_websocket.handshake.ServerHandshake
import org.json.JSONObject
import org.json.JSONTokener

class JWebSocketClientService : Service() {
    private val gson: Gson by lazy { GsonBuilder().create() }
    /**
     * Replaced by each connect() call and set to null only by closeClient(); the network callback
     * checks it to choose between connect and reconnect.
     */
    var client: JWebSocketClient? = null
        private set
    /**
     * Built lazily because applicationContext is not ready while fields are first set up; the
     * package restriction limits delivery to this app, and every send overwrites the same extra.
     */
    private val messageIntent: Intent by lazy {
        Intent("com.obrivex.lib_im_msg").apply {
            `package` = applicationContext.packageName
        }
    }
    private val statusIntent: Intent by lazy {
        Intent("com.obrivex.lib_im_status").apply {
            `package` = applicationContext.packageName
        }
    }
    /**
     * Sets the reconnect backoff: each retry waits reconnectCount × 5000 ms.
     */
    private var reconnectCount = 0     // 重连次数
    /**
     * Remembers the last cmd handled, so a run of re-register commands schedules only one retry
     * cycle.
     */
    private var currentCmd: String? = null //上一条推送消息类型
    private var netStatus = NetStatus.NET_SUC //当前网络状态
    private var connectStatus = ConnectStatus.CONNECT_FAILS //当前连接状态
    private var registerRetryCount = 0//注册重试次数
    /**
     * Kept only so onDestroy can unregister the same callback instance.
     */
    private var networkCallback: ConnectivityManager.NetworkCallback? = null
    override fun onBind(intent: Intent?): IBinder? {
        LogUtils.e("onBind", "JWebSocketClientService")
        /**
         *  网络状态监听
         */
        val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Both branches install identical callbacks; API 26 and above follow the default network,
        // while older versions use a request with default capabilities.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network?) {
                    super.onAvailable(network)
                    LogUtils.e("onAvailable", "JWebSocketClientService")
                    netStatus = NetStatus.NET_SUC
                    if (client == null) {      // 连接
                        connect()
                    } else {
                        restartConnection()
                    }
                }

                override fun onLost(network: Network?) {
                    super.onLost(network)
                    LogUtils.e("onLost", "JWebSocketClientService")
                    // Losing the network stops the timers but leaves the socket open; onClose
                    // later sees NET_FAIL and skips reconnect scheduling.
                    netStatus = NetStatus.NET_FAIL
                    stopHeartBeat()
                    stopReconnect()
                }
            }.also { networkCallback = it })
        } else {
            manager.registerNetworkCallback(NetworkRequest.Builder().build(), object : ConnectivityManager.NetworkCallback() {
                override fun onAvailable(network: Network?) {
                    super.onAvailable(network)
                    LogUtils.e("onAvailable", "JWebSocketClientService")
                    netStatus = NetStatus.NET_SUC
                    if (client == null) {      // 连接
                        connect()
                    } else {
                        restartConnection()
                    }
                }

                override fun onLost(network: Network?) {
                    super.onLost(network)
                    LogUtils.e("onLost", "JWebSocketClientService")
                    netStatus = NetStatus.NET_FAIL
                    stopHeartBeat()
                    stopReconnect()
                }
            }.also { networkCallback = it })
        }
        // Runs after the callback is registered, and onAvailable may also fire for the current
        // network.
        connect()
        return binder
    }

    override fun onDestroy() {
        // A RegisterBeen with cmd "007" serves as the logout frame; it is sent while the client
        // still exists, before closeClient() nulls it.
        val registerBeen = RegisterBeen().apply {
            cmd = "007"
        }
        stopHeartBeat()
        try {
            val json = gson.toJson(registerBeen, RegisterBeen::class.java)
            LogUtils.e("全局注销->$json", "JWebSocketClientService")
            client?.send(json)

        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("全局注销异常->${e.message}", "JWebSocketClientService")
        }
        stopHeartBeat()
        reconnectCount = 0
        reConnectHandler.removeCallbacksAndMessages(null)
        reConnectHandler.removeCallbacks(reConnectRunnable)
        networkCallback?.let {
            (application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager).unregisterNetworkCallback(it)
        }
        networkCallback = null
        // Set before closeClient() so the resulting onClose takes its else branch and schedules no
        // reconnect.
        netStatus = NetStatus.NET_FAIL
        closeClient()
        reRegisterHandler.removeCallbacksAndMessages(null)
        reRegisterHandler.removeCallbacks(reRegisterRunnable)
        super.onDestroy()
    }

    inner class JWebSocketClientBinder : Binder()

    private val binder: JWebSocketClientBinder by lazy { JWebSocketClientBinder() }

    // 重新注册
    private val reRegisterHandler = Handler()
    /**
     * Trace: first run 3 s after a qualifying push registers and counts 0→1, then it repeats at 3
     * s intervals (1→2, 2→3); the fourth run registers and stops, so four registrations in all.
     */
    private val reRegisterRunnable = object : Runnable {
        override fun run() {
            registerClient()
            // 超过重试次数后停止重新注册
            if (registerRetryCount >= 3) {
                stopReRegister()
                return
            }
            registerRetryCount++
            reRegisterHandler.postDelayed(this, 3 * 1000)
        }
    }

    /**
     * 停止重新注册
     */
    private fun stopReRegister() {
        // Resetting the counter lets the next push start a fresh set of four attempts.
        registerRetryCount = 0
        reRegisterHandler.removeCallbacksAndMessages(null)
        reRegisterHandler.removeCallbacks(reRegisterRunnable)
    }

    /**
     * 自动重连
     */
    private val reConnectHandler: Handler = Handler()
    /**
     * First posted 5 s after onClose. Each run reconnects and then waits 5 s, 10 s, 15 s and so
     * on, growing linearly until onOpen or onLost calls stopReconnect().
     */
    private val reConnectRunnable: Runnable = object : Runnable {
        override fun run() {
            restartConnection()
            reconnectCount++
            LogUtils.e((reconnectCount * 5000L).toString(), "JWebSocketClientService")
            reConnectHandler.postDelayed(this, reconnectCount * 5000L)
        }
    }

    /**
     * The heartbeat is stopped first so no frames go out during the reconnect; reconnect runs on a
     * fresh thread so the calling handler or network thread is not held.
     */
    private fun restartConnection() {
        stopHeartBeat()
        object : Thread() {
            override fun run() {
                try {
                    client?.reconnect()
                    LogUtils.e("重连", "JWebSocketClientService")
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }.start()
    }

    private fun stopReconnect() {
        reconnectCount = 0
        reConnectHandler.removeCallbacksAndMessages(null)
        reConnectHandler.removeCallbacks(reConnectRunnable)
    }

    /**
     *  心跳包
     */
    private val mHandler = Handler()
    /**
     * Reposts itself every 13 s until stopHeartBeat(); onOpen schedules the first tick 13 s after
     * opening, not at once.
     */
    private val heartBeatRunnable: Runnable = object : Runnable {
        override fun run() {
            sendHeartBeat()
            mHandler.postDelayed(this, 13 * 1000)
        }
    }

    fun stopHeartBeat() {
        // mHandler carries only heartbeat work, so clearing all its messages cancels nothing else.
        mHandler.removeCallbacksAndMessages(null)
        mHandler.removeCallbacks(heartBeatRunnable)
    }

    private fun sendHeartBeat() {
        val heartbeatBag = HeartbeatBagBeen()
        try {
            val json = gson.toJson(heartbeatBag, HeartbeatBagBeen::class.java)
            // If client is null, the !! throws; the catch below logs it, and the next tick still
            // runs.
            client!!.send(json)
        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("心跳发送异常->${e.message}", "JWebSocketClientService")
        }
    }

    /**
     * 建立连接
     */
    private fun connect() {
        // Throws if IMManager has not set requiredInfo before binding.
        val info = IMManager.requiredInfo!!
        client = object : JWebSocketClient(URI.create(info.url)) {
            override fun onOpen(handshakedata: ServerHandshake?) {
                LogUtils.e("onOpen", "JWebSocketClient")
                LogUtils.e("连接成功", "JWebSocketClientService")
                connectStatus = ConnectStatus.NORMAL
                stopReconnect()
                // With the network marked down, no heartbeat starts, but registration still goes
                // out.
                if (netStatus == NetStatus.NET_SUC) {
                    mHandler.postDelayed(heartBeatRunnable, 13 * 1000)
                }
                registerClient()
                reconnectCount = 0
                // Status codes used here: "1" open, "2" closed, "3" error.
                statusIntent.putExtra("im_status", "1")
                sendBroadcast(statusIntent)
            }

            override fun onMessage(message: String?) {
                super.onMessage(message)
                LogUtils.e("收到消息->$message", "JWebSocketClientService")
                // Only JSON objects with a "cmd" key are dispatched; an object without one is
                // ignored, and any other JSON value only cancels reconnecting.
                when (val value = JSONTokener(message).nextValue()) {
                    is JSONObject -> {
                        val jsonObject = value
                        if (jsonObject.has("cmd")) {
                            val cmd: String? = jsonObject.getString("cmd")
                            LogUtils.e("currentCMD->$cmd", "JWebSocketClientService")
                            when (cmd) {
                                "009" -> {
                                    //cmd--009
                                    currentCmd = cmd
                                    //踢下线逻辑--停止重连
                                    sendOfflineMessage(message)
                                    stopReconnect()
                                    stopReRegister()
                                }
                                "012" -> {
                                    //cmd--012
                                    currentCmd = cmd
                                    //已下线逻辑--停止重连
                                    sendOfflineMessage(message)
                                    stopReconnect()
                                    stopReRegister()
                                }
                                "004", "900", "903", "904" -> {
                                    //延迟重新注册
                                    if (currentCmd != "904"
                                            && currentCmd != "900"
                                            && currentCmd != "903"
                                            && currentCmd != "004") {
                                        currentCmd = cmd
                                        reRegisterHandler.postDelayed(reRegisterRunnable, 3 * 1000)
                                    }
                                }
                                else -> {
                                    // Any other cmd is treated as a normal push: it is forwarded
                                    // whole and cancels pending retries.
                                    currentCmd = cmd
                                    messageIntent.putExtra("im_message", message)
                                    sendBroadcast(messageIntent)
                                    stopReconnect()
                                    stopReRegister()
                                }
                            }
                        }
                    }
                    else -> {
                        stopReconnect()
                    }
                }
            }

            override fun onClose(code: Int, reason: String?, remote: Boolean) {
                super.onClose(code, reason, remote)
                LogUtils.e("连接关闭->$reason", "JWebSocketClientService")
                stopHeartBeat()
                stopReRegister()
                LogUtils.e("connectStatus2->$connectStatus", "JWebSocketClientService")
                // While connectStatus is CONNECT_RE, closes from failed reconnect attempts post no
                // extra runnable, because the running reConnectRunnable already reschedules
                // itself; onOpen sets NORMAL again.
                if (connectStatus != ConnectStatus.CONNECT_RE && netStatus == NetStatus.NET_SUC) {
                    // connectStatus changes to CONNECT_RE only when connectStatusHandler handles
                    // this message, not at once.
                    connectStatusHandler.sendMessage(connectStatusHandler.obtainMessage().apply {
                        obj = ConnectStatus.CONNECT_RE
                    })
                    reConnectHandler.postDelayed(reConnectRunnable, 5000)
                } else {
                    // Reached when the network is down or a reconnect cycle is already running.
                    connectStatus = ConnectStatus.CONNECT_FAILS
                }
                statusIntent.putExtra("im_status", "2")
                sendBroadcast(statusIntent)
            }

            // Errors only broadcast status "3"; any reconnecting is left to onClose.
            override fun onError(ex: java.lang.Exception?) {
                super.onError(ex)
                statusIntent.putExtra("im_status", "3")
                sendBroadcast(statusIntent)
            }
        }
        LogUtils.e("connect", "JWebSocketClientService")
        // connect() is started on its own thread so the binding or network thread is not held.
        object : Thread() {
            override fun run() {
                super.run()
                try {
                    client?.connect()

                } catch (e: java.lang.Exception) {

                    e.printStackTrace()
                    LogUtils.e("连接异常->${e.message}", "JWebSocketClientService")
                }
            }
        }.start()
    }

    private fun closeClient() {
        try {
            client?.close()
        } catch (e: java.lang.Exception) {
            e.printStackTrace()
        } finally {
            // Nulled even if close() throws, so the next onAvailable takes the connect() path.
            client = null
        }
    }

    /**
     * 注册
     */
    private fun registerClient() {
        val registerBeen = RegisterBeen()
        // Only ext is set here; client?.send skips the frame quietly when no client exists.
        registerBeen.ext = "2"
        try {
            val json = gson.toJson(registerBeen, RegisterBeen::class.java)
            LogUtils.e("全局注册->$json", "JWebSocketClientService")
            client?.send(json)

        } catch (e: Exception) {
            e.printStackTrace()
            LogUtils.e("全局注册异常->${e.message}", "JWebSocketClientService")
        }
    }

    private val connectStatusHandler: Handler = object : Handler() {
        override fun handleMessage(msg: Message?) {
            super.handleMessage(msg)
            // The cast throws if obj is null or not a ConnectStatus; onClose is the only place
            // that posts here.
            connectStatus = msg?.obj as ConnectStatus
        }
    }

    private val offlineIntent by lazy {
        Intent("com.obrivex.lib_im_msg_offline").apply {
            `package` = applicationContext.packageName
        }
    }

    /**
     * Reuses one Intent, so each call replaces the previous message extra before broadcasting.
     */
    private fun sendOfflineMessage(message: String?) {
        offlineIntent.putExtra("offline_im_message", message)
        sendBroadcast(offlineIntent)
    }
}
