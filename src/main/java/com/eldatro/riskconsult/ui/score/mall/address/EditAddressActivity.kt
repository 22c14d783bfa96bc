/*
 * Lets the user enter a shipping address for one order. The order id comes from the launching
 * intent, and the presenter prefills any stored address. Save checks the three fields before
 * sending them. A successful save shows a toast, posts a MsgEvent on RxBus and closes the screen.
 */
package com.eldatro.riskconsult.ui.score.mall.address

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.dratetix.lib_common.utils.RxBus
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.commont.ShopAddressInfoBeen
import kotlinx.android.synthetic.main.activity_edit_address.*

/**
 * 填写兑换订单的收货地址
 */
class EditAddressActivity : BaseMVPActivity<EditAddressPresenterImpl>(), EditAddressContract.View {
    private val mPresenter by lazy { EditAddressPresenterImpl(this) }
    // One instance is reused for every save; only its text fields are overwritten, so orderId
    // stays as read from the intent.
    private val been = ShopAddressInfoBeen()

    override fun getPresenter(): EditAddressPresenterImpl = mPresenter

    override fun getLayoutId(): Int = R.layout.activity_edit_address

    override fun getTitleText(): CharSequence? = "收货地址"

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // A missing extra becomes an empty string, which is still passed to the address lookup
        // below.
        been.orderId = intent.getStringExtra("orderId") ?: ""
        tvSave.setOnClickListener {
            been.name = edtName.text.toString().trim()
            been.telNo = edtPhone.text.toString().trim()
            been.address = edtAddress.text.toString().trim()
            // All three values are trimmed first, so input made only of spaces counts as empty and
            // blocks the save.
            if (been.name.isEmpty() || been.telNo.isEmpty() || been.address.isEmpty()) showToast("请填写完整的收货信息")
            else mPresenter.saveAddress(been)
        }
        mPresenter.loadAddress(been.orderId)
    }

    override fun showAddress(been: ShopAddressInfoBeen) {
        edtName.setText(been.name)
        edtPhone.setText(been.telNo)
        edtAddress.setText(been.address)
    }

    override fun onSaved() {
        showToast("保存成功")
        RxBus.getInstance().post(MsgEvent(16752967))
        finish()
    }

    override fun onRetryClick() {}

    companion object {
        fun start(context: Context, orderId: String) {
            context.startActivity(Intent(context, EditAddressActivity::class.java).putExtra("orderId", orderId))
        }
    }
}
