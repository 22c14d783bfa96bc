/*
 * Shows system messages page by page, with pull-to-refresh and load-more, and opens a target
 * screen when a message is tapped. The fragment asks SystemMsgPresenterImpl for page current. The
 * presenter fetches it through SystemMsgModelImpl and hands the records back through
 * showSystemMsgs, which fills the shared dataList and advances current. A tap decodes the
 * message's extParameters JSON into a PushMsgBeen and routes on messType and atcType.
 */
package com.eldatro.riskconsult.ui.mine.message.systemmessage

import android.content.Intent
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ext.showEmpty
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.gson.Gson
import com.dratetix.lib_common.utils.LogUtils
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.PushMsgBeen
import com.eldatro.riskconsult.entity.commont.SystemMsgBeen
import com.eldatro.riskconsult.ui.activity.DynamicDetailsActivity
import com.eldatro.riskconsult.ui.activity.RichTextActivity
import com.eldatro.riskconsult.ui.qa.shunt.CommentActivity
import com.eldatro.riskconsult.ui.qa.special.home.MeetProfessorHomeActivity
import com.eldatro.riskconsult.ui.video.details.TVDetailsActivity
import kotlinx.android.synthetic.main.fragment_system_msg.*

class SystemMsgFragment : BaseMVPFragment<SystemMsgPresenterImpl>(), SystemMsgContract.View {

    companion object {
        fun newInstance() = SystemMsgFragment()
    }

    private val presenter = SystemMsgPresenterImpl(this); override fun getPresenter() = presenter

    // This is the 1-based number of the next page to request. It rises only after a page has been
    // shown, and refresh resets it to 1.
    private var current: Int = 1

    private val dataList by lazy { ArrayList<SystemMsgBeen>() }

    private val adapter by lazy {
        // The target screen is chosen from the row's messType. A messType other than 1, 5, 7 or 9
        // does nothing.
        SystemMsgAdapter(getContextOrThrow(), dataList) {
            val msgBeen = Gson().fromJson(it.extParameters, PushMsgBeen::class.java)
            LogUtils.e("extParameters->${it.extParameters}", "SystemMsgFragment")
            LogUtils.e("msgBeen->$msgBeen", "SystemMsgFragment")
            when (it.messType) {
                1 -> {
                    when {
                        // Article type 9 opens the video details screen, so the 9 entry in the map
                        // below is never reached from here.
                        msgBeen.atcType == 9 -> {
                            val context = getContextOrThrow()
                            val intent = Intent(getContextOrThrow(), TVDetailsActivity::class.java)
                            intent.putExtra("id", msgBeen.indexId)
                            context.startActivity(intent)
                        }
                        else -> {
                            // Maps the pushed article type to the rich text page type
                            RichTextActivity.start(getContextOrThrow(), msgBeen.indexId, when (msgBeen.atcType) {
                                // For example, atcType 5 becomes 7, 14 becomes 10 and 17 becomes
                                // 12, while an unlisted value such as 10 becomes 0.
                                1 -> 1
                                2 -> 2
                                3 -> 3
                                4 -> 4
                                5 -> 7
                                6 -> 6
                                7 -> 5
                                8 -> 8
                                9 -> 9
                                14 -> 10
                                15 -> 13
                                16 -> 11
                                17 -> 12
                                18 -> 18
                                else -> 0
                            }, msgBeen.paragraphType)
                        }
                    }
                }
                // Type 9 opens the professor's home page for the pushed userId.
                9 -> {
                    MeetProfessorHomeActivity.start(getContextOrThrow(), msgBeen.userId)
                }
                // Type 5 opens the details for the pushed talkId, with fixed arguments 0 and
                // false.
                5 -> {
                    DynamicDetailsActivity.start(getContextOrThrow(), msgBeen.talkId, 0, false)
                }
                // Type 7 opens the comment screen for the pushed questionId, with fixed arguments
                // 9999 and a title string.
                7 -> {
                    CommentActivity.start(getContextOrThrow(), msgBeen.questionId, 9999, "问题详情")
                }
            }
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        mRecyclerView.layoutManager = LinearLayoutManager(getContextOrThrow())
        mRecyclerView.adapter = adapter
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Setting current back to 1 makes showSystemMsgs clear the old rows before it adds the new
        // ones.
        current = 1
        presenter.loadMessages(current)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // The page number is not advanced here, because showSystemMsgs already incremented it
        // after the last successful page.
        presenter.loadMessages(current)
    }

    override fun onRetry() {

    }

    override fun lazyLoad() {
        showLoading()
        // On the first load current is still 1, so this requests the first page.
        presenter.loadMessages(current)
    }

    override fun getLayoutId(): Int = R.layout.fragment_system_msg

    // Worked example: a first page of 20 items clears the list, moves current to 2 and keeps
    // load-more open. A second page of 7 items moves current to 3 and closes load-more, since 7 is
    // below the page size of 20.
    override fun showSystemMsgs(datas: List<SystemMsgBeen>) {
        LogUtils.e("$datas", "SystemMsgFragment")
        if (current == 1) {
            dataList.clear()
            // An empty first page shows the empty state and leaves current at 1, so a later load
            // asks for page 1 again.
            if (datas.isEmpty()) {
                adapter.notifyDataSetChanged()
                showEmpty()
                smartRefreshLayout?.also {
                    it.finishLoad(true, false)
                }
                return
            }
        }
        current++
        dataList.addAll(datas)
        adapter.notifyDataSetChanged()
        smartRefreshLayout?.also {
            // A page counts as full only when it holds 20 items, the page size that
            // SystemMsgModelImpl requests.
            it.finishLoad(true, datas.size == 20)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
