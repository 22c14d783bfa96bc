/*
 * Links three filter labels on AIHomeActivity (section, standard and type) to popup pickers that
 * are created only when first needed. The init block only sets click listeners, so each popup is
 * built on the first tap of its label or, for section and type, on the first data update. A pick
 * writes the item's value into its label and posts a MsgEvent on RxBus. The event carries a code
 * of its own and the item id under a per-picker key. All three popups share one shadow view.
 */
package com.eldatro.riskconsult.ui.ultrasoun.home

import android.view.View
import android.widget.TextView
import com.dratetix.lib_common.utils.RxBus
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen

class PopupWindowController(private val mActivity: AIHomeActivity) {

    /**
     * This list is handed to the section popup and later refilled in place by setSectionData
     * rather than replaced.
     */
    private val sectionList by lazy { mutableListOf<TypePickerBeen>() }
    private val sectionPopupWindow by lazy {
        SectionPopupWindow(mActivity, sectionList){
            mActivity.findViewById<TextView>(R.id.tvSection).text = it.value
            RxBus.getInstance().post(MsgEvent(16753013).apply { put("section", it.id) })
        }.apply { setShadowView(mActivity.findViewById<View>(R.id.shadowView)) }
    }

    private val standardPopupWindow by lazy {
        // The options are fixed with ids 1, 3 and 2 in display order, so the posted id does not
        // match list position: the third row posts 2.
        StandardPopupWindow(mActivity, mutableListOf(TypePickerBeen(1, "标准"), TypePickerBeen(3, "非标准"), TypePickerBeen(2, "基本标准"))) {
            mActivity.findViewById<TextView>(R.id.tvStandard).text = it.value
            RxBus.getInstance().post(MsgEvent(16753012).apply { put("standard", it.id) })
        }.apply { setShadowView(mActivity.findViewById<View>(R.id.shadowView)) }
    }

    private val typeList by lazy { mutableListOf<TypePickerBeen>() }
    private val typePopupWindow by lazy {
        TypePopupWindow(mActivity, typeList){
            mActivity.findViewById<TextView>(R.id.tvType).text = it.value
            RxBus.getInstance().post(MsgEvent(16753011).apply { put("checkType", it.id) })
        }.apply { setShadowView(mActivity.findViewById<View>(R.id.shadowView)) }
    }

    init {
        // This is the shadow view shared by all three popups, and tapping it here only hides it.
        mActivity.findViewById<View>(R.id.shadowView).setOnClickListener {
            it.visibility = View.GONE
        }
        mActivity.findViewById<TextView>(R.id.tvSection).setOnClickListener {
            sectionPopupWindow.showPopup(it)
        }
        mActivity.findViewById<TextView>(R.id.tvStandard).setOnClickListener {
            standardPopupWindow.showPopup(it)
        }
        mActivity.findViewById<TextView>(R.id.tvType).setOnClickListener {
            typePopupWindow.showPopup(it)
        }
    }

    /**
     * This reads sectionPopupWindow, so it builds the popup if no tap has done so yet, and then
     * refreshes it after clearing and refilling the shared list.
     */
    fun setSectionData(data: List<TypePickerBeen>) {
        sectionList.clear()
        sectionList.addAll(data)
        sectionPopupWindow.refreshAdapter()
    }

    fun setTypeData(data: List<TypePickerBeen>) {
        typeList.clear()
        typeList.addAll(data)
        typePopupWindow.refreshAdapter()
    }

}
