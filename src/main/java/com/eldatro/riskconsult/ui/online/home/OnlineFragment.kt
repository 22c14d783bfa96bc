/*
 * Shows a refreshable list of mixed items through OnlineAdapter, along with reminder counts and
 * shortcut buttons to other screens. The first load (lazyLoad) and pull-to-refresh (onRefresh) ask
 * the presenter for data. The presenter answers through the view callbacks below: showOnlineList,
 * updateRemind, setReleaseVisible, onEnrolResult, onControlResult and openAiHome. dataList is the
 * single list the adapter renders. Both those callbacks and onMsgEvent change it in place and then
 * redraw the whole adapter. A loading indicator is shown before presenter requests and dismissed
 * in showOnlineList or onEnrolResult.
 */
package com.eldatro.riskconsult.ui.online.home

import android.content.Intent
import android.graphics.Color
import android.net.Uri
import com.eldatro.riskconsult.ext.finishLoad
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.ForegroundColorSpan
import android.view.View
import com.dratetix.lib_common.utils.ToastUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.AllowControl
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.ui.activity.MultipleSearchActivity
import com.eldatro.riskconsult.ui.activity.MultipleWebActivity
import com.eldatro.riskconsult.ui.consultation.home.ConsultationHomeActivity
import com.eldatro.riskconsult.ui.dialog.hint.HintDialog
import com.eldatro.riskconsult.ui.main.MainActivity
import com.eldatro.riskconsult.ui.mine.learn.MyLearnActivity
import com.eldatro.riskconsult.ui.online.education.EducationActivity
import com.eldatro.riskconsult.ui.online.entity.OnlineLiveBeen
import com.eldatro.riskconsult.ui.online.entity.RemindBeen
import com.eldatro.riskconsult.ui.online.live.LivePlayActivity
import com.eldatro.riskconsult.ui.online.livelist.LiveListActivity
import com.eldatro.riskconsult.ui.online.release.ReleaseActivity
import com.eldatro.riskconsult.ui.online.replay.activity.LiveReplayActivity
import com.eldatro.riskconsult.ui.online.replay.details.ReplayPlayActivity
import com.eldatro.riskconsult.ui.score.exam.MyExamActivity
import com.eldatro.riskconsult.ui.ultrasoun.entity.AILoginBeen
import com.eldatro.riskconsult.ui.ultrasoun.home.AIHomeActivity
import com.eldatro.riskconsult.ui.ultrasoun.net.AINetManager
import com.eldatro.riskconsult.ui.video.details.TVDetailsActivity
import com.eldatro.riskconsult.ui.video.tv.TVActivity
import kotlinx.android.synthetic.main.fragment_online.*

class OnlineFragment : BaseMVPFragment<OnlinePresenterImpl>(), OnlineContract.View {
    companion object{
        fun newInstance():OnlineFragment{
            return OnlineFragment()
        }
    }

    // The list is handed to AINetManager.init first, and only then is AIHomeActivity started.
    override fun openAiHome(list: MutableList<AILoginBeen>) {
        AINetManager.init(list)
        AIHomeActivity.start(getContextOrThrow())
    }


    // The presenter is created on first access and keeps this fragment as its view, so
    // getPresenter always returns that one instance.
    val mPresenter: OnlinePresenterImpl by lazy { OnlinePresenterImpl(this) }; override fun getPresenter() = mPresenter

    override fun getLayoutId(): Int = R.layout.fragment_online

