/*
 * Runs the credit mall in three tests. The first lists the goods with the explanation dialog shown
 * on entry. The second redeems item 1 through the confirm dialog and the address form. The third
 * checks that a user with too few credits is refused, both by the page and by the server.
 * details() launches the goods page and waits for its name to load. The redeem test checks the
 * coins collection, the express record and the details list, and expects the mall screen it opened
 * first to reload its credits.
 */
package com.eldatro.riskconsult.ui.score

import android.content.Intent
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.entity.request.RQCovertGoodsBeen
import com.eldatro.riskconsult.ui.activity.ScoreDetailsActivity
import com.eldatro.riskconsult.ui.dialog.CovertDialog
import com.eldatro.riskconsult.ui.score.mall.ExplainDialog
import com.eldatro.riskconsult.ui.score.mall.ShopMallActivity
import com.eldatro.riskconsult.ui.score.mall.address.EditAddressActivity
import com.eldatro.riskconsult.ui.score.mall.details.GoodsDetailsActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

@RunWith(RobolectricTestRunner::class)
class ShopMallTest {
    /**
     * The wait on tvBookName means the goods data is bound before callers click tvCovert.
     */
    private fun details(goodsId: String) = Robolectric.buildActivity(GoodsDetailsActivity::class.java,
        Intent().putExtra("goodsId", goodsId)).setup().get().also { a ->
        TestBackend.waitFor { a.findViewById<TextView>(R.id.tvBookName).text.isNotEmpty() }
    }

    @Test
    fun listsGoodsWithTheExplanation() {
        TestBackend.login()
        val mall = Robolectric.buildActivity(ShopMallActivity::class.java, Intent()).setup().get()
        val list = mall.findViewById<RecyclerView>(R.id.mRecyclerView)
        // The wait needs both the three goods and the credits header, which load separately.
        TestBackend.waitFor { list.adapter!!.itemCount == 3 && mall.findViewById<TextView>(R.id.tvCurrentScore).text.isNotEmpty() }
        // The explanation dialog is added as soon as the mall opens, under the tag of its class's
        // simple name.
        assertTrue(mall.supportFragmentManager.findFragmentByTag(ExplainDialog::class.java.simpleName) is DialogFragment)
    }

    @Test
    fun redeemsDeductsCreditsAndSavesTheAddress() {
        TestBackend.login()
        val mall = Robolectric.buildActivity(ShopMallActivity::class.java, Intent()).setup().get()
        var explain: DialogFragment? = null
        // The explanation dialog is closed before the goods page opens.
        TestBackend.waitFor { explain = mall.supportFragmentManager.findFragmentByTag(ExplainDialog::class.java.simpleName) as DialogFragment?; explain?.view != null }
        explain!!.requireView().findViewById<TextView>(R.id.tvSure).performClick()
        val page = details("1")
        assertEquals("我要兑换", page.findViewById<TextView>(R.id.tvCovert).text)
        page.findViewById<TextView>(R.id.tvCovert).performClick()
        var dialog: CovertDialog? = null
        TestBackend.waitFor { dialog = page.supportFragmentManager.findFragmentByTag(CovertDialog::class.java.simpleName) as CovertDialog?; dialog?.view != null }
        // Confirming redeems the item and starts the address screen. Its intent carries the
        // orderId used below.
        dialog!!.requireView().findViewById<TextView>(R.id.tvSure).performClick()
        var next: Intent? = null
        TestBackend.waitFor { next = shadowOf(page).nextStartedActivity; next != null }
        // The expected 300 is the balance left after the 200 shown in the details row below.
        assertEquals(300, TestBackend.server.collection("coins").first { it["userId"].asString == "1" }["curCoin"].asInt)
        TestBackend.waitFor { page.findViewById<TextView>(R.id.tvCovert).text == "已兑换" }

        // The address page is built from the recorded intent, so it receives the same orderId
        // extra.
        val address = Robolectric.buildActivity(EditAddressActivity::class.java, next).setup().get()
        address.findViewById<EditText>(R.id.edtName).setText("张医生")
        address.findViewById<EditText>(R.id.edtPhone).setText("13800000001")
        address.findViewById<EditText>(R.id.edtAddress).setText("北京市海淀区1号")
        address.findViewById<TextView>(R.id.tvSave).performClick()
        TestBackend.waitFor { address.isFinishing }
        // The express record is looked up by that orderId, which ties the saved address to this
        // order.
        val saved = TestBackend.server.collection("express").first { it["orderId"].asString == next!!.getStringExtra("orderId") }
        assertEquals("北京市海淀区1号", saved["address"].asString)
        // the mall reloads once the order is complete
        TestBackend.waitFor { mall.findViewById<TextView>(R.id.tvCurrentScore).text == "可用学分：300" }
        // No home visit happens in this test, so the only credit record this month is the
        // redemption, and the fresh details screen shows one row.
        val credits = Robolectric.buildActivity(ScoreDetailsActivity::class.java, Intent()).setup().get().findViewById<RecyclerView>(R.id.mRecyclerView)
        TestBackend.waitFor { credits.adapter!!.itemCount == 1 }
        credits.measure(0, 0); credits.layout(0, 0, 1000, 2000)
        val row = credits.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.tvContent).text.contains("兑换超声诊断学（第二版）  -200"))
        // The date line ends with the signed amount in credits.
        assertTrue(row.findViewById<TextView>(R.id.tvDate).text.endsWith("  -200学分"))
    }

    @Test
    fun refusesWhenCreditsAreTooFew() {
        TestBackend.login("13800000002", "654321")
        val page = details("1")
        // The first refusal is the page's own message, shown after the click.
        page.findViewById<TextView>(R.id.tvCovert).performClick()
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "您的可用学分不足,暂时不能兑换该商品~" }
        // 服务端同样拒绝
        page.getPresenter().covertGoods(RQCovertGoodsBeen("1"))
        TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == "可用学分不足，兑换失败" }
    }
}
