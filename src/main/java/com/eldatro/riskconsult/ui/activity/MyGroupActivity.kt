/*
 * Lists the user's groups page by page and lets them leave one from a row action. The presenter
 * calls showGroups with each page and onExitResult after a leave request; current is the page last
 * requested and quitPosition the row whose leave dialog is open.
 */
package com.eldatro.riskconsult.ui.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.GroupAdapter
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.GroupBeen
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.mvp.contract.MyGroupContract
import com.eldatro.riskconsult.mvp.presenter.MyGroupPresenterImpl
import com.eldatro.riskconsult.ui.dialog.QuitGroupHintDailog
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.activity_my_group.*

/**
 * 我的小组：分页列表，左滑退出小组
 */
class MyGroupActivity : BaseMVPActivity<MyGroupPresenterImpl>(), MyGroupContract.View {
    private val mPresenter by lazy { MyGroupPresenterImpl(this) }
    private val dataList = ArrayList<GroupBeen>()
    // Page last requested; showGroups clears the list only while it is 1.
    private var current = 1
    // Row being left, set before the dialog shows and passed on to exitGroup so the result can
    // find the row.
    private var quitPosition = 0
    private val adapter by lazy {
        // The row tap callback does nothing; only the leave action opens the dialog with the
        // group's code.
        GroupAdapter(this, dataList, true, { _, _ -> }) { been, position ->
            quitPosition = position
            quitDialog.show(supportFragmentManager, QuitGroupHintDailog::class.java.simpleName, been.groupCode)
        }
    }
    // Whatever the dialog hands back goes to exitGroup together with the row saved in
    // quitPosition.
    private val quitDialog by lazy { QuitGroupHintDailog { mPresenter.exitGroup(it, quitPosition) } }

    override fun getPresenter(): MyGroupPresenterImpl = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_my_group

    override fun getTitleText(): CharSequence? = "我的小组"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mRecyclerView.adapter = adapter
        // The first page is requested here rather than in initData.
        mPresenter.loadGroups(current)
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {
        current = 1
        mPresenter.loadGroups(current)
    }

    // Increments before requesting, so from page 1 this asks for page 2.
    override fun onLoadMore(refreshLayout: RefreshLayout) = mPresenter.loadGroups(++current)

    override fun showGroups(list: List<GroupBeen>) {
        if (current == 1) dataList.clear()
        dataList.addAll(list)
        adapter.notifyDataSetChanged()
        // A full page of 20 leaves load-more enabled; a shorter one signals no more data.
        smartRefreshLayout?.finishLoad(true, list.size == 20)
    }

    override fun onExitResult(result: Boolean, position: Int) {
        // Ignores a failed leave or a position no longer in the list, for example after a refresh
        // shortened it.
        if (!result || position !in dataList.indices) return
        dataList.removeAt(position)
        adapter.notifyDataSetChanged()
        showToast("已退出小组")
    }

    override fun onRetryClick() {
        current = 1
        mPresenter.loadGroups(current)
    }

    companion object {
        fun start(context: Context) = context.startActivity(Intent(context, MyGroupActivity::class.java))
    }
}
