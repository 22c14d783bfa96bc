/*
 * Shows a paged list of AI cases for one stage, filtered by check type, standard and section.
 * Every load goes through the presenter with the current filter fields and the start offset.
 * showCases then either replaces the list (offset 0) or appends to it, and it advances the offset
 * by the number of cases received. Filter events and pull-to-refresh reset the offset to 0, while
 * load-more keeps it. Tapping a row opens the result screen for stage 3 or the ongoing-details
 * screen for stage 2.
 */
package com.eldatro.riskconsult.ui.ultrasoun.finish

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.ui.ultrasoun.details.OngoingDetailsActivity
import com.eldatro.riskconsult.ui.ultrasoun.entity.AICaseBeen
import com.eldatro.riskconsult.ui.ultrasoun.result.ResultActivity
import kotlinx.android.synthetic.main.ai_fragment_finish.*
import com.eldatro.riskconsult.ext.finishLoad

class FinishFragment :
    BaseMVPFragment<FinishPresenterImpl>(),
    FinishContract.View {
    companion object{
        /**
         * The stage is stored in the arguments bundle so it is still there when the fragment is
         * re-created.
         */
        fun newInstance(stage:Int):Fragment{
            val fragment = FinishFragment()
            val bundle = Bundle()
            bundle.putInt("stage",stage)
            fragment.arguments = bundle
            return fragment
        }
    }

    private val mPresenter by lazy { FinishPresenterImpl(this) }
    /**
     * Only a null arguments bundle gives 3. A bundle without the key yields 0. The value is fixed
     * after the first read.
     */
    private val stage by lazy { arguments?.getInt("stage")?:3 }
    /**
     * These filter values are sent with every request and change only through the matching events
     * in onMsgEvent.
     */
    var class4 = -1
    var std_type = 0
    var image_type = -2
    /**
     * Offset of the next page, equal to the number of cases loaded since the last reset to 0.
     */
    var start = 0
    private val dataList by lazy { ArrayList<AICaseBeen>() }
    /**
     * In stages other than 2 and 3, a tap only selects the row and opens no screen.
     */
    private val adapter by lazy {
        FinishAdapter(getContextOrThrow(),dataList){
            if(stage == 3)
                ResultActivity.start(getContextOrThrow(),it.id)
            else if(stage == 2)
                OngoingDetailsActivity.start(getContextOrThrow(),it.type,it.class4)
        }
    }

    override fun onRetry() {
    }

    override fun getLayoutId() = R.layout.ai_fragment_finish

    override fun lazyLoad() {
        // The first load uses the current filters and offset, normally still 0.
        getPresenter().loadData(stage,class4,std_type,image_type,start)
    }

    override fun initView(view: View) {
        super.initView(view)
        mRecyclerView.adapter = adapter
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        super.onRefresh(refreshLayout)
        // Resetting to 0 makes showCases replace the list instead of appending to it.
        start = 0
        getPresenter().loadData(stage,class4,std_type,image_type,start)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {
        super.onLoadMore(refreshLayout)
        // The offset is not reset, so the next page starts right after the cases already shown.
        getPresenter().loadData(stage,class4,std_type,image_type,start)
    }

    override fun onMsgEvent(msgEvent: MsgEvent) {
        super.onMsgEvent(msgEvent)
        // Each event reloads from offset 0 so that the new results replace the old list rather
        // than extend it.
        when(msgEvent.event){
            // check type changed
            16753011 -> {
                // The event must carry an Int under this key, or the cast throws.
                class4 = msgEvent["checkType"] as Int
                start = 0
                getPresenter().loadData(stage,class4,std_type,image_type,start)
            }
            // standard changed
            16753012 -> {
                std_type = msgEvent["standard"] as Int
                start = 0
                getPresenter().loadData(stage,class4,std_type,image_type,start)
            }
            // section changed
            16753013 -> {
                image_type = msgEvent["section"] as Int
                start = 0
                getPresenter().loadData(stage,class4,std_type,image_type,start)
            }
            // reload from the first page
            16753014 -> {
                start = 0
                getPresenter().loadData(stage,class4,std_type,image_type,start)
            }
        }
    }
    override fun getPresenter() = mPresenter

    override fun showCases(result: List<AICaseBeen>) {
        // With start 0 and 10 results, the list is replaced and start becomes 10. A following
        // load-more of 4 results appends them and makes start 14.
        if(start == 0)
            dataList.clear()
        start += result.size
        dataList.addAll(result)
        adapter.notifyDataSetChanged()
        if(dataList.isEmpty())
            showStatus()
        else
            resetStatus()
        // The second argument is true only when a full page of 10 arrives, matching the page size
        // the model requests.
        smartRefreshLayout?.finishLoad(true, result.size == 10)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
