package com.eldatro.riskconsult.power

import android.app.Activity
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.TestBackend
import com.eldatro.riskconsult.ui.activity.FounExpertActivity
import com.eldatro.riskconsult.ui.activity.RichTextActivity
import com.eldatro.riskconsult.ui.consultation.apply.ApplyAuthorityActivity
import com.eldatro.riskconsult.ui.consultation.entity.DiagCoinBeen
import com.eldatro.riskconsult.ui.consultation.home.ConsultationHomeActivity
import com.eldatro.riskconsult.ui.main.MainActivity
import com.eldatro.riskconsult.ui.online.education.EducationActivity
import com.eldatro.riskconsult.ui.online.release.ReleaseActivity
import com.eldatro.riskconsult.ui.risk.RiskTypeActivity
import com.eldatro.riskconsult.ui.video.details.TVDetailsActivity
import com.eldatro.riskconsult.ui.video.tv.TVActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast

/** 到期与权限检查：种子中未付费、无权限的账号在提出请求的页面上被拒绝 */
@RunWith(RobolectricTestRunner::class)
class PowerChecksTest {
    private fun powerHint(activity: FragmentActivity): String {
        TestBackend.waitFor { activity.supportFragmentManager.findFragmentByTag("PowerHintDialog")?.view != null }
        return activity.supportFragmentManager.findFragmentByTag("PowerHintDialog")!!.requireView().findViewById<TextView>(R.id.tvHintContent).text.toString()
    }

    private fun toast(text: String) = TestBackend.waitFor { ShadowToast.getTextOfLatestToast() == text }

    @Test
    fun expiredAccountIsRefusedBehindTheVipCells() {
        TestBackend.login()
        for (screen in listOf(FounExpertActivity::class.java, ConsultationHomeActivity::class.java, TVActivity::class.java, TVDetailsActivity::class.java, RiskTypeActivity::class.java))
            assertEquals("您的账号已到期，续费后可继续使用", powerHint(Robolectric.buildActivity(screen, Intent().putExtra("id", "tvv1")).setup().get()))
    }

    @Test
    fun riskAssessmentNeedsRiskPower() {
        TestBackend.login("13800000003", "111111")
        TestBackend.setPaid("13800000003")
        assertEquals("您暂无此权限，开通后即可使用", powerHint(Robolectric.buildActivity(RiskTypeActivity::class.java).setup().get()))
    }

    @Test
    fun riskArticlesAreRefusedWhenPulledDownOrOpened() {
        TestBackend.login()
        val risks = Robolectric.buildActivity(RiskTypeActivity::class.java).setup().get()
        powerHint(risks)
        (risks.supportFragmentManager.findFragmentByTag("PowerHintDialog") as androidx.fragment.app.DialogFragment).dismiss(); org.robolectric.Shadows.shadowOf(android.os.Looper.getMainLooper()).idle()
        risks.onRefresh(risks.findViewById(R.id.mSmartRefreshLayout)) // no type chosen: an empty riskType
        assertEquals("您的账号已到期，续费后可继续使用", powerHint(risks))
        assertEquals(0, risks.findViewById<RecyclerView>(R.id.mRecyclerView).adapter!!.itemCount)
        val article = Robolectric.buildActivity(RichTextActivity::class.java, Intent().putExtra("id", "risk1").putExtra("type", 6)).setup().get()
        assertEquals("您的账号已到期，续费后可继续使用", powerHint(article))
    }

    @Test
    fun liveIsNotReleasedWithoutLivePower() {
        TestBackend.login()
        val activity = Robolectric.buildActivity(ReleaseActivity::class.java).setup().get()
        activity.findViewById<EditText>(R.id.etTitle).setText("乳腺结节病例讨论")
        TestBackend.waitFor { activity.findViewById<View>(R.id.tvType).performClick(); ShadowDialog.getLatestDialog()?.isShowing == true }
        fun find(v: View, text: String): View? = if (v is TextView && v.text == text) v else (v as? ViewGroup)?.let { g -> (0 until g.childCount).firstNotNullOfOrNull { find(g.getChildAt(it), text) } }
        find(ShadowDialog.getLatestDialog().window!!.decorView, "确定")!!.performClick()
        activity.findViewById<View>(R.id.tvTime).performClick()
        find(ShadowDialog.getLatestDialog().window!!.decorView, "完成")!!.performClick()
        activity.findViewById<View>(R.id.btSubmit).performClick()
        assertEquals("您暂无此权限，开通后即可使用", powerHint(activity))
    }

    @Test
    fun riskPowerShowsTheRiskCell() {
        TestBackend.login("13800000002", "654321")
        TestBackend.setPower("riskPower", "13800000002")
        val grid = Robolectric.buildActivity(MainActivity::class.java).setup().get().findViewById<RecyclerView>(R.id.gridRcv)
        TestBackend.waitFor { grid.adapter!!.itemCount == 8 }
        grid.measure(0, 0); grid.layout(0, 0, 1080, 1920)
        val cell = grid.findViewHolderForAdapterPosition(4)!!.itemView
        assertEquals(View.VISIBLE to "风险评估", cell.visibility to cell.findViewById<TextView>(R.id.tvContent).text.toString())
    }

    @Test
    fun examOutsideTheCallersGroupIsRefused() {
        TestBackend.login()
        // the card lists only his groups' exams: he leaves E1's group once its card is shown
        TestBackend.server.collection("groupMembers").add(com.google.gson.JsonParser.parseString("""{"userId": "1", "groupCode": "G100"}""").asJsonObject)
        val activity = Robolectric.buildActivity(EducationActivity::class.java).setup().get()
        TestBackend.waitFor { activity.findViewById<TextView>(R.id.tvBottomRight)?.text == "进入考试" }
        TestBackend.server.collection("groupMembers").removeIf { it.get("groupCode").asString == "G100" }
        activity.findViewById<View>(R.id.tvBottomRight).performClick()
        toast("您不是该考试小组的成员")
    }

    @Test
    fun consultationApplyNeedsApplyPowerAndCoins() {
        TestBackend.login("13800000002", "654321")
        val intent = Intent().putExtra("asApply", false).putExtra("coinInfo", DiagCoinBeen.ApplyNeedInfo().apply { needCoin = 5 })
        val form: Activity = Robolectric.buildActivity(ApplyAuthorityActivity::class.java, intent).setup().get()
        form.findViewById<EditText>(R.id.etTitle).setText("胎儿心脏会诊")
        form.findViewById<EditText>(R.id.etContent).setText("孕24周，四腔心切面异常")
        form.findViewById<View>(R.id.tvSubmit).performClick()
        toast("您的账号已到期，续费后可继续使用")
        TestBackend.setPaid("13800000002")
        form.findViewById<View>(R.id.tvSubmit).performClick()
        toast("您暂无会诊申请权限")
        TestBackend.server.collection("diagPowers").first { it.get("userId").asString == "2" }.addProperty("asApplyPower", true)
        form.findViewById<View>(R.id.tvSubmit).performClick()
        toast("会诊学分不足")
    }
}
