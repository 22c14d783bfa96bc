/*
 * Websocket client whose callbacks do nothing here, so subclasses override them. It records
 * whether connect was ever called, so that reconnect can call connect for a fresh client.
 */
package com.obrivex.lib_im

import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import java.net.URI

/** websocket 客户端，回调由子类处理 */
open class JWebSocketClient(serverUri: URI) : WebSocketClient(serverUri) {
    private var connectStarted = false

    /** 从未连接过的客户端先 connect（库的 reconnect 会等待一个从未打开的连接关闭） */
    override fun reconnect() = if (connectStarted) super.reconnect() else connect()

    override fun connect() {
        // Set before super.connect, so any later reconnect takes the library's reconnect path.
        connectStarted = true
        super.connect()
    }

    override fun onOpen(handshakedata: ServerHandshake?) {}
    override fun onMessage(message: String?) {}
    override fun onClose(code: Int, reason: String?, remote: Boolean) {}
    override fun onError(ex: Exception?) {}
}
