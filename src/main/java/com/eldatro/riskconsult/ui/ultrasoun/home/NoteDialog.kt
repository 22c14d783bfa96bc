/*
 * A dimmed, centered dialog that runs the onNext callback only after the user confirms. Tapping
 * the agreement text flips its selected state, and the confirm button's enabled state follows it.
 * Confirm calls onNext and then dismisses the dialog. Cancel only dismisses it.
 */
package com.eldatro.riskconsult.ui.ultrasoun.home

import android.os.Bundle
import android.view.View
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import kotlinx.android.synthetic.main.ultrasound_dialog_note.view.*

private val LAYOUT = R.layout.ultrasound_dialog_note
class NoteDialog(
    private val onNext: () -> Unit
) : BaseCenterDialog() {

    override fun getLayout(): Int = LAYOUT
    override fun getDimAmount(): Float = .9F
    override fun initData(bundle: Bundle) {
    }

    override fun initView(view: View) {
        // "Sure" is only enabled while the agreement is checked
        view.tvAgreement.setOnClickListener {
            view.tvAgreement.isSelected = !view.tvAgreement.isSelected
            // The enabled state is read from the selected state that was just set, so one tap
            // moves both together.
            view.tvSure.isEnabled = view.tvAgreement.isSelected
        }
        view.tvSure.setOnClickListener {
            // onNext runs before dismissThis, so the caller acts while the dialog is still
            // showing.
            onNext()
            dismissThis(isResumed)
        }
        view.tvCancel.setOnClickListener {
            dismissThis(isResumed)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
