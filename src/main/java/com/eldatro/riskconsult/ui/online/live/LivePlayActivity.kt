/*
 * Hosts one live session: it reads the live id from a deep link or from intent extras, asks the
 * presenter for the session details and the saved comment draft, and then builds the tabs, the
 * sign-in and sign-up buttons and a countdown from the loaded details. The presenter reports back
 * through the View callbacks (onLiveDetailsLoaded, onEnrolled, onSignSuccess, onDraftLoaded).
 * Status strings given to handleLiveStatus move the content area between the not-started, playing,
 * paused and ended fragments. The content area keeps one current fragment, and replaceFragment
 * swaps it by hiding the old one rather than removing it. liveDetails, liveId, fromType and the
 * countdown subscription are shared by these paths, so liveId must be set in initViews before
 * anything else uses it.
 */
package com.eldatro.riskconsult.ui.online.live

import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.graphics.Color
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.annotation.IdRes
import androidx.fragment.app.Fragment

import com.google.android.material.tabs.TabLayout
import com.dratetix.lib_aliplayer.widget.AliyunScreenMode
import com.dratetix.lib_aliplayer.widget.AliyunVodPlayerView
import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.RxBus
import com.dratetix.lib_common.utils.ToastUtils
import com.dratetix.lib_sqlite.draft.DraftBeen
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.ui.dialog.hint.HintDialog
import com.eldatro.riskconsult.ui.main.MainActivity
import com.eldatro.riskconsult.ui.online.entity.LiveDetailsBeen
import com.eldatro.riskconsult.ui.online.live.end.LiveOverFragment
import com.eldatro.riskconsult.ui.online.live.notstart.NotStartFragment
import com.eldatro.riskconsult.ui.online.live.pause.LivePauseFragment
import com.eldatro.riskconsult.ui.online.live.start.LiveStartFragment
import com.eldatro.riskconsult.ui.online.replay.details.PagerAdapter
import com.eldatro.riskconsult.ui.online.share.ShareDialog

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.functions.Consumer
import io.reactivex.schedulers.Schedulers

import kotlinx.android.synthetic.main.activity_live_play.*

import java.util.concurrent.TimeUnit

class LivePlayActivity : BaseMVPActivity<LivePlayPresenterImpl>(), LivePlayContract.View {

    companion object {
        /**
         * Builds the launch intent with the "liveId" and "liveTitle" extras. initViews reads the
         * id on a normal launch, getTitleText reads the title, and onNewIntent reads both again.
         */
        fun start(context: Context, liveId: String, liveTitle: String) {
            val intent = Intent(context.applicationContext, LivePlayActivity::class.java)
            intent.putExtra("liveId", liveId)
            intent.putExtra("liveTitle", liveTitle)
            context.startActivity(intent)
        }
    }

    override fun getLayoutId(): Int = R.layout.activity_live_play
    override fun onRetryClick() {}

    lateinit var liveId: String//直播ID

    private val presenterLazy by lazy { LivePlayPresenterImpl(this) }
    override fun getPresenter(): LivePlayPresenterImpl = presenterLazy
    /**
     * The type and text arguments are ignored, and every call shows the same loading state.
     */
    override fun showLoading(type: Int, text: String) {
        mMultipleStatusView?.showLoading()
    }

    override fun dismissLoading() {
        mMultipleStatusView?.showContent()
    }

    /**
     * Stores the draft so getDraftContent can return it. An empty or null draft brings back the
     * default prompt, and any other text switches the prompt to the draft marker. onDraftLoaded
     * applies the same rule.
     */
    override fun showDraftContent(content: String) {
        draftContent = content
        if (TextUtils.isEmpty(content))
            tvInputHint.hint = "我要评论…"
        else
            tvInputHint.hint = "[草稿]"
    }

