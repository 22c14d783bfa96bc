/*
 * Exchanges JSON text messages through the IM manager for one consultation. Messages are sent with
 * IMManager and arrive as broadcasts. Incoming messages go into the messages list, which the
 * adapter displays directly. The screen joins with cmd 202 on start and leaves with cmd 203 in
 * onDestroy, and the receiver is registered between those two points.
 */
package com.eldatro.riskconsult.ui.consultation.chat

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.os.Bundle
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.keybord.KeyboardHelper
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.obrivex.lib_im.IMManager
import java.io.File

//会诊答疑聊天：以会诊 id 为房间号进 im 房间，文字与语音（时长）消息经 im 转发给对方
class ChatActivity : BaseCenterActivity() {
    /**
     * The consultation id is used as the room id in both the join and leave messages.
     */
    private val id by lazy { intent.getStringExtra("id") ?: "" }
    /**
     * The same list instance is given to the adapter, so it must be changed in place and never
     * replaced.
     */
    private val messages = mutableListOf<JsonObject>()
    private val rv by lazy { findViewById<RecyclerView>(R.id.mRecyclerView) }
    private val keyboardHelper by lazy { KeyboardHelper() }
    private val receiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // Broadcasts without a parsable JSON object in "im_message" are ignored.
            val json = runCatching { JsonParser.parseString(intent?.getStringExtra("im_message")).asJsonObject }.getOrNull() ?: return
            // cmd 222 adds one message. For cmd 224 the "msg" field holds a JSON array as a
            // string, and every element is appended. Any other cmd returns before the list is
            // refreshed.
            when (json.get("cmd")?.asString) {
                "222" -> messages.add(json)
                "224" -> JsonParser.parseString(json.get("msg").asString).asJsonArray.forEach { messages.add(it.asJsonObject) }
                else -> return
            }
            rv.adapter?.notifyDataSetChanged()
            // Scrolls to the newest message; when the list is empty the position is -1.
            rv.scrollToPosition(messages.size - 1)
        }
    }

    override fun getLayoutId() = R.layout.consultation_activity_chat

    override fun getTitleText() = intent.getStringExtra("title")

    override fun initViews(savedInstanceState: Bundle?) {
        rv.adapter = object : CommonAdapter<JsonObject>(this, messages) {
            override fun bindData(holder: ViewHolder, position: Int) {
                val m = dataList[position]
                // A "me" value of "1" marks the user's own messages, which are shown as "我"; other
                // messages use the "fm" field.
                holder.setText(R.id.tvName, if (m.get("me")?.asString == "1") "我" else m.get("fm")?.asString)
                    .setText(R.id.tvContent, m.get("msg")?.asString)
            }

            // Every row uses the same layout, because the layout id is returned as the view type.
            override fun getItemViewType(position: Int) = R.layout.consultation_item_chat
        }
        val panel = findViewById<CInputPanel>(R.id.mInputPanel)
        panel.onInputListener = object : CInputPanel.OnInputListener {
            override fun onTextSent(text: String) {
                // Blank text is not sent.
                if (text.isNotBlank()) send(JsonObject().apply { addProperty("msg", text) })
            }

            // Only a text label with the duration in whole seconds is sent, so the audio file does
            // not leave the device. For example 3,500 ms becomes "[语音 3\"]".
            override fun onVoiceRecorded(file: File, duration: Long) = send(JsonObject().apply { addProperty("msg", "[语音 ${duration / 1000}\"]") })
        }
        keyboardHelper.init(this).attachRootLayout(findViewById<ViewGroup>(R.id.llChat)).setRecyclerView(rv).setInputPanel(panel)
        // Listens only for the "com.obrivex.lib_im_msg" action.
        registerReceiver(receiver, IntentFilter("com.obrivex.lib_im_msg"))
        send(JsonObject().apply { addProperty("cmd", "202"); addProperty("msg", id) })
        // 返回详情页时带回答疑状态，详情页据此刷新答疑按钮
        setResult(9999, Intent().putExtra("chatStatus", "1"))
    }

    /**
     * Messages are sent as serialized JSON strings.
     */
    private fun send(json: JsonObject) = IMManager.getInstance().sendMessage(json.toString())

    override fun onDestroy() {
        // The leave message goes out before the receiver is removed and before the activity is
        // destroyed.
        send(JsonObject().apply { addProperty("cmd", "203"); addProperty("msg", id) })
        unregisterReceiver(receiver)
        keyboardHelper.release()
        super.onDestroy()
    }
}
