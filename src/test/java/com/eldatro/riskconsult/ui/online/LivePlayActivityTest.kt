/*
 * Robolectric tests of the live room screen, run against the in-process test backend and its IM
 * server. openRoom logs in, starts LivePlayActivity for live 201 and blocks until the live details
 * have loaded and the IM room room201 has a member, so every test starts inside a joined room. The
 * controller is kept in room so the rotation test can drive configuration changes on the same
 * activity. Each test then taps views or pushes server-side events (a second websocket client,
 * live-status pushes, mutes, an IM status broadcast) and polls with TestBackend.waitFor until the
 * UI catches up.
 */
package com.eldatro.riskconsult.ui.online

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.viewpager.widget.ViewPager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.ui.online.comment.CommentInputDialog
import com.eldatro.riskconsult.ui.online.interactive.LiveInteractiveFragment
import com.eldatro.riskconsult.ui.online.live.LivePlayActivity
import org.java_websocket.client.WebSocketClient
import org.java_websocket.handshake.ServerHandshake
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ActivityController
import java.net.URI
import java.util.concurrent.CopyOnWriteArrayList

@RunWith(RobolectricTestRunner::class)
class LivePlayActivityTest {

    /**
     * Reassigned by every openRoom call, so after a second call it controls only the newest
     * activity.
     */
    private lateinit var room: ActivityController<LivePlayActivity>

    private fun openRoom(): LivePlayActivity {
        TestBackend.login()
        val im = TestBackend.im()
        val intent = Intent(RuntimeEnvironment.getApplication(), LivePlayActivity::class.java).putExtra("liveId", "201").putExtra("liveTitle", "甲状腺超声直播")
        // setup() runs the activity through create, start and resume, so views exist on return;
        // data from the backend still arrives later, hence the waits below.
        room = Robolectric.buildActivity(LivePlayActivity::class.java, intent).setup()
        val activity = room.get()
        TestBackend.waitFor { activity.getLiveDetails() != null }
        // Waiting for IM membership makes sure the activity has joined before a test counts
        // members, mutes them or expects chat traffic in room201.
        TestBackend.waitFor { im.members("room201").isNotEmpty() }
        return activity
    }

    @Test
    fun enrolChatToAnotherClientAndLiveStarts() {
        val activity = openRoom()
        // Tapping the sign button enrols the user; the button is hidden once enrolment has
        // succeeded.
        activity.findViewById<View>(R.id.btSign).performClick()
        TestBackend.waitFor { activity.findViewById<View>(R.id.btSign).visibility == View.GONE }

        // Thread-safe list because onMessage runs on the websocket client's thread while the test
        // thread reads it in its waits.
        val heard = CopyOnWriteArrayList<String>()
        val other = object : WebSocketClient(URI(TestBackend.imServer.url)) {
            override fun onOpen(handshakedata: ServerHandshake?) {}
            override fun onMessage(message: String) { heard += message }
            override fun onClose(code: Int, reason: String?, remote: Boolean) {}
            override fun onError(ex: Exception?) {}
        }
        other.connectBlocking()
        // The test relies on this message adding the client to room201, which the next wait
        // confirms with a member count of two.
        other.send("""{"cmd":"202","msg":"room201"}""")
        TestBackend.waitFor { TestBackend.imServer.members("room201").size == 2 }

        // Seeds a stored draft with the same text, so the later null check proves that sending
        // clears it.
        activity.saveDraft("请问结节怎么分级") // 上次关掉输入框时留下的草稿
        activity.findViewById<View>(R.id.tvInputHint).performClick()
        // The input dialog is found by its simple class name as tag; its view may appear only
        // after the fragment transaction runs, so the test waits for it.
        TestBackend.waitFor { activity.supportFragmentManager.findFragmentByTag(CommentInputDialog::class.java.simpleName)?.view != null }
        val dialog = activity.supportFragmentManager.findFragmentByTag(CommentInputDialog::class.java.simpleName)!!.requireView()
        dialog.findViewById<EditText>(R.id.etContent).setText("请问结节怎么分级")
        dialog.findViewById<View>(R.id.tvSend).performClick()
        // The second client must receive the text, and the match also requires the quoted "222" so
        // that a different message carrying the same text does not satisfy it.
        TestBackend.waitFor { heard.any { it.contains("请问结节怎么分级") && it.contains("\"222\"") } }
        // The portrait chat list is the RecyclerView inside LiveInteractiveFragment; at least one
        // row means the sent message is also shown locally.
        val chat = activity.supportFragmentManager.fragments.first { it is LiveInteractiveFragment }.requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { chat.adapter!!.itemCount >= 1 }
        assertEquals(null, activity.getDraftContent()) // 发出后草稿清空
        // 再点输入框：框是空的（显示提示），关掉也不留草稿
        activity.findViewById<View>(R.id.tvInputHint).performClick()
        TestBackend.waitFor { activity.supportFragmentManager.findFragmentByTag(CommentInputDialog::class.java.simpleName)?.view != null }
        val again = activity.supportFragmentManager.findFragmentByTag(CommentInputDialog::class.java.simpleName) as CommentInputDialog
        assertEquals("", again.requireView().findViewById<EditText>(R.id.etContent).text.toString())
        assertEquals("我要评论…", again.requireView().findViewById<EditText>(R.id.etContent).hint.toString())
        again.dismiss()
        // Waiting until the dialog's view is gone ensures dismissal has finished before the draft
        // is checked.
        TestBackend.waitFor { again.view == null }
        assertEquals(null, activity.getDraftContent())
        // 断线重连后重进房间：横屏聊天不重复列出缓存的消息
        val landscape = activity.findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { landscape.adapter!!.itemCount >= 1 }
        // Snapshot of the row count and of the messages containing "232" heard so far, taken
        // before the simulated reconnect.
        val shown = landscape.adapter!!.itemCount; val counts = heard.count { it.contains("\"232\"") }
        // Broadcast made explicit to the app's own package with im_status "1"; the next wait sees
        // one more "232" message, so the activity has reacted before the row count is compared.
        activity.sendBroadcast(Intent("com.obrivex.lib_im_status").setPackage(activity.packageName).putExtra("im_status", "1"))
        TestBackend.waitFor { heard.count { it.contains("\"232\"") } > counts }
        assertEquals(shown, landscape.adapter!!.itemCount)

        // Pushing status "250" to the room should show the play button and switch the pager to
        // page 1.
        TestBackend.imServer.sendLiveStatus("room201", "250")
        TestBackend.waitFor { activity.findViewById<View>(R.id.tvPlay).visibility == View.VISIBLE }
        TestBackend.waitFor { activity.findViewById<ViewPager>(R.id.mViewPager).currentItem == 1 }
        // Closing the second client stops its websocket thread.
        other.close()
    }

