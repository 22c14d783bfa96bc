/*
 * Shows a paged list of experts with a province, city and hospital filter popup. Filter choices
 * are kept in params, which is merged with the page number on every request; current counts the
 * next page to fetch and cityPage the next page of cities. The popup is built on first use from
 * the provinces loaded in initData, and its callbacks drive city and hospital loading and
 * filtering. Tapping an expert opens their home page by userId.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.CityBeen
import com.eldatro.riskconsult.entity.commont.ExpertFounBeen
import com.eldatro.riskconsult.entity.commont.ProvinceBeen
import com.eldatro.riskconsult.ext.loadImage
import com.eldatro.riskconsult.mvp.presenter.ApiPresenterImpl
import com.eldatro.riskconsult.ui.popupwindow.ExpertHospitalPopupWindow
import com.eldatro.riskconsult.ui.ultrasoun.expert.ExpertHomeActivity
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_foun_expert.*

/**
 * 找专家：专家分页列表，按省、市、医院筛选，点击进入专家主页
 */
class FounExpertActivity : BaseMVPActivity<ApiPresenterImpl>() {
    private val mPresenter by lazy { ApiPresenterImpl(this) }
    private val experts = mutableListOf<ExpertFounBeen>()
    private val provinces = mutableListOf<ProvinceBeen>()
    // Holds only the active filters; paging keys are added per request so they never persist here.
    private val params = HashMap<String, Any>()
    // Next expert page to request; it starts at 1 and each shown page advances it.
    private var current = 1
    // Next city page for the province open in the popup; it is reset to 1 whenever another
    // province is picked.
    private var cityPage = 1
    // Cached popup, created by hospitalPopup and also used from the load callbacks, which skip
    // their update while it is still null.
    private var popup: ExpertHospitalPopupWindow? = null

    override fun getPresenter() = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_foun_expert

    override fun getTitleText(): CharSequence? = "找专家"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mRecyclerView.adapter = object : CommonAdapter<ExpertFounBeen>(this, experts) {
            override fun bindData(holder: ViewHolder, position: Int) {
                val been = dataList[position]
                holder.setText(R.id.tvName, been.name).setText(R.id.tvTitle, been.title).setText(R.id.tvHospital, been.hospitalName)
                holder.getView<ImageView>(R.id.ivHead).loadImage(been.headImage)
                holder.itemView.setOnClickListener {
                    startActivity(Intent(context, ExpertHomeActivity::class.java).putExtra("userId", been.userId))
                }
            }

            override fun getItemViewType(position: Int): Int = R.layout.item_foun_expert
        }
        // The popup is anchored to the tapped view; the same instance is reused on later taps.
        tvHospital.setOnClickListener { hospitalPopup().showPopup(it) }
    }

    override fun initData(savedInstanceState: Bundle?) {
        loadExperts()
        // The API returns plain province names, which are wrapped in ProvinceBeen for the popup.
        // If the popup opens before this returns, the shared list is still empty.
        mPresenter.load(mPresenter.api.expertProvinces) { list -> provinces.addAll(list.map { ProvinceBeen().apply { name = it } }) }
    }

    // Returns the cached popup or builds one and stores it; the provinces list is shared, not
    // copied, so later additions are visible to it.
    private fun hospitalPopup() = popup ?: ExpertHospitalPopupWindow(this, provinces,
        onProvinceItemClick = { cityPage = 1; loadCities(it) },
        onCityClick = { p, c -> mPresenter.load(mPresenter.api.getExpertHospitals(c.name, p.name)) { popup?.setHospitalData(it, 1) } },
        onCityToBottom = { p -> p?.let { loadCities(it) } },
        onSureClick = { p, c, h -> filter(p?.name, c?.name, h?.id); popup?.dismiss() },
        onRestClick = { filter(null, null, null) }).also { popup = it }

    // page is captured before the request, so the callback reports the page it asked for even if
    // cityPage changes meanwhile. A full page of 20 keeps loading at the bottom enabled; fewer
    // means the last page was reached.
    private fun loadCities(province: ProvinceBeen) {
        val page = cityPage
        mPresenter.load(mPresenter.api.getExpertCities(province.name, page, 20)) { list ->
            popup?.setCityData(list.map { CityBeen().apply { name = it } }, page)
            popup?.setCityBottomEnabled(list.size == 20)
            cityPage = page + 1
        }
    }

    // All earlier filters are dropped first, so a null argument removes that key rather than
    // keeping an old value. Any change restarts from page 1.
    private fun filter(province: String?, city: String?, hospitalId: String?) {
        params.clear()
        province?.let { params["province"] = it }
        city?.let { params["city"] = it }
        hospitalId?.let { params["hospitalId"] = it }
        refresh()
    }

    private fun refresh() {
        current = 1
        loadExperts()
    }

    // params + map builds a new map, leaving the filter map without current and size.
    private fun loadExperts() = mPresenter.load(mPresenter.api.getExpertPage(params + mapOf("current" to current, "size" to 20))) { showExperts(it) }

    // current++ == 1 compares before incrementing: with current 1 the flag is true and current
    // becomes 2; the next page gives false and 3.
    private fun showExperts(page: BaseListBeen<ExpertFounBeen>) = showPage(experts, page.records, current++ == 1, mRecyclerView.adapter)

    override fun onRefresh(refreshLayout: RefreshLayout) = refresh()

    // Load more uses whatever current the last shown page left, without resetting it.
    override fun onLoadMore(refreshLayout: RefreshLayout) = loadExperts()

    override fun onRetryClick() = refresh()

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, FounExpertActivity::class.java))
    }
}
