/*
 * Shows reference-value categories on the left and the entries of the selected category on the
 * right; tapping an entry opens it in RichTextActivity. The presenter returns categories through
 * showTypes, which selects the first and asks for its entries, then the entries through
 * showMultipleTypes, which replaces the right-hand list.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.SelectAdapter
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen
import com.eldatro.riskconsult.mvp.contract.NormalValueContract
import com.eldatro.riskconsult.mvp.presenter.NormalValuePresenterImpl
import kotlinx.android.synthetic.main.activity_normal_value.*

/**
 * 参考值：左侧一级分类，右侧其下的条目，点击打开详情（type 为详情的文章类型）
 */
class NormalValueActivity : BaseMVPActivity<NormalValuePresenterImpl>(), NormalValueContract.View {
    private val mPresenter by lazy { NormalValuePresenterImpl(this) }
    // Article type passed on to RichTextActivity for each entry; 7 is used when the extra is
    // absent.
    private val type by lazy { intent.getIntExtra("type", 7) }
    private val types = mutableListOf<MultipleTypeBeen>()
    private val values = mutableListOf<MultipleTypeBeen>()

    override fun getPresenter() = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_normal_value

    override fun getTitleText(): CharSequence? = "参考值"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Category ids are converted with toInt, which throws if an id is not numeric.
        typeRcv.adapter = SelectAdapter(this, types) { mPresenter.loadMultipleTypes(it.id.toInt(), 1) }
        mRecyclerView.adapter = SelectAdapter(this, values) { RichTextActivity.start(this, it.id, type, it.paragraphType) }
    }

    // Parent id 0 requests the top-level categories.
    override fun initData(savedInstanceState: Bundle?) = mPresenter.loadTypes(0)

    override fun showTypes(list: List<MultipleTypeBeen>) {
        types.clear()
        types.addAll(list)
        // Selecting and loading the first category means the right list fills without a tap; an
        // empty result leaves it empty.
        list.firstOrNull()?.let {
            it.isSelect = true
            mPresenter.loadMultipleTypes(it.id.toInt(), 1)
        }
        typeRcv.adapter?.notifyDataSetChanged()
    }

    // Entries replace the previous category's list rather than appending.
    override fun showMultipleTypes(list: List<MultipleTypeBeen>) {
        values.clear()
        values.addAll(list)
        mRecyclerView.adapter?.notifyDataSetChanged()
    }

    override fun onRetryClick() = mPresenter.loadTypes(0)

    companion object {
        fun start(context: Context, type: Int) =
            context.startActivity(Intent(context, NormalValueActivity::class.java).putExtra("type", type))
    }
}
