/*
 * Shows the complete-your-profile screen, which asks for medical licence uploads and offers a
 * customer hotline. The presenter is created lazily with this view and the same instance is
 * returned to the base class. initViews styles the hint text and wires the hotline to a dialog
 * whose chosen number opens the dialer.
 */
package com.eldatro.riskconsult.ui.activity.loginandregister

import android.annotation.SuppressLint
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.Spanned
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan

import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.mvp.contract.PerfectDataContract
import com.eldatro.riskconsult.mvp.presenter.PerfectDataPresenterImpl
import com.eldatro.riskconsult.ui.dialog.PhoneDialog

import kotlinx.android.synthetic.main.activity_prefect_data.*

/**
 * 完善资料Activity
 */
class PerfectDataActivity : BaseMVPActivity<PerfectDataPresenterImpl>(),
    PerfectDataContract.View {

    companion object {}

    override fun getTitleText(): CharSequence? = "完善资料"

    override fun getLayoutId(): Int = R.layout.activity_prefect_data

    // Lazy, so the presenter is built once on first use and every getPresenter call returns that
    // same object.
    private val mPresenter : PerfectDataPresenterImpl by lazy {
        PerfectDataPresenterImpl(this)
    }
    override fun getPresenter(): PerfectDataPresenterImpl = mPresenter

    // Retry does nothing on this screen.
    override fun onRetryClick() {

    }

    // Built on the first hotline tap; the dialog passes the picked number back to dial.
    private val phoneDialog by lazy {
        PhoneDialog(resources.getString(R.string.coustomer_phone))
        {
            dial(it)
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Runs the base setup before the views are filled in.
        super.initViews(savedInstanceState)
        tvCoustomerPhone.text = "客服热线：" + resources.getString(R.string.coustomer_phone)
        val hint = SpannableString("请上传相关医生执照\n（执业证、资格证、职称证、胸牌等）")
        // The first line is 9 characters long, so index 9 is the line break and both spans style
        // only the bracketed second line.
        hint.setSpan(
            ForegroundColorSpan(Color.parseColor("#646464")),
            9,
            hint.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        // Size is 14 in density-independent units because the second argument is true.
        hint.setSpan(
            AbsoluteSizeSpan(14, true),
            9,
            hint.length,
            Spanned.SPAN_INCLUSIVE_INCLUSIVE
        )
        tvHint.text = hint
        tvCoustomerPhone.setOnClickListener {
            phoneDialog.show(supportFragmentManager, PhoneDialog::class.java.simpleName)
        }
    }
    /**
     * 拨打电话
     */
    @SuppressLint("CheckResult")
    private fun dial(phone: String) {
        val mIntent = Intent(
            Intent.ACTION_DIAL,
            Uri.parse("tel:$phone")
        )
        // The flag puts the dialer in its own task rather than this screen's stack.
        mIntent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(mIntent)
    }

    // Message events are ignored here.
    override fun onMsgEvent(msgEvent: MsgEvent) {
    }
}
