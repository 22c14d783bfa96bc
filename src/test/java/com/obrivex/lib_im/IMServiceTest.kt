/*
 * Runs the chat service against a test backend: once a broadcast containing "001" arrives, the app
 * joins room1 through the manager, then a second plain WebSocket client joins the same room and
 * sends a message that must reach the app as a broadcast containing "222".
 */
package com.obrivex.lib_im

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import com.eldatro.riskconsult.TestBackend
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import java.net.URI

@RunWith(RobolectricTestRunner::class)
class IMServiceTest {

    @Test
    fun registersAndReceivesTheRoomsChat() {
        val server = TestBackend.im()
        val got = mutableListOf<String>()
        RuntimeEnvironment.getApplication().registerReceiver(object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent) { got += intent.getStringExtra("im_message")!! }
        }, IntentFilter("com.obrivex.lib_im_msg"))
        TestBackend.waitFor { got.any { it.contains("\"001\"") } }
        IMManager.getInstance().sendMessage("""{"cmd":"202","msg":"room1"}""")
        // Waiting until the backend counts one member in room1 makes sure the app has joined
        // before the other client speaks.
        TestBackend.waitFor { server.members("room1").size == 1 }
        val other = object : WebSocketClient(URI(server.url)) {
            override fun onOpen(handshakedata: ServerHandshake?) {}
            override fun onMessage(message: String?) {}
            override fun onClose(code: Int, reason: String?, remote: Boolean) {}
            override fun onError(ex: Exception?) {}
        }
        // Blocks until the handshake completes, since sending on a connection that is not yet open
        // throws.
        other.connectBlocking()
        other.send("""{"cmd":"202","msg":"room1"}""")
        other.send("""{"msg":"大家好"}""")
        TestBackend.waitFor { got.any { it.contains("大家好") && it.contains("\"222\"") } }
        other.close()
    }
}
