/*
 * Drives the live room's chat over the IM connection: it listens for app-local IM broadcasts,
 * keeps an in-memory message list that is mirrored in a local database and shown by a landscape
 * adapter, and sends commands and comments through the IM manager singleton. enterRoom loads the
 * cached messages for the room and then registers with the id of the last cached one. A reconnect
 * status or a 207 command repeats that path. Incoming commands update the room config, mute state,
 * live status, viewer count, deletions, and new or historical messages, all on the main thread.
 * unregisterRoom tears down the receivers and subscriptions, so it must come last.
 */
package com.eldatro.riskconsult.ui.online.live

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.google.gson.reflect.TypeToken
import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.ToastUtils
import com.obrivex.lib_im.IMManager
import com.obrivex.lib_im.entity.RegisterBeen
import com.eldatro.riskconsult.R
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
import kotlinx.android.synthetic.main.activity_live_play.*
import java.util.concurrent.TimeUnit
import org.json.JSONObject
import org.json.JSONTokener

/**
 * 描述　直播相关
 */
class IMController(private val mActivity: LivePlayActivity) {
    private val mGson: Gson by lazy { GsonBuilder().create() }
    /**
     * Holds the database and cache-query subscriptions. The countdown is kept apart in
     * countDownDisposable so that it can be cancelled on its own.
     */
    private val compositeDisposable: CompositeDisposable by lazy { CompositeDisposable() }

    private val dbManager: LiveMessageDBManager by lazy { LiveMessageDBManager.getInstance(mActivity) }

    /**
     * Ticks the post-send cooldown on the input hint. It is replaced on each send and cleared by
     * cancelCountDown, which the mute handlers also call so that a running cooldown cannot later
     * re-enable a muted input.
     */
    private var countDownDisposable: Disposable? = null
    /**
     * Holds the last room config parsed from a 212 message. While it is null, sending a comment
     * starts no cooldown and leaves the input hint untouched.
     */
    private var roomInfo: RoomInfoBeen? = null

    /**
     * The first callback runs after a comment is submitted, and the second receives the draft text
     * to keep while the user edits. The dialog is built once, on the first tap of the input hint.
     */
    private val inputDialog: CommentInputDialog by lazy {
        CommentInputDialog({
            //发表评论 到底部
            scrollToBottom()
            sendMessage(it)
            mActivity.saveDraft("")// 已发出的内容不再留作草稿

            //发言频次
            roomInfo?.let { room ->
                if (room.fq > 0) {
                    // Emits 0, 1, … fq-1 one second apart, starting immediately. For fq = 3 the
                    // hint reads 2s, then 1s, and the third tick re-enables input about two
                    // seconds after sending. With fq = 1 the first tick already restores it.
                    countDownDisposable = Observable.interval(0, 1, TimeUnit.SECONDS)
                        .take(room.fq)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe {
                            val secondsLeft = room.fq - it - 1
                            if (secondsLeft != 0L) {
                                mActivity.tvInputHint.hint = "${secondsLeft}s后再发言"
                                mActivity.tvInputHint.isEnabled = false
                            } else {
                                mActivity.tvInputHint.hint = mActivity.resources.getString(R.string.online_input_hint)
                                mActivity.tvInputHint.isEnabled = true
                            }
                        }
                } else {
                    // With no cooldown configured, the input stays usable for the next comment.
                    mActivity.tvInputHint.isEnabled = true
                }
            }

            //更新直播详情
            mActivity.requestLiveDetails()
        }, { mActivity.saveDraft(it) })
    }
    /**
     * Shared with the adapter by reference, so every change must be followed by a notify call. It
     * is only mutated on the main thread, in the broadcast callbacks and in the observeOn-main map
     * of enterRoom, and entries are deduplicated by id.
     */
    private val messages = mutableListOf<ChatMessageBeen>()
    private val adapter = LiveMessageLandscapeAdapter(mActivity, messages)

    private var statusReceiver: WebSocketStatusReceiver? = null
    private var messageReceiver: MessageReceiver? = null

