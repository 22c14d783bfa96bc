/*
 * Consultation room screen with one end button. The button asks the server to end the consultation
 * named by the id extra. On success it posts an RxBus event and closes; on error it stays open and
 * shows a toast.
 */
package com.eldatro.riskconsult.ui.consultation.rtc

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import android.widget.Toast
import com.dratetix.lib_common.net.NetManager
import com.dratetix.lib_common.utils.RxBus
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.ui.consultation.ConsultationApi
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

//视频诊室：此处没有 RTC 服务，只有结束会诊
class RTCActivity : BaseCenterActivity() {
    companion object {
        fun start(context: Context, id: String) = context.startActivity(Intent(context, RTCActivity::class.java).putExtra("id", id))
    }

    override fun getLayoutId() = R.layout.consultation_activity_rtc

    override fun getTitleText() = "视频诊室"

    @SuppressLint("CheckResult")
    override fun initViews(savedInstanceState: Bundle?) {
        findViewById<TextView>(R.id.tvEnd).setOnClickListener {
            // Example: with id extra abc, endDiag receives abc.
            NetManager.getInstance().create(ConsultationApi::class.java).endDiag(intent.getStringExtra("id") ?: "")
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread()).subscribe({ RxBus.getInstance().post(MsgEvent(16753008)); finish() }) {
                    Toast.makeText(this@RTCActivity, "结束会诊失败，请重试", Toast.LENGTH_SHORT).show()
                }
        }
    }
}
