/*
 * Shows the learning-score page. On each onResume, and on each MsgEvent with code 16752964, it
 * asks the presenter to load score info. showScoreInfo then writes the totals, today's score and
 * the task list into the views. dataList is the same list object given to the adapter, so
 * showScoreInfo replaces its content in place and then notifies the adapter. initViews draws the
 * layout under a transparent status bar and sets up a header that goes from clear to opaque as the
 * scroll view moves, and tapping a task row opens a screen chosen by the row's taskType.
 */
package com.eldatro.riskconsult.ui.score.task

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.annotation.RequiresApi
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.TaskAdapter
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.commont.TaskAllBeen
import com.eldatro.riskconsult.entity.commont.TaskBeen
import com.eldatro.riskconsult.ui.activity.MultipleActivity
import com.eldatro.riskconsult.ui.activity.MultipleSearchActivity
import com.eldatro.riskconsult.ui.activity.MultipleWebActivity
import com.eldatro.riskconsult.ui.activity.MyGroupActivity
import com.eldatro.riskconsult.ui.activity.ScoreDetailsActivity
import com.eldatro.riskconsult.ui.main.MainActivity
import com.eldatro.riskconsult.ui.online.livelist.LiveListActivity
import com.eldatro.riskconsult.ui.score.exam.MyExamActivity
import com.eldatro.riskconsult.ui.score.mall.ShopMallActivity
import com.eldatro.riskconsult.ui.smalltools.AssistantToolActivity
import com.eldatro.riskconsult.widget.CoustomScrollView
import kotlinx.android.synthetic.main.activity_score.*

/**
 * @item 积分页面
 */
class ScoreActivity: BaseMVPActivity<ScorePresenterImpl>(), ScoreContract.View {

    override fun getLayoutId(): Int = R.layout.activity_score

    override fun getTitleText(): CharSequence? = "学习积分"

    override fun getPresenter(): ScorePresenterImpl = mPresenter
    // Created lazily with this activity as its view; getPresenter and the rest of the class all
    // use this one instance.
    private val mPresenter by lazy { ScorePresenterImpl(this) }

    override fun onRetryClick() {}

    companion object{
        /**
         * The Intent is built from the application context, but startActivity is called on the
         * context passed in.
         */
        fun start(context: Context) {
            context.startActivity(Intent(context.applicationContext, ScoreActivity::class.java))
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // On API 21 and up, fitsSystemWindows is turned off on the root of the content view, so
        // the layout is not padded for the status bar and can extend beneath it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            val contentView = findViewById<ViewGroup>(android.R.id.content)
            if (contentView.childCount > 0) {
                val childView = contentView.getChildAt(0)
                if (childView is ViewGroup) {
                    childView.fitsSystemWindows = false
                }
            }
        }
        // Lays content out full screen behind a transparent status bar; the two placeholder views
        // below then take the bar's height, so real content still starts below it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP){
            window.decorView.systemUiVisibility = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
            window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
            window.statusBarColor = Color.TRANSPARENT
        }