    @Test
    fun turningThePhoneKeepsTheRoomAndShowsTheLandscapeChat() {
        val activity = openRoom()
        // Lambda that re-reads both visibilities on each call, so it reflects the layout after
        // every change.
        val shown = { listOf(R.id.mRecyclerView, R.id.tvInputHint).map { activity.findViewById<View>(it).visibility } }
        RuntimeEnvironment.setQualifiers("+land")
        room.configurationChange()
        // ActivityController returns a new instance when an activity is recreated, so assertSame
        // proves the activity handled the rotation itself.
        assertSame(activity, room.get())
        assertEquals(listOf(View.VISIBLE, View.VISIBLE), shown())
        RuntimeEnvironment.setQualifiers("+port")
        room.configurationChange()
        assertEquals(listOf(View.GONE, View.GONE), shown())
    }

    @Test
    fun joiningAfterTheLiveStartedGoesToThePlayer() {
        // Removes user 1's enrolment and marks the room as started before opening it, so the
        // activity opens an already running live as an unenrolled user.
        TestBackend.server.collection("liveEnrol").removeIf { it.get("userId").asString == "1" }
        TestBackend.imServer.sendLiveStatus("room201", "250")
        val activity = openRoom()
        TestBackend.waitFor { activity.findViewById<ViewPager>(R.id.mViewPager).currentItem == 1 }
        // 开播后才报名：报名后即可点播放
        activity.findViewById<View>(R.id.btSign).performClick()
        TestBackend.waitFor { activity.findViewById<View>(R.id.tvPlay).visibility == View.VISIBLE }
        // Clears the room status so the started state does not carry into other tests that use the
        // same backend.
        TestBackend.imServer.sendLiveStatus("room201", "")
    }

    @Test
    fun signedUserStaysSignedOnReopening() {
        // Signing in is stored on the server; the wait confirms a liveSigns record for user 1
        // before a second room is opened.
        openRoom().findViewById<View>(R.id.tvSign).performClick()
        TestBackend.waitFor { TestBackend.server.collection("liveSigns").any { it.get("userId").asString == "1" } }
        // A second, independent activity; openRoom also points room at it.
        val again = openRoom()
        TestBackend.waitFor { again.getLiveDetails()!!.watchNum != "0" } // 房间配置（212）已到
        assertEquals("已签到", again.findViewById<TextView>(R.id.tvSign).text)
    }

    @Test
    fun mutedUserCannotSpeak() {
        val activity = openRoom()
        // Mutes every member of room201, including the activity's own connection.
        TestBackend.imServer.members("room201").forEach { TestBackend.imServer.mute(it) }
        val input = activity.findViewById<TextView>(R.id.tvInputHint)
        TestBackend.waitFor { input.hint == "你已被禁言" }
        assertFalse(input.isEnabled)
    }
}
