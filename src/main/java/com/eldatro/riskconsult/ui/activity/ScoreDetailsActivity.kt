/*
 * Shows credit earned per day for one month, with buttons to step back or forward a month. A
 * single Calendar holds the displayed month; each change updates the heading and asks the
 * presenter for that year and month, whose reply replaces the list. Each row shows the day's total
 * followed by one line per credit entry.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.NetScoreBeen
import com.eldatro.riskconsult.mvp.contract.ScoreDetailsContract
import com.eldatro.riskconsult.mvp.presenter.ScoreDetailsPresenterImpl
import kotlinx.android.synthetic.main.activity_score_details.*
import java.util.Calendar

/**
 * 学分明细：按月查看每天获得的学分
 */
class ScoreDetailsActivity : BaseMVPActivity<ScoreDetailsPresenterImpl>(), ScoreDetailsContract.View {
    private val mPresenter by lazy { ScoreDetailsPresenterImpl(this) }
    /**
     * Starts at the current date and is shifted in place; only year and month are read.
     */
    private val month = Calendar.getInstance()
    /**
     * Day key paired with its data, in the order the presenter's map gives.
     */
    private val dataList = ArrayList<Pair<String, NetScoreBeen>>()

    override fun getPresenter(): ScoreDetailsPresenterImpl = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_score_details

    override fun getTitleText(): CharSequence? = "学分明细"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mRecyclerView.adapter = object : CommonAdapter<Pair<String, NetScoreBeen>>(this, dataList) {
            override fun getItemViewType(position: Int): Int = R.layout.item_score_details

            override fun bindData(holder: ViewHolder, position: Int) {
                val (day, been) = dataList[position]
                // "%+d" always prints a sign: 5 becomes "+5", -3 stays "-3" and 0 becomes "+0".
                holder.setText(R.id.tvDate, "$day  ${"%+d".format(been.totalCoin)}学分")
                    .setText(R.id.tvContent, been.list.joinToString("\n") { "${it.remark}  ${"%+d".format(it.taskCoin)}" })
            }
        }
        tvPrev.setOnClickListener { changeMonth(-1) }
        tvNext.setOnClickListener { changeMonth(1) }
        // A step of 0 shows and loads the current month without moving.
        changeMonth(0)
    }

    private fun changeMonth(step: Int) {
        // Calendar rolls the year over, so January minus one gives December of the previous year.
        month.add(Calendar.MONTH, step)
        // Calendar.MONTH counts from 0, so one is added for both the heading and the request.
        tvMonth.text = "${month.get(Calendar.YEAR)}年${month.get(Calendar.MONTH) + 1}月"
        mPresenter.loadMonth(month.get(Calendar.YEAR), month.get(Calendar.MONTH) + 1)
    }

    override fun showMonth(days: LinkedHashMap<String, NetScoreBeen>) {
        dataList.clear()
        // LinkedHashMap iterates in insertion order, so days keep the order the presenter
        // supplied.
        days.forEach { (day, been) -> dataList.add(day to been) }
        mRecyclerView.adapter?.notifyDataSetChanged()
    }

    /**
     * Retry reloads the month on screen, since a step of 0 leaves it unchanged.
     */
    override fun onRetryClick() = changeMonth(0)

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, ScoreDetailsActivity::class.java))
    }
}
