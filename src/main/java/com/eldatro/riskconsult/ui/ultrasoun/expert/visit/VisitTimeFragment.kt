/*
 * Displays a fixed list of visit time entries, passed in as a parcelable list argument, in a
 * RecyclerView with a grid divider. Nothing is fetched, since lazyLoad and onRetry do nothing. The
 * list changes only when showVisitTimes is called, and that call replaces the contents of the
 * adapter's backing list in place. dataList is read from the arguments the first time it is used,
 * so the fragment must be built through newInstance.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert.visit

import android.content.res.Resources
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.View
import androidx.fragment.app.Fragment
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.VisitTimeAdapter
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.decoration.GridItemDivider
import com.eldatro.riskconsult.entity.commont.VisitTimeBeen
import kotlinx.android.synthetic.main.ultrasound_fragment_expert_visit.*
import com.eldatro.riskconsult.ext.showEmpty

class VisitTimeFragment : BaseMVPFragment<VisitTimePresenterImpl>(),
    VisitTimeContract.View {
    override fun getPresenter(): VisitTimePresenterImpl = _Presenter.value
    private val _Presenter = lazy { VisitTimePresenterImpl(this) }

    override fun getLayoutId(): Int = R.layout.ultrasound_fragment_expert_visit

    companion object {
        fun newInstance(list: ArrayList<VisitTimeBeen>): Fragment {
            val fragment = VisitTimeFragment()
            val bundle = Bundle().apply {
                putParcelableArrayList("list", list)
            }
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Throws NullPointerException on first use if the "list" argument is missing.
     */
    private val dataList: MutableList<VisitTimeBeen> by lazy {
        arguments?.getParcelableArrayList<VisitTimeBeen>("list")?.toMutableList()
            ?: throw NullPointerException()
    }
    private val adapter: VisitTimeAdapter by lazy { VisitTimeAdapter(getContextOrThrow(), dataList) }

    /**
     * The divider width is 1dp turned into pixels with the system display metrics and cut down by
     * toInt, so it is 2 px at density 2.0 and 1 px at density 1.5.
     */
    override fun initView(view: View) {
        super.initView(view)
        mRecyclerView.adapter = adapter
        // 1dp divider
        mRecyclerView.addItemDecoration(
            GridItemDivider(
                TypedValue.applyDimension(
                    TypedValue.COMPLEX_UNIT_DIP,
                    1f,
                    Resources.getSystem().displayMetrics
                ).toInt(),
                Color.parseColor("#BCBCBC")
            )
        )
    }

    override fun onRetry() {}

    override fun lazyLoad() {}

    /**
     * New entries replace the old ones instead of being appended, and an empty result switches the
     * fragment to its empty state.
     */
    override fun showVisitTimes(result: List<VisitTimeBeen>) {
        dataList.clear()
        dataList.addAll(result)
        adapter.notifyDataSetChanged()
        if (dataList.isEmpty()) showEmpty() else resetStatus()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
