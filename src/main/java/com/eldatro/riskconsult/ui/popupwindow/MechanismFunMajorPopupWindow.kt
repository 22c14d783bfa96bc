/*
 * Shows a single scrollable list of majors in a focusable popup that is full width and 340dp tall,
 * with reset and confirm buttons. _initBase builds the adapter over the results list, attaches an
 * end-of-scroll listener that just calls onToBottom, and wires the two buttons. Reset clears every
 * selection and redraws the list. Confirm returns the first selected major and closes the popup.
 * The caller can redraw through notifyDataSetChanged and switch the scroll listener with
 * setBottomVisible; both do nothing before _initBase runs.
 */
package com.eldatro.riskconsult.ui.popupwindow

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import com.dratetix.lib_common.utils.DensityUtil
import com.dratetix.lib_common.utils.SelectHelper
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.MechanismMajorAdapter
import com.eldatro.riskconsult.base.popupwindow.BaseRecyclePopupWindow
import com.eldatro.riskconsult.entity.commont.MajorBeen
import com.eldatro.riskconsult.widget.BottomListener
import com.eldatro.riskconsult.widget.LRecyclerView

class MechanismFunMajorPopupWindow(mContext: Context,
                                   dataList: MutableList<MajorBeen>,
                                   private val onRest:() -> Unit,
                                   private val onSure:(MajorBeen?) -> Unit,
                                   private val onToBottom:() -> Unit):
    BaseRecyclePopupWindow<MajorBeen>(mContext,dataList) {

    private var bottomListener: BottomListener? = null
    fun setBottomVisible(visible:Boolean) {
        bottomListener?.setEnable(visible)
    }

    override fun popupHeight(): Int = DensityUtil.dp2px(340f)

    private var adapter: MechanismMajorAdapter? = null
    /**
     * Lets the caller redraw the list after changing the entries the adapter shows; nothing
     * happens before the adapter exists.
     */
    fun notifyDataSetChanged() {
        adapter?.notifyDataSetChanged()
    }

    override fun _initBase(contentView: View, results: MutableList<MajorBeen>) {
        adapter= MechanismMajorAdapter(mContext,results)
        bottomListener = object : BottomListener() {
            override fun onScrollToBottom() {
                onToBottom()
            }
        }
        contentView.findViewById<LRecyclerView>(R.id.mRecyclerView).setBottomListener(bottomListener)
        contentView.findViewById<LRecyclerView>(R.id.mRecyclerView).adapter=adapter
        contentView.findViewById<Button>(R.id.btRest).setOnClickListener {
            // Selections are cleared and redrawn before onRest, so the caller's handler runs
            // against a list with nothing selected.
            SelectHelper.setAllSelect(results, false)
            adapter?.notifyDataSetChanged()
            onRest()
        }
        contentView.findViewById<Button>(R.id.btSure).setOnClickListener {
            val firstMajor = SelectHelper.getFirstSelected(results)
            // onSure runs before dismiss() and receives whatever getFirstSelected finds first in
            // list order.
            onSure(firstMajor)
            dismiss()
        }
    }

    override fun popupWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getLayout(): Int = R.layout.popup_mechanism_major

    override fun isPopupFocusable(): Boolean = true
}
