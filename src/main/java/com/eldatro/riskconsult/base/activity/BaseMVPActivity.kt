/*
 * Supplies the shared view side of an MVP screen: initViews binds a refresh layout and a
 * multi-state view by fixed ids and routes their refresh, load-more and retry events back to this
 * activity, and presenter callbacks become toasts, hint dialogs, state switches and a delayed
 * loading dialog. Both views stay null until initViews runs, and every use of them is null-safe.
 * The loading dialog lives in one field that showLoading replaces and dismissLoading clears, with
 * the show deferred through a lazily created Handler. onDestroy detaches the presenter, drops
 * pending posts and closes any dialog, while subclasses supply the presenter and retry handling.
 */
package com.eldatro.riskconsult.base.activity

import android.app.Dialog
import android.os.Bundle
import android.os.Handler
import com.eldatro.riskconsult.ext.finishLoad
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import com.dratetix.lib_common.entity.UpLoadFielBeen
import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.ToastUtils
import com.luck.picture.lib.dialog.PictureDialog
import com.luck.picture.lib.dialog.PictureDialog2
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
 * 通用mvp界面基类
 */
abstract class BaseMVPActivity<P : BaseContract.BasePresenter> : BaseCenterActivity(),
    BaseContract.BaseView, OnRefreshListener, OnLoadMoreListener {
    /**p层*/
    abstract fun getPresenter(): P
    //用于延迟显示加载框
    val handler by lazy { Handler() }

    /** 多种状态的 View 的切换 */
    var mMultipleStatusView: MultipleStatusView? = null
    /**刷新加载*/
    var smartRefreshLayout:SmartRefreshLayout? = null
    //加载中对话框
    var dialog: Dialog? = null


    /**
     * @param datas
     * 上传多个文件
     */
    override fun onUpload(datas: MutableList<UpLoadFielBeen>, type: Int) {}


    /**
     * @param text
     * 展示提示弹窗
     */
    override fun showPowerHint(text: String?) {
        PowerHintHelper.getInstance().show(supportFragmentManager,PowerHintDialog::class.java.simpleName,text)
    }

    /**
     * @param text
     * 完善数据弹窗
     */
    override fun showImprovingDataHint(text: String?) {
        ImprovingDataHelper.getInstance().show(supportFragmentManager,
            ImprovingDataDialog::class.java.simpleName,text)
    }

    /**
     * 展示吐司
     */
    override fun showToast(text:String?) {
        ToastUtils.create().showToast(text)
    }

    /**
     * 判断 view 应该设置成什么样子的状态
     * @param code
     */
    override fun showStatus(code: Int?) {
        // A null code shows the default empty layout; any other code is passed on together with
        // the status view's own layout params.
        if(code == null){
            mMultipleStatusView?.showEmpty()
        }else{
            mMultipleStatusView?.showEmpty(code,mMultipleStatusView?.layoutParams)
        }

    }

    /**
     * 初始化控件
     * @param savedInstanceState
     */
    override fun initViews(savedInstanceState: Bundle?) {
        // If the layout lacks either id, findViewById gives null, and the safe calls below then
        // skip the listeners for that view.
        smartRefreshLayout = findViewById(R.id.mSmartRefreshLayout)
        mMultipleStatusView = findViewById(R.id.mMultipleStatusView)
        smartRefreshLayout?.run {
            setOnLoadMoreListener(this@BaseMVPActivity)
            setOnRefreshListener(this@BaseMVPActivity)
        }
        mMultipleStatusView?.setOnRetryClickListener { onRetryClick() }
    }

    /**
     * 刷新
     * @param refreshLayout
     */
    override fun onRefresh(refreshLayout: RefreshLayout) {}

    /**
     * @param text
     * 展示加载框
     */
    override fun showLoading(type: Int, text: String) {
        LogUtils.e("showLoading", "BaseMVPActivity")
        // Closing any earlier dialog first means the field holds at most one loading dialog at a
        // time.
        dismissLoading()
        // Type 1 gives a PictureDialog without text; any other type gives a PictureDialog2 that
        // shows the passed text.
        dialog = if (type == 1) PictureDialog(this) else PictureDialog2(this, text)
        // The show waits 500 ms, so a dismissLoading within that window nulls the field and the
        // posted block finds nothing to show; isFinishing stops a dialog opening over a closing
        // activity.
        handler.postDelayed({
            if (!isFinishing) {
                dialog?.show()
            }
        }, 500)
    }

    override fun onLoadMore(refreshLayout: RefreshLayout) {}

    /**
     * 显示内容
     */
    override fun showContent() {
        mMultipleStatusView?.showContent()
    }

    /** 分页列表收到一页：第一页先清空；满 20 条才可能还有下一页；列表为空时显示空状态 */
    fun <T> showPage(list: MutableList<T>, records: List<T>, firstPage: Boolean, adapter: RecyclerView.Adapter<*>?) {
        // Example: a first page of 20 records replaces the list and leaves load-more open; a later
        // page of 7 is appended and reports that no more data follows.
        if (firstPage) list.clear()
        list.addAll(records)
        adapter?.notifyDataSetChanged()
        smartRefreshLayout?.finishLoad(true, records.size == 20)
        // Emptiness is checked on the whole accumulated list, so an empty later page still keeps
        // the earlier rows in view.
        if (list.isEmpty()) showStatus() else showContent()
    }

    /**
     * @param text
     * 展示网络失败
     */
    override fun showNetworkError(text: String?) {
        // A network failure closes the loading dialog and ends any pending refresh or load-more as
        // failed before the no-network state is shown.
        dismissLoading()
        ToastUtils.create().showToast("温馨提示：请检查您的网络连接情况")
        smartRefreshLayout?.finishLoad(false, false)
        mMultipleStatusView?.showNoNetwork()
    }

    /**
     * 展示空布局
     */
    open fun showEmpty() {
        mMultipleStatusView?.showEmpty()
    }

    /**
     * 展示需要登录的弹窗
     */
    override fun showLoginHint() {
        LoginHintHelper.getInstance().show(supportFragmentManager,LoginHintDialog::class.java.simpleName)
    }

    /**
     * 隐藏加载框
     */
    override fun dismissLoading() {
        // Dismiss errors are caught and printed so that callers such as onDestroy carry on.
        try {
            dialog?.run {
                if (isShowing) dialog?.dismiss()
                // The field is cleared whether or not the dialog was showing.
                dialog = null
            } ?: run {
                dialog = null
            }
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }


    /**
     * 页面销毁的回调
     */
    override fun onDestroy() {
        super.onDestroy()
        getPresenter().detachView()
        // Removing all queued callbacks stops a delayed loading show from firing after the
        // activity is destroyed.
        handler.removeCallbacksAndMessages(null)
        dismissLoading()
    }

    //点击重试时回调
    abstract fun onRetryClick()
}