        // Uses the platform status_bar_height dimen, or 0 if that resource id is not found;
        // viewStatus1 in the fading header gets the same value.
        viewStatus.layoutParams = viewStatus.layoutParams.apply {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            height = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        }
        viewStatus1.layoutParams = viewStatus1.layoutParams.apply {
            val resourceId = resources.getIdentifier("status_bar_height", "dimen", "android")
            height = if (resourceId > 0) resources.getDimensionPixelSize(resourceId) else 0
        }
        // The title starts hidden and only becomes visible once the scroll passes the fade range.
        tvTitle2.alpha = 0f
        // Waits for the first layout so that ivBg has a real height; the listener removes itself
        // at once, so the scroll listener is installed only one time.
        ivBg.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            @RequiresApi(Build.VERSION_CODES.JELLY_BEAN)
            override fun onGlobalLayout() {
                ivBg.viewTreeObserver.removeGlobalOnLayoutListener(this)
                // The fade range ends 200 px above the bottom of ivBg; for example, an ivBg 600 px
                // tall gives a height of 400.
                val height = ivBg.height - 200

                mScrollView.setScrollListener(object : CoustomScrollView.ScrollViewListener {
                    override fun onScrollChanged(view: CoustomScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
                        when {
                            // At or above the top, the header is fully transparent and the title
                            // is hidden.
                            y <= 0 -> {
                                val color = Color.argb(0, 117, 161, 243)
                                viewStatus1.setBackgroundColor(color)
                                viewTitle.setBackgroundColor(color)
                                tvTitle2.setBackgroundColor(color)
                                tvTitle2.alpha = 0f
                            }
                            // Inside the range, alpha grows linearly: with height 400 and y 100,
                            // percentage 0.25 gives alpha 63. tvTitle2.alpha is not touched here,
                            // so it keeps its last value of 0 or 1. If height is 1 or less, this
                            // range is empty and any positive y goes to the last branch.
                            y in 1 until height -> {
                                val percentage = y.toFloat() / height
                                val alpha: Int = (255 * percentage).toInt()
                                val color = Color.argb(alpha, 117, 161, 243)
                                viewStatus1.setBackgroundColor(color)
                                viewTitle.setBackgroundColor(color)
                                tvTitle2.setBackgroundColor(color)
                            }
                            else -> {
                                // Past the range, the header is fully opaque and the title is
                                // shown.
                                val color = Color.argb(255, 117, 161, 243)
                                viewStatus1.setBackgroundColor(color)
                                viewTitle.setBackgroundColor(color)
                                tvTitle2.setBackgroundColor(color)
                                tvTitle2.alpha = 1f
                            }
                        }
                    }
                })
            }
        })

        mRecyclerView.adapter = adapter
        // Shows 0 until the first load result arrives.
        setTodayScore(0)
        tvScoreExplain.setOnClickListener {
            // A random value is added as a query parameter, so each open requests a different URL.
            MultipleWebActivity.start(
                this,
                "学分说明",
                "https://manager.app-site.example/creditExplain.html?v=${Math.random()}"
            )
        }
        linearShopMall.setOnClickListener {
            ShopMallActivity.start(this)
        }
        linearExam.setOnClickListener {
            MyExamActivity.start(this)
        }
        linearGroup.setOnClickListener {
            MyGroupActivity.start(this)
        }
        tvScoreExplainDetails.setOnClickListener {
            ScoreDetailsActivity.start(this)
        }
    }

    /**
     * 今日已累计
     */
    fun setTodayScore(score: Int) {
        // Only the number and its suffix are coloured; for example, score 5 gives "今日已累计 5学分" with
        // "5学分" in #FF5B2F.
        SpannableStringBuilder().apply {
            append("今日已累计 ")
            append("${score}学分", ForegroundColorSpan(Color.parseColor("#FF5B2F")), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            tvTodayScore.text = this
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads on every resume, so coming back from a task screen shows the latest scores.
        mPresenter.loadScoreInfo()
    }

    override fun showScoreInfo(result: TaskAllBeen) {
        tvMaxScore.text = "${result.maxCoin}"
        tvCurrentScore.text = "可用学分：${result.curCoin}"
        setTodayScore(result.todayCoin)
        // Content is replaced inside the list object that was passed to TaskAdapter, and
        // notifyDataSetChanged then redraws all rows.
        dataList.clear()
        dataList.addAll(result.userTodayCoinDetailList)
        adapter.notifyDataSetChanged()
    }

    // Created lazily and shared with the adapter below; showScoreInfo is the only code here that
    // changes it.
    val dataList by lazy { mutableListOf<TaskBeen>() }
    // The click handler maps taskType to a destination, and types not listed do nothing. Types 33,
    // 44 and 45 all open MainActivity with 0, and the second click argument is ignored.
    private val adapter: TaskAdapter by lazy {
        TaskAdapter(this, dataList) { been, _ ->
            when(been.taskType){
                33 -> MainActivity.start(this, 0)
                37 -> MultipleWebActivity.start(
                    this,
                    "投稿须知",
                    "https://www.app-site.example/cszkContributionNotice.html?v=${Math.random()}"
                )//投稿须知
                35 -> AssistantToolActivity.start(this)
                41 -> MultipleWebActivity.start(
                    this,
                    "纠错须知",
                    "https://manager.app-site.example/correctNotice.html?v=${Math.random()}"
                )//纠错须知
                34 -> MultipleActivity.start(this, 12)
                46 -> LiveListActivity.start(this)
                47 -> MultipleWebActivity.start(
                    this,
                    "邀请使用",
                    "https://www.app-site.example/cszkInviteNotice.html"
                )//邀请使用
                32 -> MultipleSearchActivity.start(this)//搜索
                45 -> MainActivity.start(this, 0)
                44 -> MainActivity.start(this, 0)
            }
        }
    }

    // After the base handling, reloads score info only for event code 16752964; other codes are
    // ignored here.
    override fun onMsgEvent(event: MsgEvent) {
        super.onMsgEvent(event)
        when(event.event) {
            16752964 -> mPresenter.loadScoreInfo()//刷新积分
        }
    }
}
