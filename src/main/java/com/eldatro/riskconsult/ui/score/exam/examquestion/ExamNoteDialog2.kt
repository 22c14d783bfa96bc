/*
 * Centred dialog that shows a styled note supplied by the caller, and enables confirm only after
 * the user ticks an agreement label. showWithNote shows the dialog and stores the note, which
 * initView puts into tvExamInfo. initView then wires the buttons and starts a five-tick countdown
 * that enables the agreement label on its last tick. Ticking the label toggles whether confirm is
 * enabled. The countdown subscription is kept so it can be replaced or disposed together with the
 * view.
 */
package com.eldatro.riskconsult.ui.score.exam.examquestion

import android.annotation.SuppressLint
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.View
import androidx.fragment.app.FragmentManager
import com.dratetix.lib_common.utils.ScreenUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.dialog.BaseCenterDialog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers
import kotlinx.android.synthetic.main.dialog_exam_note2.*
import kotlinx.android.synthetic.main.dialog_exam_note2.view.*
import java.util.concurrent.TimeUnit

class ExamNoteDialog2(private val onSure: () -> Unit, private val onCanle: () -> Unit) : BaseCenterDialog() {

    /**
     * A null note leaves tvExamInfo with no text.
     */
    private var noteText: SpannableStringBuilder? = null
    private var countdownDisposable: Disposable? = null

    override fun initData(bundle: Bundle) {
    }

    override fun getDimAmount(): Float = 0.9f
    override fun getLayout(): Int = R.layout.dialog_exam_note2
    override fun isFullScreen(): Boolean = false
    override fun getDialogWidth(): Int = 2 * ScreenUtils.getScreenWidth(getHostContext()) / 3
    override fun isCancelOnTouchOutside(): Boolean = false

    override fun initView(view: View) {
        view.tvExamInfo.text = noteText

        view.tvAgreement.setOnClickListener {
            view.tvAgreement.isSelected = !view.tvAgreement.isSelected
            view.tvSure.isEnabled = view.tvAgreement.isSelected
        }
        view.tvSure.setOnClickListener { onSure.invoke();dismissThis(isResumed) }

        view.tvCancel.setOnClickListener{ onCanle.invoke();dismissThis(isResumed) }

        // With 5, the label counts 4s down to 0s and becomes enabled on the fifth tick, about four
        // seconds after the view is set up.
        startCountdown(5L)
    }

    // Counts down before the agreement can be ticked
    @SuppressLint("SetTextI18n")
    private fun startCountdown(time: Long){
        // Drops any earlier countdown so two streams never write to the label at once.
        countdownDisposable?.dispose()
        countdownDisposable = Observable.interval(0,1,TimeUnit.SECONDS)
            .take(time)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe {
                tvAgreement.text = "我已阅读并同意考试说明(${time - it - 1}s)"
                // Enabled only on the last emitted index, time - 1; every earlier tick keeps the
                // label disabled.
                tvAgreement.isEnabled = (time - 1) == it
            }
    }

    fun showWithNote(
        manager: FragmentManager,
        tag: String,
        note: SpannableStringBuilder?
    ) {
        super.showDialog(manager, tag)
        this.noteText = note
    }

    override fun onDestroyView() {
        countdownDisposable?.dispose()
        // Clearing the field means a later dispose call finds no stale subscription.
        countdownDisposable = null
        super.onDestroyView()
    }
}
