/*
 * Paged list of users in one of three modes, chosen by the "type" extra and defaulting to 9998
 * when the extra is absent. Pages of 20 are loaded into dataList. Refresh and retry reset current
 * to 1, load-more increments it, and showUsers replaces the list on page 1 and appends otherwise.
 * A row's follow action goes through the presenter, and on success showFollowChanged edits that
 * row in place.
 */
package com.eldatro.riskconsult.ui.mine.followandfans

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.recyclerview.widget.LinearLayoutManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.FollowAdapter
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.FollowBeen
import com.eldatro.riskconsult.ext.finishLoad
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_my_msg.*

/** 我的关注(9998) / 我的粉丝(9999) / 我的邀请(9997) */
class MineFollowActivity : BaseMVPActivity<MineFollowPresenterImpl>(), MineFollowContract.View {
    private val type by lazy { intent.getIntExtra("type", 9998) }
    private val mPresenter by lazy { MineFollowPresenterImpl(this) }
    private var current = 1
    private val dataList = ArrayList<FollowBeen>()
    // 关注页取消关注，粉丝页回关
    private val adapter by lazy { FollowAdapter(this, dataList, type) { userId, position -> getPresenter().changeFollow(userId, type == 9999, position) } }

    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.activity_my_msg

    override fun getTitleText(): CharSequence = when (type) { 9999 -> "我的粉丝"; 9997 -> "我的邀请"; else -> "我的关注" }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mRecyclerView.layoutManager = LinearLayoutManager(this)
        mRecyclerView.adapter = adapter
    }

    override fun initData(savedInstanceState: Bundle?) = getPresenter().loadUsers(type, current)

    override fun onRefresh(refreshLayout: RefreshLayout) = getPresenter().loadUsers(type, 1.also { current = it })

    override fun onLoadMore(refreshLayout: RefreshLayout) = getPresenter().loadUsers(type, ++current)

    override fun showUsers(list: List<FollowBeen>) {
        if (current == 1) dataList.clear()
        dataList.addAll(list)
        adapter.notifyDataSetChanged()
        // A full page of 20 passes true; fewer, say 12, passes false.
        smartRefreshLayout?.finishLoad(true, list.size >= 20)
        // The empty state appears only when nothing is loaded at all, not when a later page comes
        // back empty.
        if (dataList.isEmpty()) showEmpty() else showContent()
    }

    override fun showFollowChanged(position: Int) {
        // Fan rows stay and get mutualStatus 1. On the follow and invitation pages the row is
        // removed, because the adapter's action there unfollowed the user (follow is type ==
        // 9999).
        if (type == 9999) dataList[position].mutualStatus = 1 else dataList.removeAt(position)
        adapter.notifyDataSetChanged()
    }

    override fun onRetryClick() = getPresenter().loadUsers(type, 1.also { current = it })

    companion object {
        fun start(context: Context, type: Int) = context.startActivity(Intent(context, MineFollowActivity::class.java).putExtra("type", type))
    }
}
