/*
 * Shows one bitmap full screen in a dialog fragment that closes on its back button or on a touch
 * outside. The bitmap lives only in a field set by showPicture, never in saved state. So onCreate
 * closes any copy the system restores, and onViewCreated depends on showPicture having set the
 * field first.
 */
package com.eldatro.riskconsult.ui.ultrasoun

import android.graphics.Bitmap
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.eldatro.riskconsult.R
import kotlinx.android.synthetic.main.ai_dialog_check_big_picture.view.*

class AICheckPictureDialog : DialogFragment() {

    private lateinit var targetBitmap: Bitmap

    fun showPicture(manager: FragmentManager, targetBitmap: Bitmap) {
        super.show(manager, "CheckBigPictureDialog")
        // Assigning after show still works because show only commits a fragment transaction, and
        // onViewCreated runs later, when that transaction executes.
        this.targetBitmap = targetBitmap
    }

    // A copy the system re-creates after a restore has no bitmap, so it closes.
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.BaseFragmentDialog)
        if (savedInstanceState != null) dismissAllowingStateLoss()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.ai_dialog_check_big_picture, container, false)
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            setCanceledOnTouchOutside(true)
            window?.setGravity(Gravity.CENTER)
            window?.setWindowAnimations(android.R.style.Animation_Dialog)
            // MATCH_PARENT on both axes makes the dialog window fill the screen.
            window?.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        view.mPhotoView.apply {
            setImageBitmap(targetBitmap)
        }
        view.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            dismiss()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

}