    /**
     * When the player is in full screen, back first shrinks it to small mode and nothing else
     * happens. Otherwise a session opened from a link (fromType 9999) starts MainActivity instead
     * of using the default back handling. Every other launch falls through to the superclass.
     */
    override fun onBackPressed() {
        currentFragment.run {
            if (this is LiveStartFragment) {
                if (view!!.findViewById<AliyunVodPlayerView>(R.id.mAliyunVodPlayerView)
                    .getScreenMode() == AliyunScreenMode.Full) {
                    view!!.findViewById<AliyunVodPlayerView>(R.id.mAliyunVodPlayerView).changeScreenMode(
                            AliyunScreenMode.Small, false)
                } else {
                    if (fromType == 9999) {
                        MainActivity.start(this@LivePlayActivity, 0)
                    } else {
                        super.onBackPressed()
                    }
                }
            } else {
                LogUtils.e("fromType->$fromType", "LLLLLL")
                if (fromType == 9999) {
                    MainActivity.start(this@LivePlayActivity, 0)
                } else {
                    super.onBackPressed()
                }
            }
        }
    }

    /**
     * A failed enrol changes nothing. On success it updates the local details copy, broadcasts the
     * new enrol state with the same event code that onLiveDetailsLoaded uses, and hides the
     * sign-up button. The play button is shown only if the session has already started, and the
     * local enrolment count goes up by one.
     */
    override fun onEnrolled(success: Boolean) {
        if (success) {
            liveDetails?.run { asEnrol = true }
            val event = MsgEvent(16752984)
            event.put("asEnrol", true)
            event.put("liveId", liveId)
            RxBus.getInstance().post(event)
            ToastUtils.create().showToast("已报名")
            btSign.visibility = View.GONE
            liveDetails?.let {
                if (it.liveStatus == 1) {
                    tvPlay.visibility = View.VISIBLE
                }
                it.enrolNum++
            }
        }
    }

    /**
     * Disables the button after a successful sign-in, so the same session cannot be signed in
     * twice from this screen.
     */
    override fun onSignSuccess(msg: String) {
        tvSign.text = "已签到"
        tvSign.isEnabled = false
        ToastUtils.create().showToast(msg)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        imController?.onConfigurationChanged(newConfig)
        // A null liveDetails makes the comparison null != false, which is true. So before any
        // details load, landscape shows the showroom button. Only an explicit asExhibition ==
        // false hides it.
        if (newConfig.orientation == Configuration.ORIENTATION_LANDSCAPE &&
                (liveDetails?.asExhibition != false)) {
            tvShowroom.visibility = View.VISIBLE
        } else {
            tvShowroom.visibility = View.GONE
        }
    }

    override fun getTitleText(): CharSequence? {
        return intent.getStringExtra("liveTitle")
    }

    override fun getBackClickListener(): View.OnClickListener?
        = View.OnClickListener { onBackPressed() }

    var currentFragment: Fragment? = null

    var imController: IMController? = null

    /**
     * imController is created before anything else because onConfigurationChanged,
     * onLiveDetailsLoaded and onDestroy all reach it through the nullable field.
     */
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        imController = IMController(this)

