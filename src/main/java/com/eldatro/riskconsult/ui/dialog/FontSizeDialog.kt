/*
 * Offers five web font sizes and reports the chosen percentage through onFontSize, then dismisses.
 * The dialog is its own click listener, and each level view's position in textViews selects the
 * matching entry in webFontSizes.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import java.util.HashMap

class FontSizeDialog(
    private val onFontSize: (webFontSize: Int) -> Unit
) : BaseCenterDialog(), View.OnClickListener {
    private var viewCache: HashMap<*, *>? = null

    override fun getLayout(): Int {
        return R.layout.dialog_font_size
    }

    private val webFontSizes: IntArray by lazy {
        intArrayOf(100, 125, 150, 175, 200)
    }
    private val textViews by lazy {
        mutableListOf<View>()
    }

    override fun initView(view: View) {
        // Cleared first so that a recreated view does not leave stale views ahead of the new ones
        // and shift the index mapping.
        textViews.clear()
        textViews.add(view.findViewById<TextView>(R.id.level_100))
        textViews.add(view.findViewById<TextView>(R.id.level_125))
        textViews.add(view.findViewById<TextView>(R.id.level_150))
        textViews.add(view.findViewById<TextView>(R.id.level_175))
        textViews.add(view.findViewById<TextView>(R.id.level_200))
        for (view in textViews){
            view.setOnClickListener(this)
        }
    }

    override fun onClick(v: View) {
        if (textViews.contains(v)) {
            // Tapping level_150, the third view added, gives index 2 and reports 150.
            onFontSize(webFontSizes[textViews.indexOf(v)])
            // Afterwards only the tapped level is selected.
            textViews.forEach { it.isSelected = false }
            v.isSelected = true
            dismissThis(isResumed)
        }
    }

    override fun initData(bundle: Bundle) {

    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        viewCache?.clear()
    }
}
