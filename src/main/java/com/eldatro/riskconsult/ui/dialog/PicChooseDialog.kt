/*
 * Bottom dialog with photograph, album and cancel actions. Each choice calls its lambda with the
 * request code given at construction and then dismisses; cancel only dismisses.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseBottomDialog
import kotlinx.android.synthetic.main.dialog_pic_choose.view.*

/**
 * 选择图片：拍照或从相册选择，各自带上请求码回调
 */
class PicChooseDialog(
    private val photographCode: Int,
    private val albumCode: Int,
    private val onPhotograph: (Int) -> Unit,
    private val onAlbum: (Int) -> Unit
) : BaseBottomDialog() {

    override fun getLayout() = R.layout.dialog_pic_choose

    override fun initView(view: View) {
        view.tvPhotograph.setOnClickListener {
            // The callback runs before dismissing, while the dialog is still attached.
            onPhotograph(photographCode)
            dismissThis(isResumed)
        }
        view.tvAlbum.setOnClickListener {
            onAlbum(albumCode)
            dismissThis(isResumed)
        }
        view.tvCancel.setOnClickListener { dismissThis(isResumed) }
    }

    override fun initData(bundle: Bundle) {}
}
