/*
 * Shows a location picker in a focusable popup that is full width and 340dp tall, with a province
 * list and a city list whose contents the caller supplies through updateCities. Taps on either
 * list go straight to the caller's callbacks. Scrolling the city list to its end reports the first
 * selected province to onCityToBottom. Reset clears province selections and the city list. Confirm
 * hands back the first selected province and city, then closes the popup. All the wiring happens
 * in _initBase, so updateCities and setBottomVisible do nothing until _initBase has set the
 * adapter, the list and the listener.
 */
package com.eldatro.riskconsult.ui.popupwindow

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.utils.DensityUtil
import com.dratetix.lib_common.utils.SelectHelper
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.CityAdapter
import com.eldatro.riskconsult.adapter.ProvinceAdapter
import com.eldatro.riskconsult.base.popupwindow.BaseRecyclePopupWindow
import com.eldatro.riskconsult.entity.commont.CityBeen
import com.eldatro.riskconsult.entity.commont.ProvinceBeen
import com.eldatro.riskconsult.widget.BottomListener
import com.eldatro.riskconsult.widget.LRecyclerView

class MechanismFunLocalPopupWindow(mContext: Context,
                                   dataList: MutableList<ProvinceBeen>,
                                   private val onProvinceItemClick:(ProvinceBeen) -> Unit,
                                   private val onCityClick:(CityBeen) -> Unit,
                                   private val onLocalSure:(ProvinceBeen?, CityBeen?) -> Unit,
                                   private val onLocalRest:() -> Unit,
                                   private val onCityToBottom:(ProvinceBeen?) -> Unit):
    BaseRecyclePopupWindow<ProvinceBeen>(mContext, dataList) {

    private var bottomListener: BottomListener? = null
    /**
     * Turns the city list's end-of-scroll callback on or off; before _initBase assigns the
     * listener, the call is ignored.
     */
    fun setBottomVisible(visible:Boolean) {
        bottomListener?.setEnable(visible)
    }

    override fun popupHeight(): Int = DensityUtil.dp2px(340f)

    override fun _initBase(contentView: View, results: MutableList<ProvinceBeen>) {
        // Province taps are only forwarded to the caller; this popup does not touch the city list
        // when a province is tapped.
        val provinceAdapter = ProvinceAdapter(mContext, results) {
            onProvinceItemClick(it)
        }
        contentView.findViewById<RecyclerView>(R.id.provinceRcv).adapter = provinceAdapter

        bottomListener = object : BottomListener() {
            override fun onScrollToBottom() {
                // The province reported is the first selected one in list order, not necessarily
                // the one tapped last.
                val firstProvince = SelectHelper.getFirstSelected(results)
                onCityToBottom(firstProvince)
            }
        }
        contentView.findViewById<LRecyclerView>(R.id.cityRcv).setBottomListener(bottomListener)
        // The city list starts empty and is the same list object CityAdapter holds, so
        // updateCities changes it in place and then only needs a notify.
        cityList = mutableListOf()
        cityAdapter = CityAdapter(mContext, cityList!!) {
            onCityClick(it)
        }
        contentView.findViewById<LRecyclerView>(R.id.cityRcv).adapter = cityAdapter

        contentView.findViewById<Button>(R.id.btRest).setOnClickListener {
            // Selections and cities are cleared and both adapters refreshed before onLocalRest
            // runs, so the caller sees the empty state.
            SelectHelper.setAllSelect(results, false)
            cityList?.clear()
            cityAdapter?.notifyDataSetChanged()
            provinceAdapter.notifyDataSetChanged()
            onLocalRest()
        }
        contentView.findViewById<Button>(R.id.btSure).setOnClickListener {
            val firbtProvince = SelectHelper.getFirstSelected(results)
            // firstCity is null when cityList was never created; onLocalSure runs before
            // dismiss().
            val firstCity = cityList?.let { SelectHelper.getFirstSelected(it) }
            onLocalSure(firbtProvince, firstCity)
            dismiss()
        }
    }

    private var cityAdapter: CityAdapter? = null
    private var cityList: MutableList<CityBeen>? = null

    // addType 1 replaces the current cities, any other value appends
    fun updateCities(datas: List<CityBeen>, addType: Int) {
        // Both steps are skipped while cityList is null; for example, addType 2 with three new
        // cities on a list of five gives eight cities.
        if (addType == 1) cityList?.clear()
        cityList?.addAll(datas)
        cityAdapter?.notifyDataSetChanged()
    }

    override fun popupWidth(): Int = ViewGroup.LayoutParams.MATCH_PARENT

    override fun getLayout(): Int = R.layout.popup_mechanism_local

    override fun isPopupFocusable(): Boolean = true
}