    // The adapter receives this exact list object. Refreshes therefore replace its contents rather
    // than the reference, so the adapter keeps rendering current data.
    val dataList : MutableList<Any> by lazy { ArrayList<Any>() }
    // Built lazily on first use, since getContextOrThrow needs the fragment to be attached. Each
    // click lambda routes one item kind to a screen or to the presenter.
    val adapter : OnlineAdapter by lazy {
        OnlineAdapter(
            getContextOrThrow(),
            dataList,
            clickHeader = {
                when(it.type){
                    // Routing is by header type: 9999 opens the live list, 9997 opens MainActivity
                    // at index 0, 9998 opens TV and 9996 opens the replay list. Any other type
                    // does nothing.
                    9999 ->{
                        LiveListActivity.start(getContextOrThrow())//课程列表
                    }
                    9997 ->{
                        MainActivity.start(getContextOrThrow(),0)
                    }
                    9998 ->{
                        TVActivity.start(getContextOrThrow())
                    }
                    9996 ->{
                        LiveReplayActivity.start(getContextOrThrow())//直播回放
                    }
                }
            },
            clickLive = {
                if (it.liveStatus == 2 && it.asOpen) {
                    // A status of 2 plays the replay only when asOpen is set; otherwise it shows a
                    // "replay in preparation" toast. Any other status opens live playback whatever
                    // asOpen is, so status 1 always goes to LivePlayActivity.
                    ReplayPlayActivity.start(getContextOrThrow(), it.id,it.title)
                }else if (it.liveStatus == 2 && !it.asOpen){
                    ToastUtils.create().showToast("回放准备中，请耐心等待")
                } else {
                    LivePlayActivity.start(getContextOrThrow(), it.id,it.title)
                }
            },
            clickVideo = {
                val intent = Intent(getContextOrThrow(), TVDetailsActivity::class.java)
                intent.putExtra("url", it.coverUrl)
                intent.putExtra("id", it.id)
                startActivity(intent)
            },
            clickReplay = {
                if (it.asOpen) {
                    // Replay items check only asOpen, with no status test.
                    ReplayPlayActivity.start(getContextOrThrow(), it.id,it.title)
                }else{
                    ToastUtils.create().showToast("回放准备中，请耐心等待")
                }
            },
            clickEnrol = {
                showLoading(); mPresenter.enrol(it)
            },
            clickAi = { _, _ -> }
        )
    }

    override fun initView(view: View) {
        super.initView(view)
        val context = getContextOrThrow()
        // The status bar height is looked up by system resource name. If it is not found the id is
        // 0, so the top padding falls back to 0. The bottom padding is a fixed 30 px either way.
        val resourceId = context.resources.getIdentifier("status_bar_height", "dimen", "android")
        toolbar.setPadding(0,if (resourceId > 0) {context.resources.getDimensionPixelSize(resourceId)} else {0},0,30)

        // Only pull-to-refresh is active, so the list is always reloaded whole.
        smartRefreshLayout?.setEnableLoadMore(false)//关闭加载更多
        mRecyclerView.adapter = adapter
        ivRelease.setOnClickListener{//发布信息
            ReleaseActivity.start(getContextOrThrow())
        }
        tvControl.setOnClickListener {//管控
            mPresenter.requestControl()
        }
        tvLive.setOnClickListener {
            LiveListActivity.start(getContextOrThrow())
        }
        tvVideo.setOnClickListener {
            EducationActivity.start(getContextOrThrow())
        }
        tvConsultation.setOnClickListener {
            //会诊
            ConsultationHomeActivity.startActivity(getContextOrThrow())
        }
        tvConsultationRemind.setOnClickListener { ToastUtils.create().showToast("即将开放，敬请期待") }
        tvRemindLive.setOnClickListener {//在线学习 => 我的提醒
            MyLearnActivity.start(getContextOrThrow())
        }
        tvRemindExam.setOnClickListener {
            // 我的考试
            MyExamActivity.start(getContextOrThrow())
        }

        tvSearch.setOnClickListener {
            MultipleSearchActivity.start(getContextOrThrow())
        }

        tvConsultationRemind.setOnClickListener {//在线会诊 => 我的提醒
            ConsultationHomeActivity.startActivity(getContextOrThrow())
        }
    }

