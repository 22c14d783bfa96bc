/*
 * Bottom-sheet dialog that inflates the share layout and nothing else; its data and view setup
 * hooks are empty, and teardown only defers to the base.
 */
package com.eldatro.riskconsult.ui.video.tvmultiple

import android.os.Bundle
import android.view.View
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseBottomDialog

class TVShareDialog : BaseBottomDialog(){

    override fun getLayout(): Int = R.layout.dialog_share

    override fun initData(bundle: Bundle) {
    }

    override fun initView(view: View) {
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
