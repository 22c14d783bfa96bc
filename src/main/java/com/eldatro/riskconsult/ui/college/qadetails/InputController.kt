/*
 * Moves a comment draft through an input dialog, an optional picture picker and an advanced
 * editing screen before handing it to onSubmit. Text released from the dialog is submitted
 * directly, while a recorded voice goes straight to AdvancedInputActivity and picking pictures
 * first requests camera and storage permissions. pendingEntity carries the draft across these
 * steps. The hosting activity must forward its onActivityResult here so picker results reach the
 * editor and edited drafts reach onSubmit.
 */
package com.eldatro.riskconsult.ui.college.qadetails

import android.Manifest
import android.app.Activity
import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.dratetix.lib_common.utils.LogUtils
import com.luck.picture.lib.PictureSelector
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldatro.riskconsult.widget.input.AdvancedInputActivity
import com.eldatro.riskconsult.widget.input.InputDialog
import com.eldatro.riskconsult.widget.input.entity.InputEntity
import com.eldatro.riskconsult.widget.input.entity.InputParams
import io.reactivex.functions.Consumer

// Handles comment input (text, pictures, voice) for QADetailsActivity and VideoDetailsActivity; onSubmit gets the finished draft.
class InputController(private val mActivity: FragmentActivity, private val onSubmit: (InputEntity) -> Unit) {

    /**
     * Lazy, so it is built on the first picture request rather than at construction.
     */
    private val rxPermissions: RxPermissions by lazy { RxPermissions(mActivity) }

    /**
     * Draft saved when the dialog hands off to the picker or the voice editor, then read back in
     * onActivityResult.
     */
    private var pendingEntity: InputEntity? = null

    /**
     * Built once on first use and reused across showDialog calls, which is what lets clearDraft
     * act on the same dialog instance.
     */
    private val inputDialog: InputDialog by lazy {
        InputDialog.Builder()
            .setInputStyle(InputParams.InputStyle.TextAndImage)
            .setListener(object : InputParams.InputListener {
                override fun onRelease(result: InputEntity) {
                    submitEntity(result)
                }

                override fun onRecordVoiceFinish(result: InputEntity) {
                    pendingEntity = result
                    val intent = Intent(mActivity, AdvancedInputActivity::class.java)
                    intent.putExtra("params", pendingEntity)
                    mActivity.startActivityForResult(intent, REQUEST_EDIT)
                }

                override fun onSelectPic(result: InputEntity) {
                    pendingEntity = result
                    // The picker opens only when all three permissions are granted; on denial the
                    // failure is only logged and the draft stays in pendingEntity.
                    rxPermissions.request(
                        Manifest.permission.CAMERA,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        Manifest.permission.READ_EXTERNAL_STORAGE
                    ).subscribe(Consumer { t ->
                        if (t) {//已获取权限
                            // Open the picture picker; its result comes back in onActivityResult with REQUEST_SELECT_PIC
                            PictureSelector.create(mActivity)
                                .openGallery(1)
                                .maxSelectNum(pendingEntity?.selectImage ?: 9)
                                .isGif(false)
                                .selectionMode(2)
                                .imageSpanCount(3)
                                .isZoomAnim(false)
                                .isCamera(true)
                                .enableCrop(false)
                                .compress(true)
                                .withAspectRatio(1, 1)
                                .freeStyleCropEnabled(false)
                                .circleDimmedLayer(false)
                                .showCropFrame(false)
                                .showCropGrid(false)
                                .openClickSound(false)
                                .previewImage(true)
                                .forResult(REQUEST_SELECT_PIC)
                        } else {
                            LogUtils.e("权限获取失败", "InputDialog")
                        }
                    })
                }
            })
            .create()
    }

    private fun submitEntity(entity: InputEntity?) {
        entity ?: return
        onSubmit(entity)
    }

    fun showDialog(draftId: String, hint: String = "写评论...") {
        inputDialog.show(mActivity.supportFragmentManager, hint, draftId)
    }

    /** Called by the activity once the comment or answer is published. */
    fun clearDraft() = inputDialog.clearDraft()

    fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Cancelled or failed results are ignored, so the draft is neither edited nor submitted.
        if (Activity.RESULT_OK == resultCode) {
            when(requestCode) {
                REQUEST_SELECT_PIC -> {
                    pendingEntity?.run {
                        // Picked files are appended only when the draft already has an images
                        // list; the draft still goes to the editor either way.
                        if (images != null) {
                            images.addAll(PictureSelector.obtainMultipleResult(data))
                        }
                    }
                    val intent =
                        Intent(mActivity, AdvancedInputActivity::class.java)
                    intent.putExtra("params", pendingEntity)
                    mActivity.startActivityForResult(intent, REQUEST_EDIT)
                }
                REQUEST_EDIT -> {
                    // The editor returns the edited draft under the same "params" key; a missing
                    // extra becomes null, which submitEntity drops.
                    submitEntity(data?.getParcelableExtra("params"))
                }
            }
        }
    }

    companion object {
        private const val REQUEST_SELECT_PIC = 1111
        private const val REQUEST_EDIT = 1112
    }
}
