/*
 * A single Robolectric test opens the guide list with type 0, opens the first article, and checks
 * the read count and the collect toggle across the list, a refresh and a second article instance.
 * The list and the article activity stay alive together: the count the list shows is compared
 * before and after calling onRefresh on the hosted MultipleFragment. The collect state is read
 * again from a new RichTextActivity built from the same intent.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Intent
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/** 宫格的指南列表显示数据，点开文章（记一次浏览），收藏 */
@RunWith(RobolectricTestRunner::class)
class MultipleTest {
    @Test
    fun gridListOpensArticle() {
        TestBackend.server
        TestBackend.login()
        val context = RuntimeEnvironment.getApplication()
        val list = Robolectric.buildActivity(MultipleActivity::class.java, Intent(context, MultipleActivity::class.java).putExtra("type", 0)).setup().get()
        val rcv = list.findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { rcv.adapter!!.itemCount == 3 }
        // Measure and layout create the view holder that the click needs.
        rcv.measure(0, 0); rcv.layout(0, 0, 1080, 1920)
        rcv.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        val open = shadowOf(list).nextStartedActivity
        assertEquals("guide1", open.getStringExtra("id"))
        val article = Robolectric.buildActivity(RichTextActivity::class.java, open).setup().get()
        TestBackend.waitFor { article.titleView?.text == "产前超声检查指南" }
        // 浏览数加一，刷新后仍是记下的数
        val read = { rcv.measure(0, 0); rcv.layout(0, 0, 1080, 1920); rcv.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<TextView>(R.id.tvRead).text.toString() }
        val shown = read()
        (list.supportFragmentManager.fragments.single() as com.eldatro.riskconsult.ui.fragment.MultipleFragment).run { onRefresh(smartRefreshLayout!!) }
        // After the refresh the row shows the backend's stored readNum followed by 人浏览, and it has
        // to equal the text shown before the refresh.
        TestBackend.waitFor { read() == "${TestBackend.server.collection("guides")[0]["readNum"]}人浏览" }
        assertEquals(shown, read())
        val collect = article.findViewById<TextView>(R.id.tvCollect)
        TestBackend.waitFor { collect.text == "已收藏" }   // the seeded collection of user 1
        // Clicking toggles the collect state off, so the label becomes 收藏.
        collect.performClick()
        TestBackend.waitFor { collect.text == "收藏" }
        // A new article built from the same intent also shows 收藏, so the state was not kept only
        // in the first article's views.
        val again = Robolectric.buildActivity(RichTextActivity::class.java, open).setup().get()
        TestBackend.waitFor { again.titleView?.text == "产前超声检查指南" }
        assertEquals("收藏", again.findViewById<TextView>(R.id.tvCollect).text.toString())
    }
}
