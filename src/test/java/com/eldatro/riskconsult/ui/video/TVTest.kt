/*
 * Robolectric test of the video list page. It waits for the three label chips and picks the second
 * chip. It then checks that the category list shows one video, and that opening it passes "tvv1"
 * and uploads a study record. Next it raises the other video's read count and switches to the
 * first chip's list. That list must order the videos by read count.
 */
package com.eldatro.riskconsult.ui.video

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.video.details.TVDetailsActivity
import com.eldatro.riskconsult.ui.video.tv.TVActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** 超声电视：选一个分类，列表只显示该类视频，点开详情（记一次观看）；最热页按阅读数排 */
@RunWith(RobolectricTestRunner::class)
class TVTest {
    @Test
    fun typeFiltersVideosAndOpensDetails() {
        TestBackend.server
        TestBackend.login()
        TestBackend.setPaid()
        val tv = Robolectric.buildActivity(TVActivity::class.java).setup().get()
        val lables = tv.findViewById<RecyclerView>(R.id.rcvLable)
        // Waits until all three label chips are laid out as children.
        TestBackend.waitFor { lables.childCount == 3 }
        lables.getChildAt(1).findViewById<TextView>(R.id.tvContent).performClick()
        // The first fragment is the category list that the selected chip filters.
        val rcv = tv.supportFragmentManager.fragments.first().requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { rcv.adapter!!.itemCount == 1 }
        // Manual layout creates the view holder at position 0 so it can be clicked.
        rcv.measure(0, 0); rcv.layout(0, 0, 1080, 1920)
        rcv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = shadowOf(tv).nextStartedActivity
        assertEquals("tvv1", open.getStringExtra("id"))
        val details = Robolectric.buildActivity(TVDetailsActivity::class.java, open).setup().get()
        // The detail page is ready once the author's name shows and a study record has been
        // uploaded.
        TestBackend.waitFor { details.findViewById<TextView?>(R.id.tvName)?.text?.toString() == "张医生" && TestBackend.server.collection("studyRecords").isNotEmpty() }
        // Giving the second stored video 99 reads should move it to the top of the hot list.
        TestBackend.server.collection("tvs")[1].addProperty("readNum", 99)
        lables.getChildAt(0).findViewById<TextView>(R.id.tvContent).performClick()
        // The second fragment holds the hot list, shown after the first chip is clicked.
        val hot = tv.supportFragmentManager.fragments[1].requireView().findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { hot.adapter!!.itemCount == 2 }
        hot.measure(0, 0); hot.layout(0, 0, 1080, 1920)
        // The row at position 1 shows the other video's read count with the "次观看" suffix.
        assertEquals("13次观看", hot.findViewHolderForAdapterPosition(1)!!.itemView.findViewById<TextView>(R.id.tvRead).text.toString())
        hot.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        // The top row must open tvv2, the video given 99 reads.
        assertEquals("tvv2", shadowOf(tv).nextStartedActivity.getStringExtra("id"))
    }
}
