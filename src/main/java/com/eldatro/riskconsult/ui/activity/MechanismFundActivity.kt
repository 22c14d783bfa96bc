/*
 * Shows a paged list of specialist hospitals with two filter popups, one for region (province,
 * city) and one for specialty. Filters live in params and are merged with the page number on each
 * request; current, cityPage and majorPage track the next page of hospitals, cities and
 * specialties. Provinces and the first page of specialties are loaded in initData; the popups are
 * built lazily and refresh the list from page 1 after each filter change.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.ESHospitalTagAdapter
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.CityBeen
import com.eldatro.riskconsult.entity.commont.MajorBeen
import com.eldatro.riskconsult.entity.commont.MechanismBeen
import com.eldatro.riskconsult.entity.commont.ProvinceBeen
import com.eldatro.riskconsult.ext.loadImage
import com.eldatro.riskconsult.mvp.presenter.ApiPresenterImpl
import com.eldatro.riskconsult.ui.popupwindow.MechanismFunLocalPopupWindow
import com.eldatro.riskconsult.ui.popupwindow.MechanismFunMajorPopupWindow
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.zhy.view.flowlayout.TagFlowLayout
import kotlinx.android.synthetic.main.activity_mechanism_fund.*

/**
 * 找机构：专科医院分页列表，按地区（省、市）和专业筛选
 */
class MechanismFundActivity : BaseMVPActivity<ApiPresenterImpl>() {
    private val mPresenter by lazy { ApiPresenterImpl(this) }
    private val mechanisms = mutableListOf<MechanismBeen>()
    // Province names wrapped as ProvinceBeen, shared with the region popup.
    private val provinces = mutableListOf<ProvinceBeen>()
    // Accumulates specialty pages; shared with the specialty popup, which is told to redraw after
    // each append.
    private val majors = mutableListOf<MajorBeen>()
    private val params = HashMap<String, Any>()
    private var current = 1
    private var cityPage = 1
    // Next specialty page; unlike the other counters it is never reset, so each load appends the
    // following page.
    private var majorPage = 1
    private val localPopup by lazy {
        // Picking a province restarts city paging at 1; confirming sets or clears both province
        // and city, a null choice removing its key, and then reloads from page 1. The reset
        // callback removes both keys.
        MechanismFunLocalPopupWindow(this, provinces, { cityPage = 1; loadCities(it) }, {}, { p, c ->
            filter("province", p?.name); filter("city", c?.name); refresh()
        }, { filter("province", null); filter("city", null); refresh() }, { p -> p?.let { loadCities(it) } })
    }
    private val majorPopup by lazy {
        // The first callback clears the specialty filter, the second sets it to the chosen id or
        // removes it on null, and the trailing lambda loads the next page of specialties.
        MechanismFunMajorPopupWindow(this, majors, { filter("adeptId", null); refresh() }, { filter("adeptId", it?.id); refresh() }) { loadMajors() }
    }

    override fun getPresenter() = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_mechanism_fund

    override fun getTitleText(): CharSequence? = "找机构"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mRecyclerView.adapter = object : CommonAdapter<MechanismBeen>(this, mechanisms) {
            override fun bindData(holder: ViewHolder, position: Int) {
                val item = dataList[position]
                // A new tag adapter is built on every bind, so each row shows its own item's
                // specialty list.
                holder.getView<TagFlowLayout>(R.id.tfl1).adapter = ESHospitalTagAdapter(context, item.adeptList)
                holder.setText(R.id.tvTitle, item.name).setText(R.id.tvRank, item.rank).setText(R.id.tvAddress, item.address)
                holder.getView<ImageView>(R.id.ivCover).loadImage(item.logo)
            }

            override fun getItemViewType(position: Int): Int = R.layout.item_es_hospital
        }
        // Both popups are anchored to the filter bar rather than the tapped text.
        tvLocal.setOnClickListener { localPopup.showPopup(llFilter) }
        tvMajor.setOnClickListener { majorPopup.showPopup(llFilter) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadMechanisms()
        mPresenter.load(mPresenter.api.hospitalProvinces) { list -> provinces.addAll(list.map { ProvinceBeen().apply { name = it } }) }
        // Loads specialty page 1 ahead of time, so the specialty popup has entries when first
        // opened.
        loadMajors()
    }

    // page is captured so the popup receives the page that was requested; exactly 20 cities means
    // there may be more, and the bottom loader stays visible.
    private fun loadCities(province: ProvinceBeen) {
        val page = cityPage
        mPresenter.load(mPresenter.api.getHospitalCities(province.name, page, 20)) {
            localPopup.updateCities(it.records.map { name -> CityBeen().apply { this.name = name } }, page)
            localPopup.setBottomVisible(it.records.size == 20)
            cityPage = page + 1
        }
    }

    // A call made while a previous one is still in flight requests the same majorPage, since the
    // counter only advances in the callback.
    private fun loadMajors() {
        mPresenter.load(mPresenter.api.getMajorPage(majorPage, 20)) {
            majors.addAll(it.records)
            majorPage++
            majorPopup.notifyDataSetChanged()
            majorPopup.setBottomVisible(it.records.size == 20)
        }
    }

    /** 设置或去掉（value 为 null）一个筛选条件 */
    private fun filter(key: String, value: String?) {
        if (value == null) params.remove(key) else params[key] = value
    }

    private fun refresh() {
        current = 1
        loadMechanisms()
    }

    // params + map yields a fresh map with current and size; the filter map itself is left
    // unchanged.
    private fun loadMechanisms() = mPresenter.load(mPresenter.api.getHospitalPage(params + mapOf("current" to current, "size" to 20))) { showMechanisms(it) }

    // The third argument is true only for page 1; for example current 1 gives true and becomes 2.
    private fun showMechanisms(page: BaseListBeen<MechanismBeen>) = showPage(mechanisms, page.records, current++ == 1, mRecyclerView.adapter)

    override fun onRefresh(refreshLayout: RefreshLayout) = refresh()

    override fun onLoadMore(refreshLayout: RefreshLayout) = loadMechanisms()

    override fun onRetryClick() = refresh()

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, MechanismFundActivity::class.java))
    }
}
