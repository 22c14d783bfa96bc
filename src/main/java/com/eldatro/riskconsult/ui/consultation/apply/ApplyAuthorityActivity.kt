/*
 * Lets the user fill in a title and description and submit a consultation request that covers a
 * fixed seven-day window starting when the screen opened. The needed credit count is read from the
 * launching intent and only displayed. The request goes straight through ConsultationApi on an IO
 * thread, and the result is handled on the main thread.
 */
package com.eldatro.riskconsult.ui.consultation.apply

import android.annotation.SuppressLint
import android.os.Bundle
import android.widget.EditText
import android.widget.TextView
import com.dratetix.lib_common.net.NetManager
import com.dratetix.lib_common.utils.TimeUtils
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.ui.consultation.ConsultationApi
import com.eldatro.riskconsult.ui.consultation.entity.DiagCoinBeen
import com.eldatro.riskconsult.ui.consultation.entity.RQConsultationBeen
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

//填写并提交会诊申请；提交成功返回 9998，首页据此重新检查权限
class ApplyAuthorityActivity : BaseCenterActivity() {
    /**
     * Captured once when the activity is constructed, so the window starts when the screen opens
     * and not when the user submits.
     */
    private val start = System.currentTimeMillis()
    /**
     * 7 × 24 × 3600 × 1000 = 604,800,000 ms. The final L makes the last multiplication use Long.
     */
    private val end = start + 7 * 24 * 3600 * 1000L

    override fun getLayoutId() = R.layout.consultation_activity_apply

    override fun getTitleText() = "会诊申请"

    @SuppressLint("SetTextI18n", "CheckResult")
    override fun initViews(savedInstanceState: Bundle?) {
        // Shows 0 when the extra is missing or is not an ApplyNeedInfo.
        val need = (intent.getSerializableExtra("coinInfo") as? DiagCoinBeen.ApplyNeedInfo)?.needCoin ?: 0
        findViewById<TextView>(R.id.tvTime).text = "可会诊时间：${TimeUtils.formatTime(start)} ~ ${TimeUtils.formatTime(end)}\n本次申请需$need 会诊学分"
        findViewById<TextView>(R.id.tvSubmit).setOnClickListener {
            val title = findViewById<EditText>(R.id.etTitle).text.toString().trim()
            val content = findViewById<EditText>(R.id.etContent).text.toString().trim()
            // Both fields are trimmed first, so input made only of spaces counts as empty.
            if (title.isEmpty() || content.isEmpty()) return@setOnClickListener ToastUtils.create().showToast("请填写会诊标题和病情描述")
            // The asApply extra is passed through and defaults to false.
            NetManager.getInstance().create(ConsultationApi::class.java)
                .submitConsultation(RQConsultationBeen(title, content, start, end, intent.getBooleanExtra("asApply", false)))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({
                    // Success needs both code 200 and a result of true; anything else shows the
                    // server message.
                    if (it.code == 200 && it.result == true) {
                        ToastUtils.create().showToast("申请已提交")
                        // Result code 9998 is returned only on success.
                        setResult(9998)
                        finish()
                    } else ToastUtils.create().showToast(it.msg)
                }) { ToastUtils.create().showToast(it.message) }
        }
    }
}