        intent?.let {
            // A launch with both a scheme and a data URI counts as a link launch, and the id is
            // taken from the URI's "liveId" query parameter. Any other launch counts as in-app and
            // uses the intent extra.
            it.scheme.run {
                val uri = it.data
                if (uri != null && !TextUtils.isEmpty(this)) {
                    fromType = 9999
                    liveId = uri.getQueryParameter("liveId")
                } else {
                    fromType = 9998
                    liveId = intent.getStringExtra("liveId")
                }
            }
        }
        btSign.setOnClickListener {
            getPresenter().enrol(liveId)
        }
        // Does nothing until details are loaded. After that it hides itself and puts the player
        // fragment in the content area.
        tvPlay.setOnClickListener {
            getLiveDetails()?.let {
                tvPlay.visibility = View.GONE
                replaceFragment(R.id.flContent, LiveStartFragment.newInstance(it))
            }
        }
        // The share dialog is created lazily on the first click and then reused.
        ivRight.setOnClickListener {
            getLiveDetails()?.let {
                shareDialog.showShare(supportFragmentManager, ShareDialog::class.java.simpleName,
                        it.title, it.id, it.nickName, 0)
            }
        }
        // Only has an effect while the player fragment is current. It leaves full screen and then
        // selects the third tab page (index 2).
        tvShowroom.setOnClickListener {
            if (currentFragment is LiveStartFragment) {
                (currentFragment as LiveStartFragment).changeScreenMode(AliyunScreenMode.Small, false)
                mViewPager.currentItem = 2
            }
        }
        // Both loads use the liveId chosen above, so the order of these lines matters: liveId must
        // be set first.
        showLoading()
        getPresenter().loadLiveDetails(liveId)
        getPresenter().loadDraft(liveId)
    }

    private var liveDetails: LiveDetailsBeen? = null
    /**
     * Returns null until a details load arrives for a session that has not ended, because ended
     * sessions return before the field is stored.
     */
    fun getLiveDetails(): LiveDetailsBeen? = liveDetails

    var countDownDisposable: Disposable? = null//计时
    /**
     * An ended session (status 2) only gets a dialog whose confirm button routes through
     * onBackPressed, so a link launch still lands on MainActivity. Because it returns before
     * liveDetails is stored, the tabs, the room entry and the fragments are never set up for it.
     */
    override fun onLiveDetailsLoaded(details: LiveDetailsBeen) {
        if (details.liveStatus == 2) {
            HintDialog.Builder(this, R.layout.dialog_hint2)
                    .setTitle("本场直播已结束")
                    .setCanceledOnTouchOutside(false)
                    .setCancelable(false)
                    .setPositiveButton(SpannableStringBuilder().append("确定", ForegroundColorSpan(Color.parseColor("#5185F6")),
                            1), object : HintDialog.OnClickListener {
                        override fun onClick(view: View) {
                            onBackPressed()
                        }
                    })
                    .show(supportFragmentManager)
            return
        }
        liveDetails = details
        tvInputHint.isEnabled = details.asForbidden
        mViewPager.adapter = PagerAdapter(supportFragmentManager, details)
        // A limit equal to the number of titles keeps every tab page alive once created, so
        // switching tabs does not rebuild pages.
        mViewPager.offscreenPageLimit = details.titleList.size
        mTabLayout.setupWithViewPager(mViewPager)
        if (details.titleList.isNotEmpty()) {
            // These casts assume the TabLayout's first child is the tab strip and that each tab's
            // second child is its TextView. A different view hierarchy would throw
            // ClassCastException. Only the first tab is styled as selected here, and the listener
            // below restyles tabs as the selection changes.
            val tabStrip = mTabLayout.getChildAt(0) as LinearLayout
            val tabView = tabStrip.getChildAt(0) as LinearLayout
            val tv = tabView.getChildAt(1) as TextView
            tv.setTextSize(15f)
            tv.setTextAppearance(this, R.style.TabLayoutStyleSelect)
            mTabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
                override fun onTabReselected(tab: TabLayout.Tab?) {}
                override fun onTabUnselected(tab: TabLayout.Tab?) {
                    if (tab == null) return
                    val tabStrip = mTabLayout.getChildAt(0) as LinearLayout
                    val tabView = tabStrip.getChildAt(tab.position) as LinearLayout
                    val tv = tabView.getChildAt(1) as TextView
                    tv.setTextSize(15f)
                    tv.setTextAppearance(this@LivePlayActivity, R.style.TabLayoutStyleNormal)
                }

                override fun onTabSelected(tab: TabLayout.Tab?) {
                    if (tab == null) return
                    val tabStrip = mTabLayout.getChildAt(0) as LinearLayout
                    val tabView = tabStrip.getChildAt(tab.position) as LinearLayout
                    val tv = tabView.getChildAt(1) as TextView
                    tv.setTextSize(15f)
                    tv.setTextAppearance(this@LivePlayActivity, R.style.TabLayoutStyleSelect)
                }
            })
        }
        if (details.asSign) {
            tvSign.text = "已签到"
            tvSign.isEnabled = false
        } else {
            tvSign.text = "签到"
            tvSign.isEnabled = true
        }
        // This listener captures this details object, so it always signs in with the liveId from
        // the most recent load.
        tvSign.setOnClickListener {
            getPresenter().signIn(details.liveId)
        }
        val event = MsgEvent(16752984)
        event.put("asEnrol", details.asEnrol)
        event.put("liveId", liveId)
        RxBus.getInstance().post(event)

        // Entering the room only after details arrive is needed because the room id comes from the
        // details.
        imController?.enterRoom(details.roomId)

        // The not-started fragment is always shown first, whatever the status. The player fragment
        // appears only after tvPlay is pressed or a later status event arrives.
        replaceFragment(R.id.flContent, NotStartFragment.newInstance(details))// 未开始
        if (details.liveStatus == 0) {// 直播未开始
            tvCutDown.visibility = View.VISIBLE
            tvPlay.visibility = View.GONE
            val startTime = details.startTime.toLong()
            val asEnrol = details.asEnrol
            // The result is whole seconds, truncated by integer division. For example, a start
            // 1500 ms away gives 1, and any start at or before now gives 0 or less, which hides
            // the countdown.
            val diffSecond = (startTime - System.currentTimeMillis()) / 1000
            if (diffSecond <= 0) {
                tvCutDown.visibility = View.GONE//开始直播
            } else {
                tvCutDown.visibility = View.VISIBLE
                val countDownBuilder = SpannableStringBuilder()
                // The subscription is kept so the "250" status event can dispose it once the live
                // starts. It keeps its own copies of diffSecond and asEnrol; a later countdown
                // from a new details load disposes and replaces it.
                countDownDisposable?.dispose()
                // take(diffSecond) emits ticks 0 to diffSecond-1, so the remaining time counts
                // down from diffSecond to 1. With diffSecond 3, the ticks show 3 and 2, and the
                // view is hidden at 1.
                countDownDisposable =
                        Observable.interval(0, 1, TimeUnit.SECONDS).take(diffSecond).subscribeOn(Schedulers.io())
                                .observeOn(AndroidSchedulers.mainThread()).subscribe(object : Consumer<Long> {
                                    override fun accept(time: Long?) {
                                        // 剩余秒数
                                        val remaining = diffSecond - time!!
                                        if (remaining <= 1) {
                                            tvCutDown.visibility = View.GONE//开始直播
                                        } else {
                                            tvCutDown.visibility = View.VISIBLE
                                            // The remaining time is split into days, hours,
                                            // minutes and seconds. For example, remaining = 90061
                                            // gives day 1, hour 25-24 = 1, minute 1501-60-1440 = 1
                                            // and second 90061-3600-60-86400 = 1, which displays
                                            // as 01天01时01分01秒.
                                            val day = remaining / (60 * 60 * 24)
                                            val hour = remaining / (60 * 60) - day * 24
                                            val min = remaining / 60 - hour * 60 - day * 24 * 60
                                            val s = remaining - hour * 60 * 60 - min * 60 - day * 24 * 60 * 60
                                            // The builder is shared by every tick, so it is
                                            // cleared first. Otherwise each second would append to
                                            // the previous text.
                                            countDownBuilder.clear()
                                            if (asEnrol) {
                                                countDownBuilder.append("已报名，距开播还有：\n")
                                            } else {
                                                countDownBuilder.append("距离直播开始还有")
                                            }
                                            countDownBuilder
                                                    .append(
                                                            if (day <= 9) "0$day" else day.toString(),
                                                            ForegroundColorSpan(Color.parseColor("#FFA200")),
                                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                    )
                                                    .append("天")
                                                    .append(
                                                            if (hour <= 9) "0$hour" else hour.toString(),
                                                            ForegroundColorSpan(Color.parseColor("#FFA200")),
                                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                    )
                                                    .append("时")
                                                    .append(
                                                            if (min <= 9) "0$min" else min.toString(),
                                                            ForegroundColorSpan(Color.parseColor("#FFA200")),
                                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                    )
                                                    .append("分")
                                                    .append(
                                                            if (s <= 9) "0$s" else s.toString(),
                                                            ForegroundColorSpan(Color.parseColor("#FFA200")),
                                                            Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                                                    )
                                                    .append("秒")
                                            tvCutDown.text = countDownBuilder
                                        }
                                    }
                                })
            }
        } else if (details.liveStatus == 1) {// 直播已开始
            tvCutDown.visibility = View.GONE
            // Only enrolled users get the play button and have the second tab (index 1) selected.
            // Users who are not enrolled keep the default page and see no play button.
            if (details.asEnrol) {
                mViewPager.currentItem = 1
                tvPlay.visibility = View.VISIBLE
            } else {
                tvPlay.visibility = View.GONE
            }
        } else if (details.liveStatus == 2) {// 直播已结束
            tvCutDown.visibility = View.GONE
        }
        // The sign-up button is always the inverse of the enrol state: it is hidden once the user
        // is enrolled.
        btSign.visibility = if (details.asEnrol) {
            View.GONE
        } else {
            View.VISIBLE
        }
        dismissLoading()
    }

    /**
     * 请求直播详情
     */
    fun requestLiveDetails() {
        // Unlike the load in initViews, this goes through the presenter's requestLiveDetails. It
        // uses the current liveId.
        getPresenter().requestLiveDetails(liveId)
    }

    /**
     * Status strings not listed here are ignored.
     */
    fun handleLiveStatus(event: String) {
        when (event) {
            "250" -> {//开始直播
                // The play button appears only for enrolled users who are not already on the
                // second page (index 1). The page is then switched to index 1 in every case.
                if (liveDetails != null && liveDetails!!.asEnrol) {
                    if (mViewPager.currentItem != 1) {
                        tvPlay.visibility = View.VISIBLE
                    }
                }
                mViewPager.currentItem = 1
                tvCutDown.visibility = View.GONE
                liveDetails?.liveStatus = 1// 之后报名的也能点播放
                // Stopping the countdown here keeps a pending tick from showing the countdown
                // again after the live has started.
                if (countDownDisposable != null) countDownDisposable!!.dispose()
                countDownDisposable = null
            }
            "251" -> {//暂停直播
                // Full screen is left before the swap, because replaceFragment only hides the
                // player fragment, and the player would otherwise stay in full-screen mode.
                currentFragment?.let {
                    if (it is LiveStartFragment) {
                        val player = it.view!!.findViewById<AliyunVodPlayerView>(R.id.mAliyunVodPlayerView)
                        if (player.getScreenMode() == AliyunScreenMode.Full)
                            currentFragment!!.view!!.findViewById<AliyunVodPlayerView>(R.id.mAliyunVodPlayerView)
                                .changeScreenMode(AliyunScreenMode.Small, false)
                    }
                }
                // Without loaded details, there is nothing to build the pause fragment from, so
                // the content area stays unchanged.
                if (liveDetails != null) {
                    replaceFragment(R.id.flContent, LivePauseFragment.newInstance(liveDetails as LiveDetailsBeen))
                }
                tvCutDown.visibility = View.GONE

                imController?.cancelCountDown()
                tvSign.visibility = View.GONE
            }
            "252" -> {//直播结束
                currentFragment?.let {
                    if (it is LiveStartFragment) {
                        val player = it.view!!.findViewById<AliyunVodPlayerView>(R.id.mAliyunVodPlayerView)
                        if (player.getScreenMode() == AliyunScreenMode.Full)
                            currentFragment!!.view!!.findViewById<AliyunVodPlayerView>(R.id.mAliyunVodPlayerView)
                                .changeScreenMode(AliyunScreenMode.Small, false)
                    }
                }
                if (liveDetails != null) replaceFragment(
                    R.id.flContent,
                    LiveOverFragment.newInstance(liveDetails as LiveDetailsBeen)
                )
                // Broadcasts the end of this liveId with event code 16752992, so listeners
                // elsewhere can update.
                val msgEvent = MsgEvent(16752992)
                msgEvent.put("liveId", liveId)
                RxBus.getInstance().post(msgEvent)
                tvCutDown.visibility = View.GONE

                imController?.cancelCountDown()
                tvSign.visibility = View.GONE
            }
            "254" -> {
                tvPlay.visibility = View.GONE
                tvSign.visibility = View.GONE
            }
        }
    }

    /**
     * Earlier fragments are hidden, not removed, so they stay added and keep their state. Passing
     * a fragment that is already added only shows it again. currentFragment is updated before
     * commit, and commit itself runs the change later, not immediately.
     */
    fun replaceFragment(@IdRes viewId: Int, fragment: Fragment) {
        val transaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            if (currentFragment != null)
                transaction.hide(currentFragment!!).show(fragment)
            else
                transaction.show(fragment)
        } else {
            if (currentFragment != null)
                transaction.hide(currentFragment!!).add(viewId, fragment)
            else
                transaction.add(viewId, fragment)
        }
        currentFragment = fragment
        transaction.commit()
    }

    override fun onMsgEvent(msgEvent: MsgEvent) {
        super.onMsgEvent(msgEvent)
        when (msgEvent.event) {
            // Events 16753000 and 16753001 only show or hide the sign-in button. All other codes
            // are left to the superclass.
            16753000 -> {
                tvSign.visibility = View.VISIBLE
            }
            16753001 -> {
                tvSign.visibility = View.GONE
            }
        }
    }

    fun isInputHidden(): Boolean = inputHidden
    private var inputHidden = false

    /**
     * The list and the input prompt are always hidden or shown together, and isInputHidden reports
     * the last value set here.
     */
    fun setInputHidden(hidden: Boolean) {
        inputHidden = hidden
        if (hidden) {
            mRecyclerView.visibility = View.GONE
            tvInputHint.visibility = View.GONE
        } else {
            mRecyclerView.visibility = View.VISIBLE
            tvInputHint.visibility = View.VISIBLE
        }
    }

    override fun onDestroy() {
        // Falls back to an empty room id when details were never stored, for example for an ended
        // session. The countdown is disposed so that no tick touches views after the activity is
        // destroyed.
        imController?.unregisterRoom(liveDetails?.roomId ?: "")
        countDownDisposable?.dispose()
        countDownDisposable = null
        super.onDestroy()
    }

    /**
     * A new intent is always treated as an in-app launch. It reads the id and the title from the
     * extras and reloads the details, which in turn rebuild the tabs and the fragments.
     */
    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        intent?.let {
            fromType = 9998
            liveId = it.getStringExtra("liveId")
            titleView?.text = it.getStringExtra("liveTitle")

            showLoading()
            getPresenter().loadLiveDetails(liveId)
        }
    }

    /**
     * The what argument is ignored. Every call clears the draft and restores the default prompt.
     */
    override fun resetInputHint(what: Int) {
        draftContent = null
        tvInputHint.hint = "我要评论…"
    }

    fun getDraftContent(): String? = draftContent
    private var draftContent: String? = null

    override fun onDraftLoaded(draft: DraftBeen) {
        draftContent = draft.content
        if (!TextUtils.isEmpty(draft.content))
            tvInputHint.hint = "[草稿]"
        else
            tvInputHint.hint = "我要评论…"
    }

    fun getTitleBar(): RelativeLayout = titleBar

    /**
     * Writes the text into the single draft entity and hands it to the presenter to save.
     */
    fun saveDraft(content: String) {
        draftEntity.content = content
        getPresenter().saveDraft(draftEntity)
    }

    /**
     * Created on first use with the liveId current at that moment, and then reused for every later
     * save.
     */
    private val draftEntity by lazy { DraftBeen(liveId) }
    private val shareDialog by lazy { ShareDialog() }

    //9999：链接打开，9998：应用内打开
    var fromType = 9998
}
