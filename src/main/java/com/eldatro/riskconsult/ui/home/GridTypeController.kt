/*
 * Fills the home screen's grid RecyclerView with HomeGridBeen items and handles their clicks. The
 * constructor reads asExpert from the hosting MainActivity to set the adapter's showVip flag, and
 * wires the tvRetract button to clear isMore. Clicks are dispatched on each item's id to open an
 * activity, show a toast, or call back into HomeFragment. setData and setAsExpert later refresh
 * the same adapter in place.
 */
package com.eldatro.riskconsult.ui.home

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.entity.commont.HomeGridBeen
import com.eldatro.riskconsult.ui.activity.FDASearchOneActivity
import com.eldatro.riskconsult.ui.activity.FounExpertActivity
import com.eldatro.riskconsult.ui.activity.MechanismFundActivity
import com.eldatro.riskconsult.ui.activity.MultipleActivity
import com.eldatro.riskconsult.ui.activity.NormalValueActivity
import com.eldatro.riskconsult.ui.consultation.home.ConsultationHomeActivity
import com.eldatro.riskconsult.ui.main.MainActivity
import com.eldatro.riskconsult.ui.risk.RiskTypeActivity
import com.eldatro.riskconsult.ui.smalltools.AssistantToolActivity
import com.eldatro.riskconsult.ui.video.tv.TVActivity

class GridTypeController(private val mView: View, private val mFragment: HomeFragment) {

    private val dataList = mutableListOf<HomeGridBeen>()
    private var adapter: HomeGridAdapter

    init {
        // The cast requires the fragment to be attached to a MainActivity; if activity is null or
        // of another type, the cast throws while the controller is being built.
        val mainActivity = mFragment.activity as MainActivity
        val asExpert = mainActivity.asExpert
        // The adapter holds dataList itself, which is why setData clears and refills it rather
        // than assigning a new list.
        adapter = HomeGridAdapter(mFragment.mContext, dataList) {
            onItemClick(it)
        }
        adapter.showVip = asExpert
        mView.findViewById<RecyclerView>(R.id.gridRcv).adapter = adapter

        // Tapping tvRetract sets isMore to false and then hides the button.
        mView.findViewById<TextView>(R.id.tvRetract).setOnClickListener {
            adapter.isMore = false
            it.visibility = View.GONE
        }
    }

    fun setAsExpert(asExpert: Boolean) {
        adapter.showVip = asExpert
        // Every row is redrawn, because changing showVip can alter how any item looks.
        adapter.notifyDataSetChanged()
    }

    /**
     * Dispatch uses the item's id, not its position, so reordering the data keeps each tile's
     * action. Ids with no branch do nothing.
     */
    private fun onItemClick(been: HomeGridBeen) {
        when (been.id) {
            0 -> {
                // Shows the retract button, so its isMore = false handler can be reached.
                mView.findViewById<TextView>(R.id.tvRetract).visibility = View.VISIBLE
            }
            2 -> {
                // Id 2 leaves the handling to HomeFragment.handleGridItem.
                mFragment.handleGridItem()
            }
            7 -> {
                FounExpertActivity.start(mFragment.mContext)
            }
            10 -> {
                // Several ids open MultipleActivity and differ only in the integer passed, e.g. id
                // 10 passes 1 and id 8 passes 0.
                MultipleActivity.start(mFragment.mContext, 1)
            }
            14 -> {
                RiskTypeActivity.start(mFragment.mContext)
            }
            15 -> {
                MultipleActivity.start(mFragment.mContext, 4)
            }
            16 -> {
                MultipleActivity.start(mFragment.mContext, 13)
            }
            5 -> {
                MultipleActivity.start(mFragment.mContext, 3)
            }
            6 -> {
                MultipleActivity.start(mFragment.mContext, 2)
            }
            9 -> {
                MechanismFundActivity.start(mFragment.mContext)
            }
            8 -> {
                MultipleActivity.start(mFragment.mContext, 0)
            }
            1 -> {
                // Id 1 only shows a toast and does not navigate anywhere.
                ToastUtils.create().showToast("即将上线，敬请期待~")
            }
            17 -> {
                MultipleActivity.start(mFragment.mContext, 11)
            }
            18 -> {
                MultipleActivity.start(mFragment.mContext, 10)
            }
            /*参考值*/
            19 -> {
                NormalValueActivity.start(mFragment.mContext, 7)
            }
            12 -> {
                TVActivity.start(mFragment.mContext)
            }
            13 -> {
                MultipleActivity.start(mFragment.mContext, 12)
            }
            /*药品说明书*/
            20 -> {
                FDASearchOneActivity.start(mFragment.mContext)
            }
            /*就诊*/
            3 -> {
                ConsultationHomeActivity.startActivity(mFragment.mContext)
            }
            /*小工具*/
            4 -> {
                AssistantToolActivity.start(mFragment.mContext)
            }
        }
    }

    /**
     * The incoming list is copied into dataList, so later changes to the caller's list do not
     * reach the adapter. An empty list clears the grid.
     */
    fun setData(data: List<HomeGridBeen>) {
        dataList.clear()
        dataList.addAll(data)
        adapter.notifyDataSetChanged()
    }
}
