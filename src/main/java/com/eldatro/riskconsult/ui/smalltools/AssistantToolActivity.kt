/*
 * Builds the tool menu at runtime. For each name and activity class pair in TOOLS, it adds a
 * styled TextView to the llTools container. Tapping a row starts that class directly. The order of
 * TOOLS is the order on screen, so a new pair there adds a row at that position.
 */
package com.eldatro.riskconsult.ui.smalltools

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.ViewGroup
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.ui.smalltools.hba1c.CalculatorHbA1cActivity
import com.eldatro.riskconsult.ui.smalltools.hcg.CalculatorHCGActivity
import com.eldatro.riskconsult.ui.smalltools.infected.CalculatorInfectedActivity
import com.eldatro.riskconsult.ui.smalltools.insulin.CalculatorInsulinActivity
import com.eldatro.riskconsult.ui.smalltools.mca.CalculatorMCAActivity
import com.eldatro.riskconsult.ui.smalltools.nt.CalculatorNTActivity
import com.eldatro.riskconsult.ui.smalltools.poo.CalculatorPOOActivity
import com.eldatro.riskconsult.ui.smalltools.pretermrisk.CalculatorPretermRiskActivity
import com.eldatro.riskconsult.ui.smalltools.taps.CalculatorTapsActivity
import com.eldatro.riskconsult.ui.smalltools.vomit.CalculatorVomitActivity
import kotlinx.android.synthetic.main.tools_activity_assistant.*

/**
 * 辅助工具：十个计算器的列表
 */
class AssistantToolActivity : BaseCenterActivity() {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, AssistantToolActivity::class.java))
        }

        /** 工具名称与界面 */
        val TOOLS = listOf(
            "糖化血红蛋白换算" to CalculatorHbA1cActivity::class.java,
            "HCG倍增计算" to CalculatorHCGActivity::class.java,
            "新生儿感染风险" to CalculatorInfectedActivity::class.java,
            "妊娠期胰岛素剂量" to CalculatorInsulinActivity::class.java,
            "胎儿MCA-PSV" to CalculatorMCAActivity::class.java,
            "NT结果评估" to CalculatorNTActivity::class.java,
            "排卵期计算" to CalculatorPOOActivity::class.java,
            "早产风险评估" to CalculatorPretermRiskActivity::class.java,
            "TAPS评分" to CalculatorTapsActivity::class.java,
            "妊娠呕吐评分" to CalculatorVomitActivity::class.java
        )
    }

    override fun getLayoutId() = R.layout.tools_activity_assistant

    override fun getTitleText() = "辅助工具"

    override fun initData(savedInstanceState: Bundle?) {
        // Converts 50 dp to pixels using the screen density, for example 150 px at density 3.0;
        // toInt truncates any fraction.
        val height = (50 * resources.displayMetrics.density).toInt()
        TOOLS.forEach { (name, cls) ->
            llTools.addView(TextView(this, null, 0, R.style.ToolsItem).apply {
                text = name
                setOnClickListener { startActivity(Intent(this@AssistantToolActivity, cls)) }
            }, ViewGroup.LayoutParams.MATCH_PARENT, height)
        }
    }
}
