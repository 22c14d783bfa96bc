/*
 * Runs a screen that shows the user's curCoin score and a two-column grid of goods under a header
 * that draws behind a transparent status bar and gains color as the page scrolls. initViews sets
 * up the window and views, then asks ShopMallPresenterImpl for data through loadData and
 * loadGoods. The ShopMallContract.View overrides take the results and fill the score labels, the
 * shared dataList with its GoodsAdapter, and the dialogs. The same two loads run again on one
 * message event. Once needRefresh is set, each onResume asks the presenter to refresh.
 */
package com.eldatro.riskconsult.ui.score.mall

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.recyclerview.widget.GridLayoutManager
import com.dratetix.lib_base_version.entity.UpdateInfo
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.GoodsBeen
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.commont.ScoreBeen
import com.eldatro.riskconsult.ui.activity.MultipleWebActivity
import com.eldatro.riskconsult.ui.dialog.VersionInfoDialog
import com.eldatro.riskconsult.ui.score.mall.covertrecord.CovertRecordActivity
import com.eldatro.riskconsult.utils.Constants
import com.eldatro.riskconsult.widget.CoustomScrollView
import kotlinx.android.synthetic.main.activity_shop_mall.*

class ShopMallActivity : BaseMVPActivity<ShopMallPresenterImpl>(), ShopMallContract.View {

    override fun getTitleText(): CharSequence? = "兑换商城"

    override fun getRightText(): CharSequence? = "兑换记录"

    override fun getLayoutId(): Int = R.layout.activity_shop_mall

    override fun getPresenter(): ShopMallPresenterImpl = mPresenter

    private val mPresenter: ShopMallPresenterImpl by lazy { ShopMallPresenterImpl(this) }

    // Refilled in place by showGoodsList rather than replaced, since this instance is the one
    // handed to GoodsAdapter.
    private val dataList: ArrayList<GoodsBeen> by lazy { ArrayList<GoodsBeen>() }

