/*
 * Ties a live room's chat list, input bar and connection banner to two local broadcasts from the
 * IM library. Construction loads stored history into the shared messages list. It then registers
 * one receiver for socket status and one for IM JSON payloads, and wires the RecyclerView and
 * click listeners on the fragment's view. The message receiver branches on the payload's "cmd"
 * value to append, withdraw or merge messages, update the notice and toggle the input state.
 * Outgoing text goes through sendMessage, and onDestroy must be called to unregister both
 * receivers and stop pending subscriptions.
 */
package com.eldatro.riskconsult.ui.online.interactive

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.ToastUtils
import com.obrivex.lib_im.IMManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.app.YSZKApp
import com.eldatro.riskconsult.span.RoundBackgroundColorSpan
import com.eldatro.riskconsult.ui.online.comment.CommentInputDialog
import com.eldatro.riskconsult.ui.online.entity.im.ChatMessageBeen
import com.eldatro.riskconsult.ui.online.entity.im.RoomInfoBeen
import com.eldatro.riskconsult.ui.online.entity.im.SendMessageBeen
import com.eldatro.riskconsult.ui.online.sqlite.LiveMessageDBManager
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import org.json.JSONObject
import org.json.JSONTokener
import java.util.concurrent.TimeUnit

class IMController(
    private val fragment: LiveInteractiveFragment,
    private val roomId: String
) {
    private val gson by lazy { GsonBuilder().create() }
    private val compositeDisposable by lazy { CompositeDisposable() }
    private val dbManager by lazy { LiveMessageDBManager.getInstance(fragment.getContextOrThrow()) }
    /**
     * Single backing list for the chat. The adapter holds this same reference, so every change
     * below must be followed by notifyDataSetChanged for the view to match.
     */
    private val messages =
        mutableListOf<ChatMessageBeen>()//所有消息
    /**
     * Built at field initialisation, so the fragment's context must already be available when the
     * controller is constructed.
     */
    private val adapter = LiveMessageAdapter(fragment.getContextOrThrow(), messages)
    private var messageReceiver: MessageReceiver? = null
    private var webSocketStatusReceiver: WebSocketStatusReceiver? = null
    private var roomInfo: RoomInfoBeen? = null
    private val inputDialog: CommentInputDialog by lazy {
        // After a send, the input stays open when roomInfo is still null. When roomInfo.fq is
        // positive, the input is locked for fq seconds. fragment.onMessageSent runs in every case.
        CommentInputDialog(
            mCallBack = {//发送
                scrollToBottom()//滚动到底部
                sendMessage(it)//发送消息
                roomInfo?.let {
                    if (it.fq > 0) {//发言频率生效
                        // The interval emits 0, 1, … with the first tick immediate, and take stops
                        // it after fq ticks. For fq = 3 the ticks 0, 1, 2 give surplus 2, 1, 0, so
                        // the hint reads "2s…", then "1s…", then the input re-enables.
                        cutDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                            .take(it.fq)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe { count ->
                                val surplus = it.fq - count - 1
                                // Only the final tick re-enables input. If the countdown is
                                // disposed earlier by a mute call, this branch never runs and the
                                // mute state stays.
                                if (surplus == 0L) {
                                    fragment.requireView().findViewById<TextView>(R.id.tvInput).hint =
                                        fragment.resources.getString(R.string.online_input_hint)
                                    fragment.requireView().findViewById<LinearLayout>(R.id.linearInput).isEnabled = true
                                    fragment.requireView().findViewById<ImageView>(R.id.ivForbidden).visibility = View.GONE//图标消失
                                } else {
                                    fragment.requireView().findViewById<TextView>(R.id.tvInput).hint =
                                        "${surplus}s后再发言"
                                    fragment.requireView().findViewById<LinearLayout>(R.id.linearInput).isEnabled = false
                                    fragment.requireView().findViewById<ImageView>(R.id.ivForbidden).visibility = View.VISIBLE//图标显示
                                }
                            }
                    } else {//发言频率无效
                        fragment.requireView().findViewById<LinearLayout>(R.id.linearInput).isEnabled = true
                        fragment.requireView().findViewById<ImageView>(R.id.ivForbidden).visibility = View.GONE
                    }
                }
                fragment.onMessageSent()
            },
            mEmojiCallBack = { fragment.onEmojiInput(it) }
        )
    }
    /**
     * Kept outside compositeDisposable, so cancelCutDown and onDestroy dispose it separately.
     */
    private var cutDownDisposable: Disposable? = null//发送时间倒计时

    private lateinit var layoutManager: LinearLayoutManager

    /**
     * Every step here calls requireView, so the controller can only be created after the
     * fragment's view exists.
     */
    init {
        //首先加载本地历史消息
        compositeDisposable.add(
            dbManager.queryMessages(
                roomId, "live"
            ).subscribe {
                LogUtils.e("本地历史消息->$it", "LLLLLLLLLLLLLLLLL")
                // Stored history is appended to whatever the list already holds. Later dedup in
                // the "222" and "224" cases compares ids against these entries too.
                messages.addAll(it)
                adapter.notifyDataSetChanged()
            }
        )
        //注册接收Ws连接状态广播
        webSocketStatusReceiver = WebSocketStatusReceiver()
        // Both filters use RECEIVER_NOT_EXPORTED, so only broadcasts from within this app reach
        // the receivers. Both must be unregistered in onDestroy.
        val statusFilter = IntentFilter("com.obrivex.lib_im_status")
        fragment.getContextOrThrow().registerReceiver(
            webSocketStatusReceiver,
            statusFilter,
            Context.RECEIVER_NOT_EXPORTED
        )
        //im消息广播接收器
        messageReceiver = MessageReceiver()
        val messageFilter = IntentFilter("com.obrivex.lib_im_msg")
        fragment.getContextOrThrow().registerReceiver(
            messageReceiver,
            messageFilter,
            Context.RECEIVER_NOT_EXPORTED
        )

        layoutManager = LinearLayoutManager(fragment.getContextOrThrow())

        val mRecyclerView = fragment.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)

        //使用适配器
        mRecyclerView.layoutManager = layoutManager

        mRecyclerView.adapter = adapter

        //滚动到底部时隐藏新消息提示
        fragment.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .addOnScrollListener(object : RecyclerView.OnScrollListener() {
                // Hides the new-message hint whenever a scroll lands at the position isAtBottom
                // accepts. With 10 items that means item 8 is the last fully visible one. An empty
                // list never matches, because the layout manager reports -1 and itemCount - 2 is
                // -2.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    if (isAtBottom()) {
                        fragment.requireView().findViewById<TextView>(R.id.tvHint).visibility = View.GONE
                    }
                }
            })

        //点击输入栏弹出输入框
        fragment.requireView().findViewById<LinearLayout>(R.id.linearInput).setOnClickListener {
            // The dialog opens pre-filled with the fragment's current input content. The lazy
            // dialog is first built here.
            inputDialog.showDialog(
                fragment.childFragmentManager,
                CommentInputDialog::class.java.simpleName,
                fragment.getInputContent()
            )
        }

        //点击显示最新消息 tvHint
        fragment.requireView().findViewById<TextView>(R.id.tvHint).setOnClickListener {
            //滚动到最底部
            scrollToBottom()
            it.visibility = View.GONE
        }
    }

    //检测recycleview是都在底部

    fun isAtBottom(): Boolean =
        layoutManager.findLastCompletelyVisibleItemPosition() == layoutManager.itemCount - 2

    /**
     * Jumps without animation to the last adapter position. This is used after sends, after the
     * history merge, and when a live message arrives while at the bottom.
     */
    fun scrollToBottom() {
        fragment.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
            .scrollToPosition(adapter.itemCount - 1)
    }

    /**
     * Every assignment forces the announcement view visible and rebuilds its text. The text is a
     * fixed label drawn with a rounded coloured background span, followed by the value. Assigning
     * "" still shows the label alone.
     */
    var notice: String = ""
        set(value) {
            field = value
            fragment.requireView().findViewById<TextView>(R.id.tvAnnouncement).visibility = View.VISIBLE
            // SPAN_EXCLUSIVE_EXCLUSIVE keeps the background span on the label only, so the
            // appended notice text is drawn plainly.
            fragment.requireView().findViewById<TextView>(R.id.tvAnnouncement).text = SpannableStringBuilder()
                .append(
                    "公告", RoundBackgroundColorSpan(
                        Color.parseColor("#5185F6"),
                        Color.WHITE, 5f
                    ), SpannableStringBuilder.SPAN_EXCLUSIVE_EXCLUSIVE
                )
                .append(value)
        }


    /**
     * Parses the "im_message" extra. Anything that is not a JSON object, or has no "cmd" key, is
     * ignored.
     */
    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            //正常消息
            val message = intent.getStringExtra("im_message")
            // nextValue may yield an array, string or number. Only the JSONObject case is handled.
            val actual = JSONTokener(message).nextValue()
            if (actual is JSONObject) {
                val json = actual
                if (json.has("cmd")) {
                    val cmd = json.getString("cmd")
                    when (cmd) {
                        "904", "207" -> {
                        }
                        "212" -> {//房间信息：在线人数、禁言状态、公告
                            //更新直播间在线人数
                            //判断直播间是否有公告
                            if (json.has("msg")) {
                                val msg = json.getString("msg")
                                // The whole room info is replaced on each "212". Later sends read
                                // fq from this latest value.
                                roomInfo = gson.fromJson(msg, RoomInfoBeen::class.java)
                                roomInfo?.let {
                                    //更新App中人数
                                    YSZKApp.instance.updateOnlineCount(it.ap)//在线人数
                                    //是否禁言
                                    if (it.mb == "1") {//全员禁言
                                        // Only the true direction is applied here: all-mute takes
                                        // precedence over self-mute. When neither flag is "1", the
                                        // input state is left as it was rather than re-enabled.
                                        setAllMuted(true)
                                    } else if (it.ub == "1") {//单独禁言
                                        setSelfMuted(true)
                                    }
                                    //显隐 直播公告
                                    if (TextUtils.isEmpty(it.tm)) {
                                        // An empty tm hides the announcement. Otherwise the notice
                                        // setter shows it and rebuilds the span text.
                                        fragment.requireView().findViewById<TextView>(R.id.tvAnnouncement).visibility = View.GONE//隐藏公告
                                    } else {
                                        fragment.requireView().findViewById<TextView>(R.id.tvAnnouncement).visibility = View.VISIBLE//显示公告
                                        notice = it.tm
                                    }
                                }
                            }
                        }

                        "214" ->//全员禁言
                            setAllMuted(true)
                        "215" ->//单独禁言
                            setSelfMuted(true)
                        "216" ->//单独解除禁言
                            setSelfMuted(false)
                        "217" ->//全员解除禁言
                            setAllMuted(false)
                        "222" -> {//房间发言
                            // The whole payload, not its "msg" field, is deserialised as a chat
                            // message.
                            val broadCastMsg =
                                gson.fromJson(message, ChatMessageBeen::class.java)
                            //去重
                            val duplicateNews = mutableListOf<ChatMessageBeen>()
                            // Linear scan over all messages by id. A match only suppresses the
                            // add. The message is still written to the database, and the hint or
                            // scroll logic still runs.
                            for (news in messages) {
                                if (broadCastMsg.id == news.id) {
                                    duplicateNews.add(news)
                                }
                            }
                            if (duplicateNews.isEmpty()) {
                                messages.add(broadCastMsg)
                            }

                            //刷新当前页面数据
                            //如果未显示在底部
                            if (!isAtBottom()) {
                                // isAtBottom is checked before the adapter is notified, so it
                                // reflects the layout as it was before this message.
                                fragment.requireView().findViewById<TextView>(R.id.tvHint).visibility = View.VISIBLE
                            } else {
                                fragment.requireView().findViewById<TextView>(R.id.tvHint).visibility = View.GONE
                                scrollToBottom()
                            }
                            // The save subscription joins compositeDisposable, so onDestroy stops
                            // it if it is still pending.
                            compositeDisposable.add(
                                dbManager.saveMessage(roomId, "live", broadCastMsg).subscribe()
                            )//插入数据库
                            adapter.notifyDataSetChanged()
                        }
                        "240" -> {//撤回消息
                            if (json.has("msg")) {
                                // For this cmd, "msg" carries the id of the message to withdraw,
                                // not message text.
                                val id = json.getString("msg")

                                //获取该消息
                                val news = mutableListOf<ChatMessageBeen>()
                                // Matches are collected first, so every entry sharing the id is
                                // rewritten, not just the first.
                                for (new in messages) {
                                    if (new.id == id) {
                                        news.add(new)
                                    }
                                }

                                for (new in news) {
                                    //若是自己弹toast消息 反之等于撤回
                                    if (new.me == "1") {
                                        // Own messages longer than five characters are cut in the
                                        // toast. For example, "abcdefg" shows as "abcde...", while
                                        // "abc" appears whole.
                                        if (new.msg.length > 5) {
                                            ToastUtils.create()
                                                .showToast("您的 “${new.msg.substring(0, 5)}...” 内容因违反平台规定被系统删除，请谨慎发言")
                                        } else {
                                            ToastUtils.create()
                                                .showToast("您的 “${new.msg}” 内容因违反平台规定被系统删除，请谨慎发言")
                                        }
                                    }
                                    // Only the in-memory entry changes here. Nothing in this
                                    // branch writes through dbManager.
                                    new.msg = "消息已被撤回"
                                }
                                adapter.notifyDataSetChanged()
                            }

                        }
                        "224" -> {//历史消息
                            if (json.has("msg")) {
                                val msg = json.getString("msg")
                                // The unchecked cast relies on the TypeToken for
                                // List<ChatMessageBeen> matching the "msg" array.
                                val historyMessage = gson.fromJson(
                                    msg,
                                    object : TypeToken<List<ChatMessageBeen>>() {}.type
                                ) as List<ChatMessageBeen>
                                //消息排重
                                for (newMessage in historyMessage) {
                                    // Each incoming item is checked against the list as it grows.
                                    // Duplicates inside the same batch are therefore dropped too,
                                    // and survivors are appended after the existing entries in
                                    // batch order.
                                    val duplicateNews = mutableListOf<ChatMessageBeen>()
                                    for (news in messages) {
                                        if (newMessage.id == news.id) {
                                            duplicateNews.add(news)
                                        }
                                    }
                                    if (duplicateNews.isEmpty()) {
                                        messages.add(newMessage)
                                    }
                                }

                                // After a history merge the view always scrolls to the end,
                                // regardless of the current scroll position.
                                adapter.notifyDataSetChanged()
                                scrollToBottom()
                            }
                        }

                        "226" -> //更新直播公告
                            if (json.has("msg")) {
                                // The setter re-shows the announcement view even if a "227" hid it
                                // earlier.
                                notice = json.getString("msg")
                            }

                        "227" -> //删除直播公告
                            fragment.requireView().findViewById<TextView>(R.id.tvAnnouncement).visibility = View.GONE

                        else -> {
                        }
                    }
                }
            }
        }

    }

    /**
     * 发送消息
     */
    fun sendMessage(msg: String) {

        // Only msg is set on the outgoing object before Gson serialises it. Nothing is added to
        // messages here; the list grows only from the database load and the broadcast cases.
        val sendMessageBeen =
            SendMessageBeen()
        sendMessageBeen.msg = msg
        val json = gson.toJson(sendMessageBeen, SendMessageBeen::class.java)
        LogUtils.e("发送普通消息->$json", "IMController")
        // Delivery is handed to the IMManager singleton. This method returns nothing and does not
        // report failure.
        IMManager.getInstance()
            .sendMessage(json)
    }

    /**
     * 取消聊天限制
     */
    fun cancelCutDown() {
        // Nulling the reference makes repeated calls harmless. Disposing stops any countdown that
        // would otherwise re-enable the input on its last tick.
        cutDownDisposable?.dispose()
        cutDownDisposable = null
    }

    /**
     * 个人禁言限制
     */
    fun setSelfMuted(flag: Boolean) {
        // When fragment.allowComm is false, mute changes leave the input bar untouched.
        if (!fragment.allowComm) return
        // Both branches cancel the countdown first. A running countdown would otherwise later
        // overwrite the mute hint or unlock the input.
        if (flag) {
            //个人禁言
            cancelCutDown()
            fragment.requireView().findViewById<TextView>(R.id.tvInput).hint = "你已被禁言"
            fragment.requireView().findViewById<LinearLayout>(R.id.linearInput).isEnabled = false
            fragment.requireView().findViewById<ImageView>(R.id.ivForbidden).visibility = View.VISIBLE//图标显示
        } else {
            //开启发言
            cancelCutDown()
            fragment.requireView().findViewById<TextView>(R.id.tvInput).hint =
                fragment.resources.getString(R.string.online_input_hint)
            fragment.requireView().findViewById<LinearLayout>(R.id.linearInput).isEnabled = true
            fragment.requireView().findViewById<ImageView>(R.id.ivForbidden).visibility = View.GONE//图标消失
        }
    }

    /**
     * 所有人禁言
     */
    fun setAllMuted(flag: Boolean) {
        // The same allowComm guard and countdown cancellation as setSelfMuted. Only the hint text
        // differs when muting.
        if (!fragment.allowComm) return
        if (flag) {
            //全员禁言
            cancelCutDown()
            fragment.requireView().findViewById<TextView>(R.id.tvInput).hint = "当前已全员禁言"
            fragment.requireView().findViewById<LinearLayout>(R.id.linearInput).isEnabled = false
            fragment.requireView().findViewById<ImageView>(R.id.ivForbidden).visibility = View.VISIBLE//图标显示
        } else {
            //开启发言
            cancelCutDown()
            fragment.requireView().findViewById<TextView>(R.id.tvInput).hint =
                fragment.resources.getString(R.string.online_input_hint)
            fragment.requireView().findViewById<LinearLayout>(R.id.linearInput).isEnabled = true
            fragment.requireView().findViewById<ImageView>(R.id.ivForbidden).visibility = View.GONE//图标消失
        }
    }

    /**
     * Shows or hides the connection banner based on the "im_status" extra. Values outside the
     * listed ones change nothing.
     */
    inner class WebSocketStatusReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            //校验连接状态
            LogUtils.e(intent.getStringExtra("im_status").toString(), "LLLLLLLLLLLLLL")
            val status = intent.getStringExtra("im_status")
            // Statuses "2" and "3" show the red reconnect text. "4" changes the text but not the
            // colour, so it keeps whatever colour was set last. "0" and "1" hide the banner.
            when (status) {
                "2", "3" -> {
                    fragment.requireView().findViewById<TextView>(R.id.tvWebStatus).visibility = View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.tvWebStatus).text = "重连中"
                    fragment.requireView().findViewById<TextView>(R.id.tvWebStatus).setTextColor(Color.RED)
                }
                "4" -> {
                    fragment.requireView().findViewById<TextView>(R.id.tvWebStatus).visibility = View.VISIBLE
                    fragment.requireView().findViewById<TextView>(R.id.tvWebStatus).text = "连接失败"
                }
                "0", "1" -> {
                    fragment.requireView().findViewById<TextView>(R.id.tvWebStatus).visibility = View.GONE
                }
            }
        }
    }

    /**
     * 页面销毁，可做一些清理工作 如 关闭页面时调用
     */
    fun onDestroy() {
        // The receivers are non-null from construction, so both are unregistered here. Calling
        // this twice would unregister them twice.
        if (messageReceiver != null) {
            fragment.getContextOrThrow().unregisterReceiver(messageReceiver)
        }
        if (webSocketStatusReceiver != null) {
            fragment.getContextOrThrow().unregisterReceiver(webSocketStatusReceiver)
        }
        // Disposing the composite stops the history query and any pending saves. Anything added
        // afterwards is disposed at once.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        // The countdown is not part of the composite, so it is cancelled explicitly.
        cancelCutDown()
    }
}