    /**
     * With RECEIVER_NOT_EXPORTED, only broadcasts sent from within this app reach the two
     * receivers. Both stay registered until unregisterRoom.
     */
    init {
        //注册im收消息广播
        statusReceiver = WebSocketStatusReceiver()
        val statusFilter = IntentFilter("com.obrivex.lib_im_status")
        mActivity.registerReceiver(statusReceiver, statusFilter, Context.RECEIVER_NOT_EXPORTED)
        messageReceiver = MessageReceiver()
        val messageFilter = IntentFilter("com.obrivex.lib_im_msg")
        mActivity.registerReceiver(messageReceiver, messageFilter, Context.RECEIVER_NOT_EXPORTED)
        mActivity.mRecyclerView.adapter = adapter
        mActivity.tvHint.setOnClickListener {
            //到底部
            scrollToBottom()
        }
        // Hides the new-message hint once the list can no longer scroll down, that is, once the
        // user has reached the latest message by hand.
        mActivity.mRecyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                if (!mActivity.mRecyclerView.canScrollVertically(1)) {
                    mActivity.tvHint.visibility = View.GONE
                }
            }
        })

        //打开输入框
        mActivity.tvInputHint.setOnClickListener {
            // Prefills the dialog with the saved draft, so an unsent comment survives closing the
            // dialog.
            inputDialog.showDialog(mActivity.supportFragmentManager,
                CommentInputDialog::class.java.simpleName, mActivity.getDraftContent())
        }
    }

    private fun scrollToBottom() {
        mActivity.mRecyclerView.scrollToPosition(adapter.itemCount - 1)
    }

    /**
     * Only the text is set on the outgoing bean, and nothing is added to messages here. The list
     * only grows from cache loads and from incoming 222 and 224 messages.
     */
    private fun sendMessage(msg: String) {
        val messageBeen = SendMessageBeen()
        messageBeen.msg = msg
        IMManager.getInstance().sendMessage(mGson.toJson(messageBeen, SendMessageBeen::class.java))
    }

    /**
     * Repeated calls are harmless because a null disposable is skipped. Clearing the field lets a
     * later send start a fresh countdown.
     */
    fun cancelCountDown() {
        countDownDisposable?.dispose()
        countDownDisposable = null
    }

    private fun refreshRoomInfo() {
        LogUtils.e("配置信息->$roomInfo", "IMController")

        roomInfo?.let {
            if (it.sg == "1") {
                mActivity.tvSign.text = "已签到"
                mActivity.tvSign.isEnabled = false
            } else {
                mActivity.tvSign.text = "签到"
                mActivity.tvSign.isEnabled = true
            }

            when {
                it.mb == "1" -> setAllMuted(true)
                it.ub == "1" -> setPersonalMuted(true)
            }

            // Written onto the activity's live details only if they are already loaded. Otherwise
            // the count from this config is dropped.
            mActivity.getLiveDetails()?.watchNum = it.uc

            mActivity.handleLiveStatus(it.ls)
        }
    }

    /**
     * 个人禁言
     */
    private fun setPersonalMuted(muted: Boolean) {
        // Does nothing unless live details are loaded and asForbidden is true. Cancelling the
        // cooldown first stops a pending tick from overwriting the mute hint.
        mActivity.getLiveDetails()?.takeIf { it.asForbidden }?.let {
            cancelCountDown()
            if (muted) {
                mActivity.tvInputHint.hint = "你已被禁言"
                mActivity.tvInputHint.isEnabled = false
            } else {
                mActivity.tvInputHint.hint = mActivity.resources.getString(R.string.online_input_hint)
                mActivity.tvInputHint.isEnabled = true
            }
        }
    }

    /**
     * 全员禁言
     */
    private fun setAllMuted(muted: Boolean) {
        // Uses the same gate and cooldown cancel as setPersonalMuted. The two mute states are not
        // tracked separately, so whichever command arrives last decides the hint text and enabled
        // state.
        mActivity.getLiveDetails()?.takeIf { it.asForbidden }?.let {
            cancelCountDown()
            if (muted) {
                mActivity.tvInputHint.hint = "当前已全员禁言"
                mActivity.tvInputHint.isEnabled = false
            } else {
                mActivity.tvInputHint.hint = mActivity.resources.getString(R.string.online_input_hint)
                mActivity.tvInputHint.isEnabled = true
            }
        }
    }

    fun onConfigurationChanged(newConfig: Configuration) {
        // The chat list and input are shown only in landscape while the activity's input is not
        // hidden. Every other combination hides both.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE && !mActivity.isInputHidden()) {
            //横屏，展示聊天窗口、输入窗口
            mActivity.mRecyclerView.visibility = View.VISIBLE
            mActivity.tvInputHint.visibility = View.VISIBLE
        } else {
            //其余情况，不展示聊天窗口、输入窗口
            mActivity.mRecyclerView.visibility = View.GONE
            mActivity.tvInputHint.visibility = View.GONE
        }
    }

    /**
     * 用户注册im直播间
     */
    fun registerRoom(roomNum: String?, messageId: String?) {
        // ext carries the id of the last cached message when enterRoom found one, and null
        // otherwise.
        val registerBeen = RegisterBeen()
        registerBeen.cmd = "202"
        registerBeen.msg = roomNum
        registerBeen.ext = messageId
        registerBeen.tk = null

        // Serialisation or send failures are only printed, with no retry here. The next status "1"
        // broadcast or 207 command runs enterRoom, which registers again.
        try {
            val msg = mGson.toJson(registerBeen, RegisterBeen::class.java)
            LogUtils.e("直播IM注册->$msg", "IMController")
            IMManager.getInstance().sendMessage(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Sends the leave command and then stops all local listening, so no IM broadcast reaches the
     * controller after this call.
     */
    fun unregisterRoom(roomId: String) {
        val registerBeen = RegisterBeen()
        registerBeen.cmd = "203"
        registerBeen.msg = roomId
        registerBeen.tk = null

        try {
            val msg = mGson.toJson(registerBeen, RegisterBeen::class.java)
            LogUtils.e("直播IM注销->$msg", "IMController")
            IMManager.getInstance().sendMessage(msg)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        //解绑im广播
        messageReceiver?.let { mActivity.unregisterReceiver(it) }
        statusReceiver?.let { mActivity.unregisterReceiver(it) }

        // A disposed CompositeDisposable disposes anything added to it afterwards. Any later
        // enterRoom or message save is therefore cancelled as soon as it is added, so the
        // controller is not meant to be reused.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.dispose()
        }
        cancelCountDown()
    }

    fun enterRoom(roomId: String) {
        // Set before the query so that the receivers have an id to use when they re-enter the room
        // or save messages.
        this.roomId = roomId
        // This reloads the whole cache each time, including after a reconnect or a "207"; only
        // messages not yet listed are added.
        val disposable = dbManager.queryMessages(roomId, "live")
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .map {
                // Adds only rows whose id is not yet listed, so reloading after a reconnect keeps
                // the existing entries and their order. Each check scans the whole list.
                messages.addAll(it.filter { m -> messages.none { it.id == m.id } })
                adapter.notifyDataSetChanged()
                // Emits the last row of the query result. An empty result makes last() throw,
                // which sends the flow to doOnError and registration without a message id.
                it.last()
            }
            .doOnError {
                // Runs for a failed query as well as an empty one. The empty error callback below
                // then swallows the error, so it never reaches RxJava's global error handler.
                registerRoom(roomId, null)
            }
            .subscribe({
                registerRoom(roomId, it.id)
            }, { })
        compositeDisposable.add(disposable)
    }

    /**
     * Null until enterRoom runs. Both receivers skip re-entering the room while it is null.
     */
    private var roomId: String? = null
    /**
     * Runs on the main thread, so it can touch views and the messages list directly. Payloads that
     * are not a JSON object, or that have no cmd, are ignored.
     */
    inner class MessageReceiver : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                val imMessage = intent.getStringExtra("im_message")

                val value = JSONTokener(imMessage).nextValue()
                if (value is JSONObject) {
                    val json = value

                    if (json.has("cmd")) {
                        when (json.getString("cmd")) {
                            //配置信息
                            "212" -> {
                                if (json.has("msg")) {
                                    val roomInfoJson = json.getString("msg")
                                    // The previous config is replaced entirely before it is
                                    // applied.
                                    roomInfo =
                                        mGson.fromJson(roomInfoJson, RoomInfoBeen::class.java)

                                    refreshRoomInfo()
                                }
                            }

                            //全员禁言
                            "214" -> {
                                setAllMuted(true)
                            }

                            //禁言
                            "215" -> {
                                setPersonalMuted(true)
                            }

                            //解禁
                            "216" -> {
                                setPersonalMuted(false)
                            }

                            //解除全员禁言
                            "217" -> {
                                setAllMuted(false)
                            }

                            "250" -> {
                                mActivity.handleLiveStatus("250")
                            }

                            "251" -> {
                                mActivity.handleLiveStatus("251")
                            }

                            "252" -> {
                                mActivity.handleLiveStatus("252")
                            }

                            "254" -> {
                                mActivity.handleLiveStatus("254")
                            }

                            //单条消息
                            "222" -> {
                                // Parses the whole broadcast payload as the chat message, not its
                                // msg field.
                                val chatMessage =
                                    mGson.fromJson(imMessage, ChatMessageBeen::class.java)

                                //单条消息排重
                                var list = messages.filter { chatMessage.id == it.id }
                                // A duplicate id is neither listed nor saved again. The adapter is
                                // still refreshed and the scroll logic below still runs.
                                if (list.isEmpty()) {
                                    messages.add(chatMessage)
                                    //插入到数据库
                                    val disposable =
                                        dbManager.saveMessage(roomId!!, "live", chatMessage)
                                            .subscribe()
                                    compositeDisposable.add(disposable)
                                }

                                adapter.notifyDataSetChanged()

                                // If the user has scrolled up, the list stays put and, in
                                // landscape only, the new-message hint appears. At the bottom, the
                                // hint is hidden and the list follows the new message.
                                if (mActivity.mRecyclerView.canScrollVertically(1)) {
                                    if (mActivity.resources.configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                                        mActivity.tvHint.visibility = View.VISIBLE
                                    }
                                } else {
                                    mActivity.tvHint.visibility = View.GONE
                                    scrollToBottom()
                                }
                            }

                            //历史消息
                            "224" -> {
                                if (json.has("msg")) {
                                    val historyJson = json.getString("msg")
                                    // msg holds a JSON array string, which is parsed with a
                                    // TypeToken because the list's element type is erased at
                                    // runtime.
                                    val historyList = mGson.fromJson<List<ChatMessageBeen>>(
                                        historyJson,
                                        object : TypeToken<List<ChatMessageBeen>>() {}.type
                                    )

                                    for (been in historyList) {
                                        //历史消息排重
                                        var list = messages.filter { been.id == it.id }
                                        if (list.isEmpty()) {
                                            messages.add(been)

                                            //插入到数据库
                                            val disposable =
                                                dbManager.saveMessage(roomId!!, "live", been)
                                                    .subscribe()
                                            compositeDisposable.add(disposable)

                                        }
                                    }

                                    LogUtils.e("历史消息->$messages", "IMController")

                                    adapter.notifyDataSetChanged()
                                    // Unlike a single message, history always jumps to the bottom,
                                    // whatever the current scroll position.
                                    scrollToBottom()
                                }
                            }

                            //观看人数
                            "232" -> {
                                if (json.has("msg")) {
                                    mActivity.getLiveDetails()?.let {
                                        // The viewer count is stored as the raw string. Nothing
                                        // happens if live details are not loaded yet.
                                        it.watchNum = json.getString("msg")
                                    }
                                }
                            }

                            //消息删除
                            "240" -> {
                                if (json.has("msg")) {
                                    val msgId = json.getString("msg")
                                    // Every listed message with the deleted id is handled. An
                                    // unknown id only refreshes the adapter.
                                    val filter = messages.filter { msgId == it.id }
                                    for (been in filter) {
                                        LogUtils.e("$been", "LLLLLL")
                                        if (been.me == "1") {
                                            // The toast appears only when me is "1" and quotes at
                                            // most five characters: "abcdefg" becomes "abcde...",
                                            // while "abcde" is shown whole.
                                            if (been.msg.length > 5) {
                                                ToastUtils.create()
                                                    .showToast("您的 “${been.msg.substring(0, 5)}...” 内容因违反平台规定被系统删除，请谨慎发言")
                                            } else {
                                                ToastUtils.create()
                                                    .showToast("您的 “${been.msg}” 内容因违反平台规定被系统删除，请谨慎发言")
                                            }
                                        }

                                        // The entry is kept with its text replaced rather than
                                        // removed, and the changed bean is passed to saveMessage
                                        // again for the current room.
                                        been.msg = "消息已被撤回"
                                        roomId?.let {
                                            val disposable =
                                                dbManager.saveMessage(roomId!!, "live", been)
                                                    .subscribe()
                                            compositeDisposable.add(disposable)
                                        }
                                    }
                                    adapter.notifyDataSetChanged()
                                }
                            }

                            "207" -> {
                                // Reloads the cache and re-registers through enterRoom, the same
                                // path as status "1". Nothing happens before a room has been
                                // entered.
                                roomId?.let {
                                    enterRoom(roomId!!)
                                }
                            }

                            "904" -> {
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Only status "1" acts, by re-entering the current room. All other statuses are received and
     * ignored.
     */
    inner class WebSocketStatusReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context?, intent: Intent?) {
            intent?.let {
                val status = intent.getStringExtra("im_status")

                status?.let {
                    when (it) {
                        "1" -> {
                            roomId?.let {
                                enterRoom(roomId!!)
                            }
                        }
                        "2" -> {
                        }
                        "3" -> {
                        }
                        "4" -> {
                        }
                        else -> {}
                    }
                }

            }
        }
    }
}