    private val adapter: GoodsAdapter by lazy {
        GoodsAdapter(this, dataList)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Draw the layout behind a transparent status bar; the status placeholder views take its height
        val contentViewGroup = findViewById<ViewGroup>(android.R.id.content)
        if (contentViewGroup.childCount > 0) {
            val viewGroup = contentViewGroup.getChildAt(0)
            if (viewGroup is ViewGroup) {
                viewGroup.fitsSystemWindows = false
            }
        }
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        // Sizes both status placeholders to the system status_bar_height dimension; when
        // getIdentifier finds nothing it returns 0 and the placeholder height becomes 0.
        viewStatus.apply {
            val params = layoutParams
            val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
            params.height = if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
            layoutParams = params
        }
        viewStatus1.apply {
            val params = layoutParams
            val resourceId: Int = resources.getIdentifier("status_bar_height", "dimen", "android")
            params.height = if (resourceId > 0) {
                resources.getDimensionPixelSize(resourceId)
            } else {
                0
            }
            layoutParams = params
        }

        tvTitle2.alpha = 0f
        // Waits for the first layout so that ivBg.height is known, then removes itself so the
        // scroll listener is installed only once.
        ivBg.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                ivBg.viewTreeObserver.removeGlobalOnLayoutListener(this)
                // Fade distance: an ivBg 600 px tall gives 400. If ivBg is 200 px or less,
                // maxDistance is not positive, the middle branch never matches and any positive
                // scroll jumps straight to full color.
                val maxDistance = ivBg.height - 200
                val alpha = 255

                mScrollView.setScrollListener(object : CoustomScrollView.ScrollViewListener {
                    override fun onScrollChanged(v: CoustomScrollView, x: Int, y: Int, oldX: Int, oldY: Int) {
                        when {
                            y <= 0 -> {
                                (Color.argb(0, 117, 161, 243)).let {
                                    viewStatus1.setBackgroundColor(it)
                                    viewTitle.setBackgroundColor(it)
                                    tvTitle2.setBackgroundColor(it)
                                }
                                tvTitle2.alpha = 0f
                            }
                            // Linear fade: with maxDistance 400 and y 100, alpha is 100/400*255 =
                            // 63.75, truncated to 63. tvTitle2's own alpha is not changed here, so
                            // it keeps the value the top or bottom branch last set.
                            0 < y && maxDistance > y -> {
                                (Color.argb(((y / maxDistance.toFloat()) * alpha).toInt(), 117, 161, 243)).let {
                                    viewStatus1.setBackgroundColor(it)
                                    viewTitle.setBackgroundColor(it)
                                    tvTitle2.setBackgroundColor(it)
                                }
                            }
                            else -> {
                                (Color.argb(alpha, 117, 161, 243)).let {
                                    viewStatus1.setBackgroundColor(it)
                                    viewTitle.setBackgroundColor(it)
                                    tvTitle2.setBackgroundColor(it)
                                }
                                // The second title becomes fully visible only once the scroll
                                // reaches maxDistance, and it is hidden again only when the scroll
                                // returns to y <= 0.
                                tvTitle2.alpha = 1f
                            }
                        }
                    }
                })
            }
        })

        // Two columns, with scrolling disabled on both axes so the RecyclerView does not scroll on
        // its own.
        mRecyclerView.layoutManager = object: GridLayoutManager(this@ShopMallActivity, 2){
            override fun canScrollVertically(): Boolean {
                return false
            }

            override fun canScrollHorizontally(): Boolean {
                return false
            }
        }
        mRecyclerView.adapter = adapter

        tvExplain.setOnClickListener { MultipleWebActivity.start(this@ShopMallActivity, "兑换说明", Constants.WebUrl.getExchangeExplainUrl()) }

        // Set before the first loads, so from here on every onResume also calls refreshData.
        needRefresh = true
        mPresenter.loadData()
        mPresenter.loadGoods("10")
    }

    override fun showScore(been: ScoreBeen) {
        // Both labels come from the same curCoin value, one bare and one inside the prefixed text.
        tvMaxScore.text = been.curCoin.toString()
        tvCurrentScore.text = "可用学分：${been.curCoin}"
    }

    override fun getRightClickListener(): View.OnClickListener? = View.OnClickListener {
        CovertRecordActivity.start(this@ShopMallActivity)
    }

    override fun showVersionInfo(info: UpdateInfo) {
        // The update dialog is shown only when info.version is greater than 10; otherwise the call
        // does nothing.
        if (10 < info.version) {
            VersionInfoDialog {

            }.show(supportFragmentManager, VersionInfoDialog::class.java.simpleName, info)
        }
    }

    // Lazy, so one ExplainDialog instance is reused; its callback leaves the screen through
    // onBackPressed.
    private val explainDialog: ExplainDialog by lazy {
        ExplainDialog { onBackPressed() }
    }

    // Lazy and reused; its callback asks the presenter to run checkVersion.
    private val versionDialog: ShopMallVersionDialog by lazy {
        ShopMallVersionDialog { mPresenter.checkVersion() }
    }

    override fun showVersionDialog(text: String?) {
        versionDialog.show(supportFragmentManager, ShopMallVersionDialog::class.java.simpleName, text)
    }

    override fun onRetryClick() {

    }

    override fun showGoodsList(list: List<GoodsBeen>) {
        // The explain dialog appears on every list delivery while the areadyshow flag in that
        // preferences file is false; this method never sets the flag.
        if (!SharedPrefUtil.open("SharedPreferences_yszk").getBoolean("areadyshow")) {
            explainDialog.show(supportFragmentManager, ExplainDialog::class.java.simpleName)
        }
        dataList.clear()
        dataList.addAll(list)
        adapter.notifyDataSetChanged()
        // An empty list shows the status view's empty state, otherwise its content; the ?. skips
        // both when mMultipleStatusView is null.
        if (dataList.isEmpty()) mMultipleStatusView?.showEmpty()
        else mMultipleStatusView?.showContent()
    }

    var needRefresh = false
    override fun onResume() {
        super.onResume()
        if (needRefresh) {
            mPresenter.refreshData()
        }
    }

    override fun onMsgEvent(msgEvent: MsgEvent) {
        super.onMsgEvent(msgEvent)
        // Only this event code reloads the score and goods; any other code gets only the base
        // class handling above.
        when(msgEvent.event){
            16752967 -> {
                mPresenter.loadData()
                mPresenter.loadGoods("10")
            }
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter.onDestroy()
    }

    override fun setHintVisible(isVisible: Boolean) {
        // GONE removes the hint from layout, so it takes no space while hidden.
        if (isVisible) ivHint2.visibility = View.VISIBLE
        else ivHint2.visibility = View.GONE
    }

    companion object{
        fun start(context: Context) {
            // Builds the Intent from the application context but starts it from the context that
            // was passed in.
            val intent = Intent(context.applicationContext, ShopMallActivity::class.java)
            context.startActivity(intent)
        }
    }
}
