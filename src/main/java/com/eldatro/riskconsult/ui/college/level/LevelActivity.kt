/*
 * Lets the user walk down the category tree, starting from the pId extra at level 0. Tapping a
 * category records it in PositionController and loads that category's children. Each loaded list
 * replaces the shown items and is also stored in the controller under its level, so the path can
 * go back to an earlier level. An empty result switches the page to its empty state.
 */
package com.eldatro.riskconsult.ui.college.level

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.ui.college.entity.LevelBeen
import kotlinx.android.synthetic.main.college_activity_level.*

/**
 * 学院分类逐级选择：上方为当前位置，点分类进入下一级，点路径回到那一级
 */
class LevelActivity : BaseMVPActivity<LevelPresenterImpl>(), LevelContract.View {
    companion object {
        fun start(context: Context, pId: String, title: String) =
            context.startActivity(Intent(context, LevelActivity::class.java).putExtra("pId", pId).putExtra("title", title))
    }

    private val presenter = LevelPresenterImpl(this)
    private val positionController by lazy { PositionController(this) }
    private val dataList = mutableListOf<LevelBeen>()
    private val adapter by lazy {
        LevelAdapter(this, dataList) {
            positionController.addLevel(it)
            // The clicked item's deep becomes the level under which its children are stored when
            // they arrive.
            presenter.loadLevelList(it.id, it.deep)
        }
    }

    override fun getPresenter() = presenter

    override fun getLayoutId() = R.layout.college_activity_level

    override fun getTitleText() = intent.getStringExtra("title") ?: ""

    override fun initData(savedInstanceState: Bundle?) {
        // Reading the lazy controller creates it now, before the first list arrives and is stored
        // in it.
        positionController
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
        presenter.loadLevelList(intent.getStringExtra("pId") ?: "", 0)
    }

    override fun onRetryClick() = presenter.loadLevelList(intent.getStringExtra("pId") ?: "", 0)

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        positionController.onActivityResult(requestCode, resultCode, data)
    }

    fun setData(list: List<LevelBeen>?) {
        dataList.clear()
        // A null list is treated as empty, which leads to the empty state below.
        dataList.addAll(list.orEmpty())
        adapter.notifyDataSetChanged()
        if (dataList.isEmpty()) showEmpty() else showContent()
    }

    override fun showLevelList(list: List<LevelBeen>, position: Int) {
        positionController.putLevelList(position, list)
        setData(list)
    }
}
