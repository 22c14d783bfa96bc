/*
 * Shows quality-control statistics as a pie chart and a broken-line chart, filtered by a month
 * range, a section and a check type. One lazily built RQStatisticBeen query object is shared by
 * every picker: the month pickers write start_time and end_time, and the option pickers write
 * image_type and class4. initViews wires the clicks, sets up the pie view and asks the presenter
 * for the picker lists and both charts. The presenter answers through the View callbacks below.
 * The section and type dialogs exist only after showSections and showTypes have run.
 */
package com.eldatro.riskconsult.ui.ultrasoun.my

import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.text.TextUtils
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat

import android.content.res.Resources
import android.widget.FrameLayout

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.view.BasePickerView
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.ui.ultrasoun.entity.DateBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.RQStatisticBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen
import com.eldatro.riskconsult.widget.brokenline.BrokenLineDataIm
import com.eldatro.riskconsult.widget.pie.PieChartView.ItemType

import kotlinx.android.synthetic.main.ai_activiti_my.*

import java.text.SimpleDateFormat
import java.util.Calendar

class MyAIActivity : BaseMVPActivity<MyAIPresenterImpl>(),MyAIContract.View {

    /**
     * Stays null until showSections supplies the list, so a tap before then does nothing because
     * of the safe call.
     */
    private var sectionDialog:Dialog?=null
    private var typeDialog:Dialog?=null

    private val mPresenter by lazy { MyAIPresenterImpl(this) }
    /**
     * The default range runs from January of the current year to the current month, both as
     * "yyyy-MM"; for example, if the current month is July, the range is January to July.
     */
    private val params by lazy {
        RQStatisticBeen().apply {
            // 默认查询本年一月至当前月
            val calendar = Calendar.getInstance()
            val endTime = calendar.timeInMillis
            end_time = SimpleDateFormat("yyyy-MM").format(endTime)
            // Setting MONTH to 0 keeps the year, and only year and month are formatted, so the day
            // of month has no effect.
            calendar.set(Calendar.MONTH,0)
            val startTime = calendar.timeInMillis
            start_time = SimpleDateFormat("yyyy-MM").format(startTime)
        }
    }
    /**
     * Owned by this screen; showDateChart empties and refills this same list before handing it to
     * the line view.
     */
    private val dataList by lazy { arrayListOf<BrokenLineDataIm>() }

    private val startTimePicker by lazy {
        // The first two type flags enable only the year and month columns. Picking a month only
        // updates params and the label; nothing is queried until the user presses submit.
        TimePickerBuilder(this) { date, _ ->
            if (date != null) {
                val time = date.time
                val text = SimpleDateFormat("yyyy-MM").format(time)
                params.start_time = text
                tvStartTime.text = text
            }
        }
            .setType(booleanArrayOf(true,true,false,false,false,false))
            .setCancelText("取消")
            .setCancelColor(ContextCompat.getColor(this, R.color.color_333333))
            .setSubmitColor(ContextCompat.getColor(this, R.color.color_333333))
            .setSubmitText("完成")
            .setSubCalSize(17)
            .setTitleText("开始时间")
            .setDate(Calendar.getInstance())
            .setTitleBgColor(Color.parseColor("#F5F5F5"))
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setContentTextSize(24)
            .setTextColorCenter(ContextCompat.getColor(this, R.color.color_333333))
            .setTextColorOut(Color.parseColor("#9C9EA8"))
            .isDialog(true)
            .build()
            .apply { setupPickerWindow(this) }
    }

    /**
     * Mirrors the start picker but writes end_time; the order of the two months is not checked
     * here.
     */
    private val endTimePicker by lazy {
        TimePickerBuilder(this) { date, _ ->
            if (date != null) {
                val time = date.time
                val text = SimpleDateFormat("yyyy-MM").format(time)
                params.end_time = text
                tvEndTime.text = text
            }
        }
            .setType(booleanArrayOf(true,true,false,false,false,false))
            .setCancelText("取消")
            .setCancelColor(ContextCompat.getColor(this, R.color.color_333333))
            .setSubmitColor(ContextCompat.getColor(this, R.color.color_333333))
            .setSubmitText("完成")
            .setSubCalSize(17)
            .setTitleText("结束时间")
            .setDate(Calendar.getInstance())
            .setTitleBgColor(Color.parseColor("#F5F5F5"))
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setContentTextSize(24)
            .setTextColorCenter(ContextCompat.getColor(this, R.color.color_333333))
            .setTextColorOut(Color.parseColor("#9C9EA8"))
            .isDialog(true)
            .build()
            .apply { setupPickerWindow(this) }
    }

    override fun getLayoutId() = R.layout.ai_activiti_my

    override fun getPresenter() = mPresenter

    override fun getTitleText(): CharSequence? = "我的质控"

