/*
 * Asks the user to confirm redeeming a product with credits and hands the product id to onSure on
 * confirmation. The credits, the current score and the product id arrive through show, and
 * initView writes the first two into the hint and score labels.
 */
package com.eldatro.riskconsult.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import kotlinx.android.synthetic.main.dialog_covert.view.*
import java.util.HashMap

class CovertDialog(
    private val onSure: (productId: String) -> Unit
) : BaseCenterDialog() {
    private var credits : Int = 0
    private var score : Int = 0
    private lateinit var productId : String
    private var viewCache: HashMap<*, *>? = null

    override fun getLayout(): Int {
        return R.layout.dialog_covert
    }

    @SuppressLint("SetTextI18n")
    override fun initView(view: View) {
        view.tvHint.text = "是否花费$credits" + "学分兑换该商品"
        view.tvScore.text = "（当前学分为：${score}" + "分）"
        view.tvCancel.setOnClickListener { dismissThis(isResumed) }
        view.tvSure.setOnClickListener{
            // Unlike the other confirm handlers in these dialogs, this one dismisses before
            // calling onSure. productId is lateinit, so tapping confirm requires show to have run
            // first.
            dismissThis(isResumed)
            onSure(productId)
        }
    }

    override fun initData(bundle: Bundle) {

    }

    fun show(manager: FragmentManager, tag: String,credits : Int, score : Int,productId: String) {
        super.showDialog(manager, tag)
        this.credits = credits
        this.score = score
        this.productId = productId
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        viewCache?.clear()
    }
}
