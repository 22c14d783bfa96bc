/*
 * Confirms a delete and passes the stored target id and head flag to onDeleteSure before
 * dismissing. Both values come from show, and isHead is false when the caller omits it.
 */
package com.eldatro.riskconsult.ui.dialog

import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import java.util.HashMap

class DeleteHintDialog(
    private val onDeleteSure: (targetId: String?, isHead: Boolean) -> Unit
) : BaseCenterDialog() {
    private var viewCache: HashMap<*, *>? = null

    private var isHead: Boolean = false
    /**
     * Nullable even though show takes a non-null id, so confirming before show has run passes
     * null.
     */
    private var targetId : String? = null

    override fun getLayout(): Int {
        return R.layout.dialog_delete_hint
    }

    override fun initView(view: View) {
        view.findViewById<TextView>(R.id.tvCancel).setOnClickListener { dismissThis(isResumed) }
        view.findViewById<TextView>(R.id.tvSure).setOnClickListener {
            onDeleteSure(targetId, isHead)
            dismissThis(isResumed)
        }
    }

    override fun initData(bundle: Bundle) {

    }

    /**
     * showDialog is called before the fields are stored, but the click handlers read them only
     * when tapped, after show has returned.
     */
    fun show(
        manager: FragmentManager, tag: String,
        targetId : String, isHead: Boolean = false
    ) {
        super.showDialog(manager, tag)
        this.isHead = isHead
        this.targetId = targetId
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearCache()
    }

    override fun clearCache() {
        viewCache?.clear()
    }
}
