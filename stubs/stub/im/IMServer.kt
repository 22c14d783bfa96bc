// Stand-in for the app's IM websocket server (the maker's): register, heartbeat, rooms, chat relay (cmd 222), history, watch count, mute, live status.
package stub.im

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import org.java_websocket.WebSocket
import org.java_websocket.handshake.ClientHandshake
import org.java_websocket.server.WebSocketServer
import java.net.InetSocketAddress
import java.util.concurrent.CountDownLatch

/**
 * im 服务的替身。客户端发来：注册 {ext:"2"}（答 cmd "001"）、心跳 {id}、注销 "007"、进房间 "202"（msg 房间号，ext 最后一条消息 id）、
 * 出房间 "203"、聊天 {msg}。服务端发出：212 房间配置、222 聊天消息（转发给房间内所有人，自己的 me 为 "1"）、224 历史消息、
 * 232 观看人数、215 个人禁言（被禁言者的消息不转发）、250/251/252/254 直播状态。
 */
class IMServer private constructor(port: Int) : WebSocketServer(InetSocketAddress("127.0.0.1", port)) {
    private class Member(val name: String, var room: String? = null, var muted: Boolean = false)

    private val started = CountDownLatch(1)
    private val history = HashMap<String, MutableList<JsonObject>>()
    private val status = HashMap<String, String>()
    private var nextId = 1

    val url: String get() = "ws://127.0.0.1:$port/"

    /** 房间配置 sg：本机用户是否已签到该房间的直播（签到记在后台；起服务的代码接上后台替身，默认未签到） */
    var signed: (String) -> Boolean = { false }

    /** 某房间内的连接，按进入先后 */
    @Synchronized
    fun members(roomId: String): List<WebSocket> = connections.filter { it.getAttachment<Member>()?.room == roomId }

    /** 个人禁言：通知该连接（215），之后不再转发它的消息 */
    @Synchronized
    fun mute(conn: WebSocket) {
        conn.getAttachment<Member>().muted = true
        conn.send(cmd("215"))
    }

    /** 直播状态指令 250 开始 / 251 暂停 / 252 结束 / 254 发给房间 */
    @Synchronized
    fun sendLiveStatus(roomId: String, code: String) {
        status[roomId] = code
        members(roomId).forEach { it.send(cmd(code)) }
    }

    override fun onStart() = started.countDown()

    override fun onOpen(conn: WebSocket, handshake: ClientHandshake?) = synchronized(this) { conn.setAttachment(Member("用户${nextId++}")) }

    override fun onClose(conn: WebSocket, code: Int, reason: String?, remote: Boolean) = synchronized(this) { leave(conn) }

    override fun onError(conn: WebSocket?, ex: Exception?) {}

    @Synchronized
    override fun onMessage(conn: WebSocket, message: String) {
        val json = JsonParser.parseString(message).takeIf { it.isJsonObject }?.asJsonObject ?: return
        val member = conn.getAttachment<Member>()
        val code = json.get("cmd")?.takeIf { it.isJsonPrimitive }?.asString
        when {
            code == "202" -> {
                leave(conn)
                val room = json.get("msg").asString
                member.room = room
                val info = JsonObject().apply {
                    addProperty("fq", 0); addProperty("ub", if (member.muted) "1" else "0"); addProperty("mb", "0")
                    addProperty("ls", status[room] ?: ""); addProperty("uc", members(room).size.toString())
                    addProperty("ap", members(room).size.toString()); addProperty("sg", if (signed(room)) "1" else "0"); addProperty("tm", "")
                }
                conn.send(cmd("212", info.toString()))
                val last = json.get("ext")?.takeIf { it.isJsonPrimitive }?.asString
                val list = history[room].orEmpty().let { l -> l.drop(l.indexOfFirst { it.get("id").asString == last } + 1) }
                conn.send(cmd("224", Gson().toJson(list.map { mine(it, false) })))
                watchCount(room)
            }
            code == "203" -> leave(conn)
            code != null || json.has("id") -> {}
            json.has("msg") -> {
                val room = member.room ?: return
                if (member.muted) return conn.send(cmd("215"))
                val chat = JsonObject().apply {
                    addProperty("cmd", "222"); addProperty("id", (nextId++).toString()); addProperty("fm", member.name)
                    addProperty("msg", json.get("msg").asString); addProperty("tt", System.currentTimeMillis().toString())
                }
                history.getOrPut(room) { ArrayList() }.add(chat)
                members(room).forEach { it.send(mine(chat, it == conn).toString()) }
            }
            json.get("ext")?.asString == "2" -> conn.send(cmd("001"))
        }
    }

    private fun leave(conn: WebSocket) {
        val member = conn.getAttachment<Member>() ?: return
        val room = member.room ?: return
        member.room = null
        watchCount(room)
    }

    private fun watchCount(room: String) = members(room).forEach { it.send(cmd("232", members(room).size.toString())) }

    private fun mine(chat: JsonObject, me: Boolean) = chat.deepCopy().apply { addProperty("me", if (me) "1" else "0") }

    private fun cmd(code: String, msg: String? = null) = JsonObject().apply { addProperty("cmd", code); msg?.let { addProperty("msg", it) } }.toString()

    companion object {
        @JvmStatic
        fun start(port: Int): IMServer = IMServer(port).apply { isReuseAddr = true; start(); started.await() }

        @JvmStatic
        fun main(args: Array<String>) = println(start(18081).url)
    }
}
