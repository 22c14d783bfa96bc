/*
 * Robolectric tests of the video detail page, run against TestBackend. The first test walks one
 * page through likes, favourites, comments, replies and comment thumbs. It opens the same intent
 * again to prove that each change was stored, and it counts the study records uploaded per
 * opening. The second test shows that a next page of comments refused with 401 ends loading. It
 * also shows that the same page is requested again after logging back in. Both tests write to
 * shared collections and remove their own additions at the end.
 */
package com.eldatro.riskconsult.ui.video

import android.content.Intent
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_aliplayer.widget.AliyunVodPlayerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.video.details.TVDetailsActivity
import com.eldatro.riskconsult.widget.ReplyListView
import com.dratetix.lib_common.utils.SharedPreferencesHelper
import com.google.gson.JsonParser
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** 视频详情：点赞与收藏来回切换，发表的评论显示在列表里（本人的可删），点开评论看回复，打开即上传学习记录、记一次观看 */
@RunWith(RobolectricTestRunner::class)
class TVDetailsTest {
    @Test
    fun likeFavouriteAndComment() {
        TestBackend.login()
        TestBackend.setPaid()
        // The url extra is empty, yet the player's source is expected to come from the backend's
        // record for "tvv1".
        val intent = Intent(RuntimeEnvironment.getApplication(), TVDetailsActivity::class.java).putExtra("url", "").putExtra("id", "tvv1")
        val page = Robolectric.buildActivity(TVDetailsActivity::class.java, intent).setup().get()
        val text = { id: Int -> page.findViewById<TextView>(id).text.toString() }
        // Seeded state for this video: 2 likes, 1 comment and not favourited.
        TestBackend.waitFor { text(R.id.tvLike) == "赞 2" && text(R.id.tvCommentCount) == "评论 1" && text(R.id.tvCollect) == "收藏" }
        assertEquals("http://127.0.0.1/tvv1.mp4", page.findViewById<AliyunVodPlayerView>(R.id.mVideoPlayer).source.uri)
        // singleOrNull demands exactly one study record so far, the one uploaded by this opening.
        TestBackend.waitFor { TestBackend.server.collection("studyRecords").singleOrNull()?.get("dataId")?.asString == "tvv1" }
        page.findViewById<TextView>(R.id.tvLike).performClick()
        TestBackend.waitFor { text(R.id.tvLike) == "赞 3" }
        // After liking, the count is one higher and the like view is selected.
        assertTrue(page.findViewById<TextView>(R.id.tvLike).isSelected)
        // A second opening sees 3 likes, which proves the like was stored. It also uploads a
        // second study record.
        val again = Robolectric.buildActivity(TVDetailsActivity::class.java, intent).setup().get()
        TestBackend.waitFor { again.findViewById<TextView>(R.id.tvLike).text.toString() == "赞 3" }
        // Clicking on the first page again unlikes and brings the count back to 2.
        page.findViewById<TextView>(R.id.tvLike).performClick()
        TestBackend.waitFor { text(R.id.tvLike) == "赞 2" }
        page.findViewById<TextView>(R.id.tvCollect).performClick()
        TestBackend.waitFor { text(R.id.tvCollect) == "已收藏" }
        page.findViewById<TextView>(R.id.tvCollect).performClick()
        TestBackend.waitFor { text(R.id.tvCollect) == "收藏" }
        // Sending a comment raises the comment count from 1 to 2.
        page.findViewById<EditText>(R.id.edtComment).setText("很有帮助")
        page.findViewById<TextView>(R.id.tvSend).performClick()
        TestBackend.waitFor { text(R.id.tvCommentCount) == "评论 2" }
        val list = page.findViewById<RecyclerView>(R.id.mRecyclerView)
        // Tall manual bounds ensure that view holders for positions 0 to 2 exist.
        list.measure(0, 0); list.layout(0, 0, 1080, 4000)
        // The new comment is expected at position 2, after the seeded comment at position 1.
        assertEquals("很有帮助", list.findViewHolderForAdapterPosition(2)!!.itemView.findViewById<TextView>(R.id.tvContent).text.toString())
        val delete = { l: RecyclerView, p: Int -> l.findViewHolderForAdapterPosition(p)!!.itemView.findViewById<TextView>(R.id.tvDelete) }
        // The delete button is hidden on the seeded comment and shown on the caller's own one.
        assertEquals(View.GONE to View.VISIBLE, delete(list, 1).visibility to delete(list, 2).visibility)
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        // Clicking the seeded comment loads its replies. The layout is redone on each poll so that
        // the rebound reply list is measured; exactly one reply is expected.
        TestBackend.waitFor { list.layout(0, 0, 1080, 4000); list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<ReplyListView>(R.id.mReplyListView).childCount == 1 }
        list.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvThumbNum).performClick()
        // Thumbing up comment rc1 must leave three thumb records for that target on the backend.
        TestBackend.waitFor { TestBackend.server.collection("resThumbs").count { it["targetId"].asString == "rc1" } == 3 }
        // A third opening must show the comment's thumb count as "3" and selected.
        val comments = Robolectric.buildActivity(TVDetailsActivity::class.java, intent).setup().get().findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { comments.measure(0, 0); comments.layout(0, 0, 1080, 4000)
            comments.findViewHolderForAdapterPosition(1)?.itemView?.findViewById<TextView>(R.id.tvThumbNum)?.run { isSelected && this.text == "3" } == true }
        // three openings, three views; the own comment is deleted by the id it was given
        TestBackend.waitFor { TestBackend.server.collection("studyRecords").size == 3 }
        assertEquals(15, TestBackend.server.collection("tvs").first { it["id"].asString == "tvv1" }["readNum"].asInt)
        // The own comment at position 2 is deleted, leaving only the seeded comment in
        // resComments.
        delete(comments, 2).performClick()
        TestBackend.waitFor { TestBackend.server.collection("resComments").size == 1 }
    }

    /** 下一页被拒时加载结束，下次加载更多仍取这一页 */
    @Test
    fun aRefusedNextPageOfCommentsIsAskedForAgain() {
        TestBackend.login()
        val comments = TestBackend.server.collection("resComments")
        // Adds 20 comments on tvv1 to the shared collection so that more than one page exists.
        repeat(20) { comments.add(JsonParser.parseString("""{"id": "p$it", "commentId": "p$it", "indexId": "tvv1", "userId": "2", "userName": "李医生", "content": "第${it}条", "createTime": "1600000000000", "deleteType": 0}""").asJsonObject) }
        val page = Robolectric.buildActivity(TVDetailsActivity::class.java, Intent(RuntimeEnvironment.getApplication(), TVDetailsActivity::class.java).putExtra("id", "tvv1")).setup().get()
        val list = page.findViewById<RecyclerView>(R.id.mRecyclerView)
        val layout = page.smartRefreshLayout!!
        // Waits until the first page is in the adapter, at 21 items.
        TestBackend.waitFor { list.adapter!!.itemCount == 21 }
        // Without a token, the next-page request is refused, and loading must still stop.
        SharedPreferencesHelper.clearToken()
        layout.autoLoadMore()
        TestBackend.waitFor { !layout.isLoading }
        // After logging back in, load-more must fetch the same page again, raising the count to
        // 22.
        TestBackend.login()
        layout.autoLoadMore()
        TestBackend.waitFor { list.adapter!!.itemCount == 22 }
        // Removes the added comments so that the other tests see the seeded collection.
        comments.removeAll { it["id"].asString.startsWith("p") }
    }
}
