/*
 * Shows a centered dialog with a message and one button that dismisses the dialog and then runs
 * the onUpdate callback.
 */
package com.eldatro.riskconsult.ui.score.mall

import android.os.Bundle
import android.view.View
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import kotlinx.android.synthetic.main.dialog_shop_mall_version.view.*

/**
 * 当前版本不能使用时的提示，点击“检查更新”回调 onUpdate
 */
class ShopMallVersionDialog(private val onUpdate: () -> Unit) : BaseCenterDialog() {
    private var text: String? = null

    override fun getLayout(): Int = R.layout.dialog_shop_mall_version

    override fun initView(view: View) {
        view.tvContent.text = text ?: "当前版本过低，请更新后使用"
        view.tvSure.setOnClickListener {
            dismissThis(isResumed)
            onUpdate()
        }
    }

    override fun initData(bundle: Bundle) {}

    fun show(manager: FragmentManager, tag: String, text: String?) {
        // Stored before showDialog so initView can read it when the view is built; null falls back
        // to the default text.
        this.text = text
        showDialog(manager, tag)
    }
}
