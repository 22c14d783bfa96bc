/*
 * A drop-down panel for choosing a province, then a city, then a hospital, with every choice
 * reported to the host through the constructor callbacks. Provinces come from the constructor
 * data, while the city and hospital lists start empty and are filled only when the host calls
 * setCityData or setHospitalData, usually after onProvinceItemClick, onCityClick or onCityToBottom
 * fires. Selection state lives on the items themselves and is read back with
 * SelectHelper.getFirstSelected. _initBase must have run before the setters, since until then the
 * lists and adapters are null and the setters do nothing.
 */
package com.eldatro.riskconsult.ui.popupwindow

import android.content.Context
import android.content.res.Resources
import android.util.TypedValue
import android.view.View
import android.view.WindowManager
import com.dratetix.lib_common.utils.DensityUtil
import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.SelectHelper
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.CityAdapter
import com.eldatro.riskconsult.adapter.ExpertHospitalAdapter
import com.eldatro.riskconsult.adapter.ProvinceAdapter
import com.eldatro.riskconsult.base.popupwindow.BaseRecyclePopupWindow
import com.eldatro.riskconsult.decoration.SimpleDividerItemDecoration
import com.eldatro.riskconsult.entity.commont.CityBeen
import com.eldatro.riskconsult.entity.commont.ExperHospitalBeen
import com.eldatro.riskconsult.entity.commont.ProvinceBeen
import com.eldatro.riskconsult.widget.BottomListener
import kotlinx.android.synthetic.main.popup_expert_hospital.view.*

class ExpertHospitalPopupWindow(
    mContext: Context,
    private val dataList: List<@JvmSuppressWildcards ProvinceBeen>,
    private val onProvinceItemClick: (ProvinceBeen) -> Unit,
    private val onCityClick: (ProvinceBeen, CityBeen) -> Unit,
    private val onCityToBottom: (ProvinceBeen?) -> Unit,
    private val onSureClick: (ProvinceBeen?, CityBeen?, ExperHospitalBeen?) -> Unit,
    private val onRestClick: () -> Unit
) : BaseRecyclePopupWindow<ProvinceBeen>(mContext, dataList) {

    override fun getLayout(): Int = R.layout.popup_expert_hospital

    // The adapter fields are nullable because they are built only in _initBase.
    private var provinceAdapter: ProvinceAdapter? = null
    private var cityAdapter: CityAdapter? = null
    // The same list instance is handed to CityAdapter, so it is changed in place and followed by
    // notifyDataSetChanged; assigning a new list would detach it from the adapter.
    private var cityList: MutableList<CityBeen>? = null
    private var hospitalAdapter: ExpertHospitalAdapter? = null
    private var hospitalList: MutableList<ExperHospitalBeen>? = null

    // The city scroll listener is kept in a field so that setCityBottomEnabled can switch paging
    // on or off later.
    private var cityListener: BottomListener? = null
    private var hospitalLitener: BottomListener? = null

    override fun isPopupFocusable(): Boolean = true

    override fun popupWidth(): Int = DensityUtil.dp2px(340f)

    override fun popupHeight(): Int = WindowManager.LayoutParams.MATCH_PARENT

    override fun showPopup(parent: View) {
        if (!isShowing) {
            // With the parent 1080 px wide and the popup 900 px wide, the x offset is (1080 - 900)
            // / 2 = 90, which centres the popup under the parent. A second call while it is
            // showing closes it instead.
            showAsDropDown(parent, (parent.width - width) / 2, 0)
        } else
            dismiss()

        // This runs whether the popup opened or closed, so every call brings back the province and
        // city lists in place of the hospital list.
        contentView.cityRcv.visibility = View.VISIBLE
        contentView.provinceRcv.visibility = View.VISIBLE
        contentView.hospitalRcy.visibility = View.GONE
    }

    override fun _initBase(contentView: View, results: MutableList<ProvinceBeen>) {
        /*Province*/
        provinceAdapter = ProvinceAdapter(
            mContext,
            results,
            onItemClick = {
                onProvinceItemClick(it)
            }
        )
        contentView.provinceRcv.adapter = provinceAdapter

        /*City*/
        cityListener = object : BottomListener() {
            override fun onScrollToBottom() {
                // Asks the host for more cities for the first selected province; this passes null
                // when no province is selected.
                onCityToBottom(SelectHelper.getFirstSelected(results))
            }
        }
        contentView.cityRcv.setBottomListener(cityListener)
        cityList = arrayListOf()
        cityAdapter =
            CityAdapter(
                mContext,
                cityList!!,
                onItemClick = { onCityChosen(it) }
            )
        contentView.cityRcv.adapter = cityAdapter

        /*Hospital*/
        hospitalLitener = object : BottomListener() {
            override fun onScrollToBottom() {
                LogUtils.e("dealwithHospital", "ExpertHospitalPopupWindow")
            }
        }
        contentView.hospitalRcy.setBottomListener(hospitalLitener)
        hospitalList = arrayListOf()
        hospitalAdapter = ExpertHospitalAdapter(
            mContext,
            hospitalList!!
        )
        contentView.hospitalRcy.apply {
            // The divider size is 15 dp, converted to pixels with the system display metrics.
            addItemDecoration(
                SimpleDividerItemDecoration(
                    mContext,
                    TypedValue.applyDimension(
                        TypedValue.COMPLEX_UNIT_DIP,
                        15f,
                        Resources.getSystem().displayMetrics
                    ).toInt()
                )
            )
            adapter = hospitalAdapter
        }


        /*Bottom*/
        contentView.btSure.setOnClickListener {
            // hospital is null when no hospital is selected.
            val hospital =
                hospitalList?.let { SelectHelper.getFirstSelected(it) }
            onSureClick(
                SelectHelper.getFirstSelected(results),
                cityList?.let { SelectHelper.getFirstSelected(it) },
                hospital
            )
        }
        contentView.btRest.setOnClickListener {
            contentView.provinceRcv.visibility = View.VISIBLE
            contentView.cityRcv.visibility = View.VISIBLE
            contentView.hospitalRcy.visibility = View.GONE
            // Reset clears selection on provinces and hospitals but empties the city list
            // outright; the hospital items stay in their list.
            SelectHelper.setAllSelect(results, false)
            if (null != hospitalList) SelectHelper.setAllSelect(hospitalList!!, false)
            cityList?.clear()
            cityAdapter?.notifyDataSetChanged()
            provinceAdapter?.notifyDataSetChanged()

            onRestClick()
        }
    }

    fun setCityData(datas: List<CityBeen>, pageNo: Int) {
        // Page 1 replaces the city list, and any other page number appends to it.
        if (pageNo == 1) cityList?.clear()
        cityList?.addAll(datas)
        cityAdapter?.notifyDataSetChanged()
    }

    fun setHospitalData(datas: List<ExperHospitalBeen>, pageNo: Int) {
        /*Hide the province and city lists and show only the hospital list*/
        contentView.cityRcv.visibility = View.GONE
        contentView.provinceRcv.visibility = View.GONE
        contentView.hospitalRcy.visibility = View.VISIBLE
        // The hospital list is always replaced rather than appended, whatever the page number.
        hospitalList?.clear()
        hospitalList?.addAll(datas)
        hospitalAdapter?.notifyDataSetChanged()
    }

    fun setCityBottomEnabled(state: Boolean) {
        cityListener?.setEnable(state)
    }

    private fun onCityChosen(city: CityBeen) {
        // A city tap is dropped when no province is selected, so onCityClick always receives a
        // non-null province.
        SelectHelper.getFirstSelected(dataList)?.let { onCityClick(it, city) }
    }
}
