/*
 * Screen where the user picks images, chooses a type from a picker and uploads both. initViews
 * wires the clicks and asks the presenter for the types; the presenter answers through
 * showTypePickers, which builds the picker dialog and keeps it in pickerDialog. Picking a type
 * writes its id into submitParams, and picked images are appended to submitParams.images in
 * onActivityResult and shown by pictureAdapter. The upload button passes submitParams to the
 * presenter, and showSubmitResult posts an event and closes the screen.
 */
package com.eldatro.riskconsult.ui.ultrasoun.start

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.RxBus
import com.dratetix.lib_common.utils.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.ui.ultrasoun.entity.RQSubmitBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen
import io.reactivex.functions.Consumer
import kotlinx.android.synthetic.main.ai_activity_start.*
import java.io.File

/**
 *开始质控
 */
class StartActivity : BaseMVPActivity<StartPresenterImpl>(),StartContract.View{
    override fun getLayoutId(): Int {
        return R.layout.ai_activity_start
    }

    override fun getTitleText(): CharSequence? {
        return "开始质控"
    }

    override fun getSubtitleText(): CharSequence? {
        return ""
    }

    /**
     * Built when the activity is constructed, passing the activity itself as the view that
     * receives results.
     */
    private val presenter = run {
        StartPresenterImpl(this)
    }
    override fun getPresenter(): StartPresenterImpl {
        return presenter
    }
    override fun onRetryClick() {

    }

    override fun getRightClickListener(): android.view.View.OnClickListener? {
        return object : View.OnClickListener {
            override fun onClick(v: android.view.View?) {

            }
        }
    }
    /**
     * Shared state: the type picker, the image list and the upload button all read or write this
     * one object, which is what gets sent.
     */
    private val submitParams by lazy {
        RQSubmitBeen()
    }
    /**
     * Built on first use in initViews over submitParams.images, so later changes to that list show
     * after a notify call.
     */
    private val pictureAdapter by lazy {
        PictureAdapter(this, submitParams.images)
    }
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mRecyclerView.adapter = pictureAdapter
        mImageView.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                selectPicture()
            }
        })
        // Only an empty image list is refused; no type check is made here, and the model sends "0"
        // when no type was picked.
        tvUpLoad.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                if (submitParams.images.isEmpty()) {
                    ToastUtils.create().showToast("请选择图片")
                    return
                }
                presenter.submit(submitParams)
            }
        })
        linearType.setOnClickListener(object : android.view.View.OnClickListener {
            override fun onClick(v: android.view.View?) {
                // pickerDialog stays null until the types have loaded, so a tap before then does
                // nothing.
                pickerDialog?.show()
            }

        })
        // Started last, after the listeners are set; the answer arrives later in showTypePickers.
        presenter.loadTypes()
    }
    /**
     * Asks for camera and storage permissions, then opens the picture selector only if the request
     * is granted.
     */
    @SuppressLint("CheckResult")
    private fun selectPicture() {
        // RxPermissions emits a single boolean for the whole request, true only when every listed
        // permission is granted.
        rxPermissions
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .subscribe(object : Consumer<Boolean> {
                override fun accept(granted: Boolean) {
                    if (granted) {
                        // Compression is on because onActivityResult builds each file from the
                        // result's compressPath; the request code given to forResult must match
                        // the branch there.
                        PictureSelector.create(this@StartActivity)
                            .openGallery(1)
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
                            .forResult(2)
                    } else {
                        LogUtils.e("权限获取失败", "FeedbackActivity")
                    }
                }
            })
    }
    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled or failed selections are ignored, leaving the image list unchanged.
        if (resultCode == Activity.RESULT_OK) {
            when (requestCode) {
                // result of the picture selection started in selectPicture()
                2 -> {
                    val selectList = PictureSelector.obtainMultipleResult(data)
                    val images = submitParams.images
                    // New picks are appended to what is already there, so repeated selections add
                    // up and the same image picked twice appears twice.
                    selectList.forEach {
                        images.add(File(it.compressPath))
                    }
                    pictureAdapter.notifyDataSetChanged()
                }
            }
        }
    }
    /**
     * Created on first use in selectPicture.
     */
    private val rxPermissions by lazy {
        RxPermissions(this)
    }
    companion object {
        /**
         * The intent's component is built from the application context, while the given context
         * starts the activity.
         */
        fun launch(context: Context) {
            context.startActivity(Intent(context.applicationContext, StartActivity::class.java))
        }
    }

    /**
     * Builds the type picker from the loaded list and stores its dialog for the type row's click
     * handler; each new list replaces the stored dialog.
     */
    override fun showTypePickers(list: MutableList<TypePickerBeen>) {
        LogUtils.e("result->${list}", "StartActivity")
        val pvOptions: OptionsPickerView<TypePickerBeen> = OptionsPickerBuilder(this, object : OnOptionsSelectListener {
            override fun onOptionsSelect(
                options1: Int,
                options2: Int,
                options3: Int,
                v: View?
            ) {
                // Only one column is set, so options1 indexes into list and the other two indices
                // are not read; the shown text and the submitted id come from the same item.
                tvType.text = list[options1].value
                submitParams.class4_select = list[options1].id.toString()
            }

        })
            .isDialog(true)
            .setTitleText("检查类型")
            .setSubmitColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .build()
        // Show the picker as a full-width dialog at the bottom of the screen
        pvOptions.dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The window attributes are read, changed and written back, since changing the copy alone
        // has no effect on the window.
        val attributes = pvOptions.dialog.window!!.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.dimAmount = 0.5f
        pvOptions.dialog.window!!.attributes = attributes
        pvOptions.dialog.window!!.setWindowAnimations(R.style.popwin_anim_style_bottom)
        // Makes the picker's container fill the width at the bottom of the dialog with no side
        // margins.
        val containerParams = FrameLayout.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT,
            Gravity.BOTTOM
        )
        containerParams.leftMargin = 0
        containerParams.rightMargin = 0
        pvOptions.dialogContainerLayout.layoutParams = containerParams
        // Filled last, after all layout settings are applied.
        pvOptions.setPicker(list)
        pickerDialog = pvOptions.dialog
    }
    private var pickerDialog: Dialog? = null
    /**
     * Posts MsgEvent with its fixed code before finish, so subscribers are told while this screen
     * is still alive.
     */
    override fun showSubmitResult() {
        ToastUtils.create().showToast("数据提交成功")
        RxBus.getInstance().post(MsgEvent(16753014))
        finish()
    }

}
