/*
 * Collects and submits a request to publish a live course. The typed text is copied into the
 * shared params object when Submit is tapped, and the type and start time are written into it by
 * picker callbacks. Live types are loaded through the presenter into types, which backs the type
 * picker. Submission is checked field by field before presenter.release is called. A success
 * closes the screen, and a failure shows a retry toast.
 */
package com.eldatro.riskconsult.ui.online.release

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.OptionsPickerView
import com.dratetix.lib_common.utils.TimeUtils
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.ui.online.entity.RQReleaseLiveBeen
import com.eldatro.riskconsult.ui.online.entity.ReleaseLiveTypeBeen
import kotlinx.android.synthetic.main.online_activity_release.*
import java.util.Calendar

/** 申请发布直播：填写标题、类型、开播时间与简介后提交审核 */
class ReleaseActivity : BaseMVPActivity<ReleasePresenterImpl>(), ReleaseContract.View {
    private val presenter = ReleasePresenterImpl(this)
    /**
     * Filled in step by step: the pickers set typeId and startTime, and Submit sets title and
     * introduction.
     */
    private val params = RQReleaseLiveBeen()
    /**
     * Replaced as a whole by showLiveTypes, and read by the type picker by index.
     */
    private val types = mutableListOf<ReleaseLiveTypeBeen>()

    /**
     * Built lazily on first show, so its names are copied from types at that moment. Types loaded
     * again later would change types but not the names shown, while the index is still looked up
     * in types.
     */
    private val typePicker: OptionsPickerView<String> by lazy {
        OptionsPickerBuilder(this) { index, _, _, _ ->
            params.typeId = types[index].id
            tvType.text = types[index].name
        }.setTitleText("直播类型").isDialog(true).build<String>().apply { setPicker(types.map { it.name }) }
    }

    /** 开播时间只能选今后 */
    private val timePicker by lazy {
        // startTime is stored in epoch milliseconds from the picked Date and shown with TimeUtils.
        TimePickerBuilder(this) { date, _ ->
            params.startTime = date.time
            tvTime.text = TimeUtils.formatTime(date.time)
        }.setType(booleanArrayOf(true, true, true, true, true, false)).setTitleText("开播时间").setCancelText("取消").setSubmitText("完成")
            .setRangDate(Calendar.getInstance(), null).isDialog(true).build()
    }

    override fun getPresenter() = presenter

    override fun getLayoutId(): Int = R.layout.online_activity_release

    override fun getTitleText(): CharSequence? = "发布直播"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // The picker is not opened until the types have loaded, which keeps the picker from being
        // built with an empty list.
        tvType.setOnClickListener { if (types.isNotEmpty()) typePicker.show() }
        tvTime.setOnClickListener { timePicker.show() }
        // The checks run in order and stop at the first failure. For example, a title with no type
        // selected shows "请选择直播类型" and nothing is submitted.
        btSubmit.setOnClickListener {
            params.title = etTitle.text.toString().trim()
            params.introduction = etIntroduction.text.toString().trim()
            when {
                params.title.isEmpty() -> ToastUtils.create().showToast("请输入直播标题")
                params.typeId.isEmpty() -> ToastUtils.create().showToast("请选择直播类型")
                // A startTime of 0 means no time has been picked yet.
                params.startTime == 0L -> ToastUtils.create().showToast("请选择开播时间")
                else -> presenter.release(params)
            }
        }
    }

    override fun initData(savedInstanceState: Bundle?) = presenter.loadLiveTypes()

    override fun showLiveTypes(list: List<ReleaseLiveTypeBeen>) {
        // The list is cleared before adding, so loading again does not duplicate entries.
        types.clear()
        types.addAll(list)
    }

    override fun onReleased(success: Boolean) {
        if (success) {
            ToastUtils.create().showToast("提交成功，请等待审核")
            // The screen closes only when the server returns true.
            finish()
        } else ToastUtils.create().showToast("提交失败，请重试")
    }

    /**
     * Retry loads only the types again; anything already entered stays in params.
     */
    override fun onRetryClick() = presenter.loadLiveTypes()

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, ReleaseActivity::class.java))
    }
}
