/*
 * Keeps one WebSocket connection for the IM service alive: it opens from the configured URL,
 * registers after each open, routes server replies by their "cmd" field and reconnects with
 * growing delays after drops. The inner socket's callbacks drive the flow, sharing reconnectCount,
 * retryCount, autoReconnect and the reconnect subscription with the outer class. Register failures
 * retry a few times before reconnecting is switched off.
 */
package com.obrivex.lib_im

import android.os.Handler
import com.google.gson.Gson
import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.ToastUtils
import com.obrivex.lib_im.entity.RegisterBeen
import io.reactivex.Observable
import io.reactivex.disposables.Disposable
import java.net.URI
import java.util.concurrent.TimeUnit
import org.java_websocket.handshake.ServerHandshake
import org.json.JSONObject
import org.json.JSONTokener

internal class ClientController(private val imService: IMService){

    private val gson by lazy { Gson() }
    /**
     * Bound to the service's main looper, so delayed retries and the reconnect check after a close
     * run on the main thread.
     */
    private val handler by lazy { Handler(imService.mainLooper) }
    /**
     * Built on first use, so IMManager.requiredInfo must already be set or the !! throws; the URL
     * is read only once.
     */
    private val client by lazy {
        val info = IMManager.requiredInfo!!
        ClientSocket(URI.create(info.url))
    }

    private var reconnectDisposable: Disposable? = null
    /**
     * Cleared by onDestroy and after repeated register failures; onClose reconnects only while it
     * is true, and any normal server reply sets it again.
     */
    var autoReconnect=true
    val mHandler:Handler get() = handler

    /**
     * Any pending reconnect loop is cancelled first; if the socket is not open, a reconnect loop
     * is started instead of sending.
     */
    fun sendRegister(){
        cancelReconnect()
        if (client.isOpen){
            val registerBeen= RegisterBeen()
            registerBeen.ext="2"
            try{
                val registerBeenJson = gson.toJson(registerBeen, RegisterBeen::class.java)
                sendMessage(registerBeenJson)
            }catch (e:Exception){
                e.printStackTrace()
            }
        }else{
            scheduleReconnect()
        }
    }

    fun sendPing(){
        cancelReconnect()
        val registerBeen= RegisterBeen()
        registerBeen.cmd="007"
        try{
            val registerBeenJson = gson.toJson(registerBeen, RegisterBeen::class.java)
            sendMessage(registerBeenJson)
        }catch (e:Exception){
            e.printStackTrace()
        }
    }


    fun sendMessage(msg:String){
        LogUtils.e("收到消息->$msg", "ClientController")
        try{
            client.send(msg)
        }catch (e:Exception){
            e.printStackTrace()
            LogUtils.e(
                "发送异常" + e.message,
                "ClientController"
            )
        }
    }

    /**
     * autoReconnect is cleared before close() so the onClose that follows posts no reconnect;
     * pending handler tasks and any reconnect loop are dropped too.
     */
    fun onDestroy() {
        autoReconnect = false
        handler.removeCallbacksAndMessages(null)
        client.close()
        reconnectDisposable?.dispose()
    }


    fun closeClient(){
        client.closeBlocking()
    }

    private var reconnectCount = 0
    private var retryCount = 0
    /**
     * Starts a loop only when none is active (null or disposed). The first reconnect runs at once
     * and raises reconnectCount to 1; each later pass waits reconnectCount × 3 s, giving 3 s, 6 s,
     * 9 s and so on, and no further pass is scheduled once the socket is open.
     */
    private fun scheduleReconnect() {
          if (reconnectDisposable?.isDisposed != false) {
              reconnectDisposable =
                  Observable.just(1)
                      .repeatWhen { observable ->//外部observable的onComplete()会使repeatWhen根据内部返回的observable重新订阅
                          observable.flatMap {
                              if (client.isOpen){
                                  Observable.empty()
                              }else{
                                  val delayTime = reconnectCount * 3000L
                                  Observable.just(1).delay(delayTime,TimeUnit.MILLISECONDS)
                              }
                          }
                      }
                      .subscribe {
                          client.reconnect()
                          ++reconnectCount
                      }
          }
      }

    private fun cancelReconnect() {
        reconnectDisposable?.dispose()
        reconnectDisposable = null
    }

    companion object {

    }

    private inner class ClientSocket(serverUri: URI) : JWebSocketClient(serverUri) {
        override fun onOpen(handshakedata: ServerHandshake?) {
            LogUtils.e("onOpen","JWebSocketClient")
            // Resetting here makes the next drop start again from a 3 s delay.
            reconnectCount = 0
            cancelReconnect()
            sendRegister()
        }

        override fun onClose(code: Int, reason: String?, remote: Boolean) {
            super.onClose(code, reason, remote)
            imService.notifyDisconnected()

            if (!autoReconnect){
                return
            }

            // Waits 3 s, then starts a reconnect loop only if the network is up; otherwise only a
            // toast is shown.
            mHandler.postDelayed({
                if (imService.isNetworkConnected()){
                    scheduleReconnect()
                }else{
                    ToastUtils.create().showToast("温馨提示：请检查您的网络连接情况")
                }
            },3000)
        }

        override fun onError(ex: Exception?) {
            super.onError(ex)
            imService.notifyDisconnected()
        }


        override fun onMessage(message: String?) {
            super.onMessage(message)
            LogUtils.e("收到消息->$message", "ClientController")
            val parsedValue = JSONTokener(message).nextValue()
            // Non-object payloads and objects without a "cmd" field are dropped without notice.
            if (parsedValue is JSONObject){
                parsedValue.takeIf { json->
                    json.has("cmd")
                }?.let { json->
                    val cmd = json.getString("cmd")
                    when (cmd) {
                        //注册失败
                        "904", "900" ,"903","004"-> {
                            // retryCount counts failures since the last normal reply: failures
                            // seen at counts 0, 1 and 2 re-register after 3 s, and the fourth
                            // switches off auto reconnect and reports the disconnect.
                            if (  retryCount <3){
                                mHandler.postDelayed({
                                    sendRegister()
                                },3000)
                            }else{
                                autoReconnect=false
                                imService.notifyDisconnected()
                                cancelReconnect()
                            }
                            ++retryCount
                        }
                        "009","012"-> {
                            // Any non-failure reply resets the failure count and re-enables auto
                            // reconnect before the message is handed on.
                            imService.onMessageReceived()
                          retryCount=0
                            autoReconnect=true
                            imService.handleSpecialMessage(message)
                        }
                        else -> {
                            imService.onMessageReceived()
                            retryCount=0
                            autoReconnect=true
                            imService.handleMessage(message)
                        }
                    }
                }
            }
        }
    }
}
