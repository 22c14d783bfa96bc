/*
 * Drives the paged dynamic list inside a ListFragment. init wires up the refresh layout, the
 * adapter and the RecyclerView. The load calls ask the fragment to request page current, and the
 * fragment hands each page back through onDataLoaded. dataList is the adapter's own list, so it is
 * changed in place and then notified.
 */
package com.eldatro.riskconsult.ui.college.collegedetails.list

import android.content.res.Resources
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ext.showEmpty
import android.util.TypedValue
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.DynamicAdapter
import com.eldatro.riskconsult.decoration.SimpleDividerItemDecoration
import com.eldatro.riskconsult.entity.commont.DynamicBeen
import com.eldatro.riskconsult.ui.activity.DynamicDetailsActivity
import com.eldatro.riskconsult.ui.picture.CheckBigPictureDialog

class DynamicController(
    private val fragment: ListFragment,
    doctor: Boolean
) {
    /**
     * The next page to fetch: refresh resets it to 1, and onDataLoaded sets it to the loaded page
     * plus one.
     */
    private var current = 1
    private val dataList = mutableListOf<DynamicBeen>()
    private lateinit var adapter: DynamicAdapter

    init {
        with(fragment) {
            smartRefreshLayout?.apply {
                setEnableLoadMore(true)
                setEnableRefresh(true)
            }
            adapter = DynamicAdapter(mContext,
                dataList,
                { dynamic, position ->
                    DynamicDetailsActivity.start(mContext, dynamic.talkId, position, doctor)
                },
                { list, position ->
                    CheckBigPictureDialog().showWithList(childFragmentManager, list, position)
                })
            // requireView throws if the fragment has no view yet, so the controller must be
            // created after the fragment's view exists.
            requireView().findViewById<RecyclerView>(R.id.mRecyclerView).run {
                layoutManager = LinearLayoutManager(fragment.mContext)
                addItemDecoration(
                    SimpleDividerItemDecoration(
                        ctx = fragment.mContext,
                        dividerHeight = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP, 15f, Resources.getSystem().displayMetrics
                        ).toInt()
                    )
                )
                adapter = this@DynamicController.adapter
            }
        }
    }

    fun loadData() {
        fragment.requestDynamicList(current)
    }

    fun refresh() {
        current = 1
        loadData()
    }

    /**
     * Leaves current unchanged and relies on onDataLoaded having already moved it past the last
     * loaded page.
     */
    fun loadMore() {
        loadData()
    }

    fun onDataLoaded(result: BaseListBeen<DynamicBeen>) {
        // Page 1 replaces the list so that a refresh does not append duplicates; other pages are
        // appended. For example, page 2 adds its records and sets current to 3.
        if (result.current == 1) {
            dataList.clear()
        }
        current = result.current + 1
        dataList.addAll(result.records)
        adapter.notifyDataSetChanged()
        // The empty state is checked on the whole list after merging, so an empty later page still
        // shows content.
        if (dataList.isEmpty()) {
            fragment.showEmpty(R.layout.dynamic_college_empty)
        } else {
            fragment.showContent()
        }
        fragment.smartRefreshLayout?.apply {
            // result.hasMore() is passed on, so the load-more state follows the server's paging.
            finishLoad(true, result.hasMore())
        }
    }
}