    // A refresh reloads the list and the reminders but not the release state, which is only
    // fetched in lazyLoad.
    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        mPresenter.loadOnlineList()
        mPresenter.loadRemind()
    }

    override fun setReleaseVisible(visibility: Boolean){
        ivRelease.visibility = if (visibility) View.VISIBLE else View.GONE
    }

    // The loading shown here is dismissed when showOnlineList runs, not by the remind or release
    // callbacks.
    override fun lazyLoad() {
        showLoading()
        mPresenter.loadReleaseState()
        mPresenter.loadRemind()
        mPresenter.loadOnlineList()
    }

    // When asAllow is true, a web page opens with result.title and result.msg. Otherwise a dialog
    // shows msg, and its blue positive button opens the dialer with the customer phone string from
    // resources. ACTION_DIAL only fills in the number and does not place the call.
    override fun onControlResult(result: AllowControl) {
        if (result.asAllow){
            MultipleWebActivity.start(getContextOrThrow(),result.title,result.msg)
        }else{
            HintDialog.Builder(getContextOrThrow())
                .setTitle(result.msg)
                .setNegativeButton("取消")
                .setPositiveButton(
                    SpannableStringBuilder().append("拨打电话", ForegroundColorSpan(Color.parseColor("#5185F6")), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE),
                    object : HintDialog.OnClickListener {
                        override fun onClick(view: View) {
                            val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:${resources.getString(R.string.coustomer_phone)}"))
                            // NEW_TASK lets the dialer start as its own task.
                            intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
                            startActivity(intent)
                        }
                    })
                .show(childFragmentManager)
        }
    }

    // Each count is shown as its plain number on its shortcut view.
    override fun updateRemind(been: RemindBeen) {
        tvRemindLive.text = been.liveRemind.toString()
        tvRemindExam.text = been.examRemind.toString()
        tvConsultationRemind.text = been.diagRemind.toString()
    }

    // The contents are swapped, the adapter is fully redrawn, and then both the loading indicator
    // and the refresh state are ended.
    override fun showOnlineList(result: MutableList<Any>) {
        dataList.clear()
        dataList.addAll(result)
        adapter.notifyDataSetChanged()
        dismissLoading()
        smartRefreshLayout?.finishLoad(true, false)
    }

    // On success the flag is set on the same object the adapter holds, so the redraw shows the
    // enrolled state without a reload. Loading is dismissed in both branches, pairing with the
    // showLoading in clickEnrol.
    override fun onEnrolResult(asEnrol: Boolean, been: OnlineLiveBeen) {
        if (asEnrol){
            been.asEnrol = true
            adapter.notifyDataSetChanged()
            ToastUtils.create().showToast("报名成功，请按时观看直播~")
        }else{
            ToastUtils.create().showToast("报名失败，请重试")
        }
        dismissLoading()
    }

    override fun onRetry() {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    // Both handled events scan dataList for OnlineLiveBeen items whose id equals liveId and update
    // every match. Any other item kinds are left untouched. The casts on the event values throw if
    // the payload holds other types.
    override fun onMsgEvent(event: MsgEvent) {
        super.onMsgEvent(event)
        when(event.event){
            16752984 ->{//更新报名状态
                val liveId = event.get("liveId") as String
                val asEnrol = event.get("asEnrol") as Boolean
                val filterList = dataList.filter { it is OnlineLiveBeen }.map { it as OnlineLiveBeen }.filter { liveId == it.id }
                filterList.forEach { it.asEnrol = asEnrol }
                adapter.notifyDataSetChanged()
            }
            16752992 ->{//更新直播状态
                val liveId = event.get("liveId") as String
                val filterList = dataList.filter { it is OnlineLiveBeen }.map { it as OnlineLiveBeen }.filter { liveId == it.id }
                // Setting status 2 moves a matching item onto clickLive's replay path. For
                // example, an item at status 1 with asOpen false will, after this event, only show
                // the preparing toast when tapped.
                filterList.forEach { it.liveStatus = 2 }
                adapter.notifyDataSetChanged()
            }
        }
    }

}
