/*
 * Fragment base for MVP screens. initView looks up an optional refresh layout and status view by
 * fixed ids, and the presenter's view callbacks are then mapped onto them. Those callbacks drive
 * toasts, the empty, no-network and content states, a loading dialog, and hint dialogs for missing
 * power, incomplete data and login. Refresh and load-more callbacks are left empty for subclasses,
 * retry clicks go to onRetry, and onDestroy detaches the presenter from getPresenter.
 */
package com.eldatro.riskconsult.base.fragment

import com.eldatro.riskconsult.ext.finishLoad
import android.view.View
import com.classic.common.MultipleStatusView
import com.dratetix.lib_common.entity.UpLoadFielBeen
import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.ToastUtils
import com.luck.picture.lib.dialog.PictureDialog
import com.obrivex.ultrasound.R
import com.scwang.smartrefresh.layout.SmartRefreshLayout
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener
import com.scwang.smartrefresh.layout.listener.OnRefreshListener
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.ui.dialog.ImprovingDataDialog
import com.eldatro.riskconsult.ui.dialog.LoginHintDialog
import com.eldatro.riskconsult.ui.dialog.PowerHintDialog
import com.eldatro.riskconsult.utils.ImprovingDataHelper
import com.eldatro.riskconsult.utils.LoginHintHelper
import com.eldatro.riskconsult.utils.PowerHintHelper

/**
 * 懒加载Fragment基类
 */
abstract class BaseMVPFragment<P : BaseContract.BasePresenter> : BaseFragment(), BaseContract.BaseView,
    OnRefreshListener, OnLoadMoreListener {

    /**
     * Null when the layout has no view with id mSmartRefreshLayout, so every use goes through a
     * safe call.
     */
    var smartRefreshLayout: SmartRefreshLayout? = null
    /**
     * 当前的加载dialog
     */
    private var loadingDialog: PictureDialog? = null
    var mMultipleStatusView//加载的请求结果frame
            : MultipleStatusView? = null

    /**
     * Also called from onDestroy, so it must still return the presenter at that point.
     */
    abstract fun getPresenter(): P

    override fun showPowerHint(message: String?) {
        LogUtils.e("onNoPower->$message", "BaseMVPFragment")
        PowerHintHelper.getInstance().show(childFragmentManager, PowerHintDialog::class.java.simpleName, message)
    }

    override fun showImprovingDataHint(message: String?) {
        ImprovingDataHelper.getInstance().show(childFragmentManager, ImprovingDataDialog::class.java.simpleName, message)
    }

    override fun initView(view: View) {

        // Either lookup can be null when the layout lacks the id, which makes both views optional.
        smartRefreshLayout = view.findViewById(R.id.mSmartRefreshLayout)
        mMultipleStatusView = view.findViewById(R.id.mMultipleStatusView)

        smartRefreshLayout?.apply {
            // This fragment itself receives both refresh and load-more callbacks; the empty
            // overrides below are for subclasses to replace.
            this.setOnLoadMoreListener(this@BaseMVPFragment)
            this.setOnRefreshListener(this@BaseMVPFragment)
        }

        mMultipleStatusView?.apply {
            this.setOnRetryClickListener {
                this@BaseMVPFragment.onRetry()
            }
        }

    }

    override fun showToast(message: String?) = ToastUtils.create().showToast(message)

    override fun showStatus(code: Int?) {
        mMultipleStatusView?.apply {
            // A non-null code goes to showEmpty together with the view's own layout params; a null
            // code gets the default empty view.
            code?.let {
                this.showEmpty(code, this.layoutParams)
            } ?: this.showEmpty()
        }
    }

    override fun onRefresh(refreshLayout: RefreshLayout) {

    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {

    }

    override fun showLoading(type: Int, msg: String) {
        LogUtils.e("showLoading", "BaseMVPActivity")
        // Any earlier dialog is closed first, so only one loading dialog is tracked at a time.
        dismissLoading()
        loadingDialog = PictureDialog(getContextOrThrow()).apply {
            this.show()
        }
    }

    override fun showContent() {
        mMultipleStatusView?.showContent()
    }

    override fun showNetworkError(errorMsg: String?) {
        dismissLoading()
        ToastUtils.create().showToast("温馨提示：请检查您的网络连接情况")
        // Passes false for both flags, where setRefreshState passes true as the second.
        smartRefreshLayout?.finishLoad(false, false)
        mMultipleStatusView?.showNoNetwork()
    }

    /** Ends a refresh or load-more; the list contracts whose presenters report a failed page declare it. */
    open fun setRefreshState(isRefresh: Boolean, success: Boolean) {
        smartRefreshLayout?.finishLoad(success, true)
    }

    override fun showLoginHint() {
        LogUtils.e("overrLogin", "BaseMVPFragment")
        // On the activity's manager, so the activity and all its fragments share one dialog.
        LoginHintHelper.getInstance().show(
            requireActivity().supportFragmentManager,
            LoginHintDialog::class.java.simpleName
        )
    }

    override fun onDestroy() {
        super.onDestroy()
        // Runs after super.onDestroy, so the presenter drops this view as the fragment goes away.
        getPresenter().detachView()
    }

    open fun resetStatus() {
        // Same effect as showContent; subclasses can override it to clear other state.
        mMultipleStatusView?.showContent()
    }

    abstract fun onRetry()

    override fun dismissLoading() {
        // Any exception from dismissing is printed and swallowed, so callers can invoke this
        // whether or not a dialog is open.
        try {
            loadingDialog?.let {
                if (it.isShowing) it.dismiss()
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onUpload(list: MutableList<UpLoadFielBeen>, code: Int) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
