/*
 * Bottom-sheet dialog base that fulfils the presenter's view contract with mostly empty callbacks.
 * Only the toast and power-hint callbacks do anything: one shows a toast, the other opens a power
 * hint dialog inside this sheet. Subclasses that want MsgEvent broadcasts must call registerRxBus
 * themselves and override onMsgEvent.
 */
package com.eldatro.riskconsult.base.dialog

import android.annotation.SuppressLint
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.dratetix.lib_common.entity.UpLoadFielBeen
import com.dratetix.lib_common.utils.RxBus
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.base.mvp.BaseContract
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.ui.dialog.PowerHintDialog
import com.eldatro.riskconsult.utils.PowerHintHelper

abstract class BaseMVPBottomSheetDialogFragment<P: BaseContract.BasePresenter>: BottomSheetDialogFragment(),
    BaseContract.BaseView{


    override fun showNetworkError(errorMsg: String?) {

    }

    override fun showToast(message: String?) = ToastUtils.create().showToast(message)

    override fun showStatus(code: Int?) {

    }
    override fun showLoginHint() {

    }
    override fun showPowerHint(message: String?) {
        // The hint dialog goes on this sheet's child fragment manager, tagged with
        // PowerHintDialog's simple class name.
        PowerHintHelper.getInstance().show(childFragmentManager,PowerHintDialog::class.java.simpleName,message)
    }
    override fun showLoading(type: Int, msg: String) {

    }
    override fun dismissLoading() {

    }
    override fun showImprovingDataHint(message: String?) {

    }
    override fun onUpload(list: MutableList<UpLoadFielBeen>, code: Int) {

    }
    override fun showContent() {

    }

    override fun onDestroyView() {
        super.onDestroyView()
    }


    /**
     * The default ignores every event, and it is reached only after registerRxBus has subscribed.
     */
    open fun onMsgEvent(msgEvent: MsgEvent) {}

    @SuppressLint("CheckResult")
    fun registerRxBus(){
        // This fragment is passed as the owner of the subscription. Errors reach the empty second
        // lambda and are dropped, and the subscribe result is not kept, hence the CheckResult
        // suppression.
        RxBus.getInstance()
            .observeEvent(this, MsgEvent::class.java)
            .subscribe({
                onMsgEvent(it)
            }){

            }
    }
}