    // 让选择器以底部弹窗方式显示
    private fun setupPickerWindow(picker: BasePickerView) {
        // Every caller builds its picker with isDialog(true), which the non-null assertion on
        // window relies on; the window is stretched to full width and sized to its content.
        val dialogWindow =
            picker.dialog.window!!.apply { setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT) }
        val layoutAttributes = dialogWindow.attributes
        // The window is anchored to the bottom and dims the screen behind it by half.
        layoutAttributes.gravity = Gravity.BOTTOM
        layoutAttributes.dimAmount = 0.5f
        val attributedWindow = dialogWindow.apply { attributes = layoutAttributes }
        val containerParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        attributedWindow.setWindowAnimations(R.style.popwin_anim_style_bottom)
        containerParams.leftMargin = 0
        containerParams.rightMargin = 0
        // The picker content is also bottom-aligned and full width with no side margins, so it
        // sits flush with the screen edges.
        picker.dialogContainerLayout.layoutParams = containerParams
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        tvStartTime.setOnClickListener { startTimePicker.show() }
        tvEndTime.setOnClickListener { endTimePicker.show() }
        tvSection.setOnClickListener {//切面
            sectionDialog?.show()
        }
        tvType.setOnClickListener { //类型
            typeDialog?.show()
        }
        tvSubmit.setOnClickListener { //提交
            // Only the two months are required; section and type stay unset until picked.
            if(TextUtils.isEmpty(params.start_time) || TextUtils.isEmpty(params.end_time)){
                ToastUtils.create().showToast("请选择时间")
                return@setOnClickListener
            }
            // Both charts are reloaded with the same shared params object, so they always reflect
            // one filter.
            mPresenter.loadPieData(params)
            mPresenter.loadPolyline(params)
        }
        mPieChartView.setCell(0)
        mPieChartView.setInnerRadius(0.6f)//如果是圆环，中间空心的半径是多大
        // The slice label size is 12dp turned into pixels with the system display metrics; at a
        // density of 3 this gives 36 px.
        mPieChartView.setItemTextSize(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 12f, Resources.getSystem().displayMetrics).toInt())

        // The charts load once with the default months before any section or type is chosen.
        mPresenter.run {
            loadSection()
            loadCheckTypes()
            loadPieData(params)
            loadPolyline(params)
        }

    }

    override fun showTypes(list: List<TypePickerBeen>) {
        // Each call builds a new dialog that replaces the old one; option1 indexes the same list
        // passed to setPicker, so the label and class4 come from one entry.
        typeDialog = OptionsPickerBuilder(this) { option1, _, _, _ ->
            tvType.text = list[option1].value
            params.class4 = list[option1].id
        }.isDialog(true).setTextColorCenter(ContextCompat.getColor(this, R.color.colorPrimary)).setTitleText("检查类型")
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .build<TypePickerBeen>()
            .apply {
                setupPickerWindow(this)
                setPicker(list)
            }.dialog
    }

    override fun showSections(list: List<TypePickerBeen>) {
        // Works like showTypes, but the chosen id goes to image_type and the label to tvSection.
        sectionDialog = OptionsPickerBuilder(this) { option1, _, _, _ ->
            tvSection.text = list[option1].value
            params.image_type = list[option1].id
        }.isDialog(true).setTextColorCenter(ContextCompat.getColor(this, R.color.colorPrimary)).setTitleText("检查类型")
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .build<TypePickerBeen>()
            .apply {
                setupPickerWindow(this)
                setPicker(list)
            }.dialog
    }

    /**
     * The total includes every value, but only positive values become slices. For example, values
     * 3, 0 and 2 give a total of 5 and two slices.
     */
    override fun showPieChart(list: List<ItemType>) {
        mPieChartView.clearItems()
        var count = 0
        list.forEach {
            count += it.value
            if(it.value > 0){
                mPieChartView.addItem(it)
            }
        }
        // A zero total hides the chart and shows the empty text instead; an empty list ends up
        // here as well.
        if(count == 0){//没有值
            tvPieEmpty.visibility = View.VISIBLE
            mPieChartView.visibility = View.GONE
        }else{//有值
            tvPieEmpty.visibility = View.GONE
            mPieChartView.visibility = View.VISIBLE
            mPieChartView.invalidate()
        }
    }

    /**
     * The incoming list is copied into dataList rather than kept, and assigning it to the view
     * passes the new points on.
     */
    override fun showDateChart(list: List<DateBeen>) {
        dataList.clear()
        dataList.addAll(list)
        mBrokenLineView.dataList = dataList
    }

    override fun onRetryClick() {

    }

    companion object {
        fun start(context: Context) {
            // The new screen is started from the application context instead of the caller, so the
            // caller's own state is not carried over.
            context.startActivity(Intent(context.applicationContext, MyAIActivity::class.java))
        }
    }
}
