/*
 * Lets the user compose a question with a title, a description, a label chosen from a picker,
 * optional images and an anonymity switch, then posts it through the presenter. All input gathers
 * in rqData, and the picked images in dataList, which the grid adapter also reads. The title-bar
 * action checks the fields, may ask for confirmation when anonymous, then calls submitQuestion.
 * That either posts at once or uploads the images first and posts from onUpload. onSubmitSuccess
 * broadcasts an event and closes the screen, and the label picker exists only after the presenter
 * answers the fetch started in initData.
 */
package com.eldatro.riskconsult.ui.activity

import android.Manifest
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.ext.isNotFastClick
import android.text.TextUtils
import android.view.Gravity
import android.view.View
import android.view.WindowManager
import android.widget.CompoundButton
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.GridLayoutManager
import app.text.AppTextUtils
import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.dratetix.lib_common.entity.MultipleFileIm
import com.dratetix.lib_common.entity.UpLoadFielBeen
import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.RxBus
import com.dratetix.lib_common.utils.SharedPrefUtil
import com.dratetix.lib_common.utils.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.PicSelectAdapter
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.commont.MultipleTypeBeen
import com.eldatro.riskconsult.entity.request.RqPutQuestion
import com.eldatro.riskconsult.mvp.contract.PutQuestionContract
import com.eldatro.riskconsult.mvp.presenter.PutQuestionPresenterImpl
import com.eldatro.riskconsult.ui.dialog.AnonymousHintDialog
import com.eldatro.riskconsult.ui.dialog.PutQuestionHintDialog
import kotlinx.android.synthetic.main.activity_put_question.*

class PutQuestionActivity : BaseMVPActivity<PutQuestionPresenterImpl>(), PutQuestionContract.View {

    companion object {
        /**
         * A null userId makes initData mark the request as not aimed at an expert; otherwise the
         * id becomes expertId.
         */
        fun start(mContext: Context, userId: String?) {
            mContext.startActivity(Intent(mContext.applicationContext, PutQuestionActivity::class.java).apply {
                putExtra("userId", userId)
            })
        }
    }

    val mPresenter: PutQuestionPresenterImpl by lazy { PutQuestionPresenterImpl(this) }; override fun getPresenter() = mPresenter
    override fun getLayoutId(): Int = R.layout.activity_put_question
    override fun getRightText(): CharSequence? = "提交"
    override fun getTitleText(): CharSequence? = "我要提问"
    override fun onRetryClick() {}
    // The first callback submits with the anonymity flag unchanged, while the second sets
    // asAnonymous to 0 before submitting.
    private val anonymousHintDialog by lazy {
        AnonymousHintDialog({
            submitQuestion()
        }, {
            rqData.asAnonymous = 0
            submitQuestion()
        })
    }
    // Filled from several places: initData sets the expert fields, the switch sets asAnonymous,
    // the picker sets typeId, the submit click sets the texts and onUpload sets url.
    private val rqData by lazy { RqPutQuestion() }
    // Shared with the adapter by reference, so every change to it must be followed by a notify
    // call.
    private val dataList by lazy { ArrayList<MultipleFileIm>() }
    private val adapter by lazy { PicSelectAdapter(this, dataList, onAddPicClickListener = {
        onSelectPic()
    }) }

    private fun onSelectPic() {
        // Gallery opens only after the permission result arrives. maxSelectNum is the remaining
        // room: with maxPicCount 9 and 4 already picked, at most 5 more can be chosen.
        rxPermissions
            .request(
                Manifest.permission.CAMERA,
                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.READ_EXTERNAL_STORAGE
            )
            .subscribe{
                // RxPermissions emits true only when every requested permission is granted, so one
                // refusal lands in the else branch.
                if (it){
                    // The request code passed to forResult must match the check in
                    // onActivityResult, or the picked files are never added.
                    PictureSelector.create(this)
                        .openGallery(1)
                        .maxSelectNum(adapter.maxPicCount() - dataList.size)
                        .isGif(false)
                        .selectionMode(2)
                        .imageSpanCount(3)
                        .isZoomAnim(false)
                        .isCamera(true)
                        .enableCrop(false)
                        .compress(true)
                        .withAspectRatio(1,1)
                        .freeStyleCropEnabled(false)
                        .circleDimmedLayer(false)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .openClickSound(false)
                        .previewImage(true)
                        .forResult(2)
                }else{
                    LogUtils.e("权限获取失败", "FeedbackActivity")
                }
            }
    }

    private val rxPermissions by lazy {
        RxPermissions(
            this
        )
    }

    // Builds a comma-joined path list: paths a and b give "a,b," and removeSuffix yields "a,b"; an
    // empty list gives an empty url. The post only happens here when images were attached.
    override fun onUpload(datas: MutableList<UpLoadFielBeen>, requestCode: Int) {
        var url = ""
        datas.forEach {
            url = AppTextUtils.startBuilderWithText(url)
                .append(it.imgPath)
                .append(',')
                .toString()
        }
        rqData.url = url.removeSuffix(",")
        mPresenter.putQuestion(rqData)
        dismissLoading()
    }

    override fun getRightClickListener(): View.OnClickListener? = View.OnClickListener {
        // isNotFastClick drops rapid repeat taps so one question is not submitted twice.
        if (isNotFastClick(it)) {
            val title = edtTitle.text.toString()
            rqData.title = title
            val content = edtContent.text.toString()
            rqData.description = content
            // The first missing field in the order title, label, description picks the toast;
            // isEmpty only checks length, so a title of spaces passes.
            val hint = when{
                TextUtils.isEmpty(rqData.title) -> "请填写标题！"
                TextUtils.isEmpty(rqData.typeId) -> "请选择标签！"
                TextUtils.isEmpty(rqData.description) -> "请添加描述！"
                else -> null
            }
            if (hint == null){
                // Anonymous posts go through the confirmation dialog, whose callbacks call
                // submitQuestion.
                if (rqData.asAnonymous == 1){
                    anonymousHintDialog.show(supportFragmentManager,anonymousHintDialog::class.java.simpleName)
                }else{
                    submitQuestion()
                }
            }else{
                ToastUtils.create().showToast(hint)
            }
        }
    }

    private fun submitQuestion() {
        // With images, posting is deferred until the presenter reports the upload through
        // onUpload.
        if (dataList.isNotEmpty()) {
            mPresenter.uploadImages(dataList, 9997)
        }else{
            mPresenter.putQuestion(rqData)
        }
    }

    override fun onSubmitSuccess() {
        ToastUtils.create().showToast("提交成功")
        // Other screens listening on RxBus are told before this one closes.
        RxBus.getInstance().post(MsgEvent(16752901))
        finish()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks are ignored; accepted files are appended, so several picking rounds add
        // up.
        if (resultCode == Activity.RESULT_OK){
            if (requestCode == 2){
                val list = PictureSelector.obtainMultipleResult(data)
                dataList.addAll(list)
                adapter.notifyDataSetChanged()
            }
        }
    }

    private val hintDialog by lazy { PutQuestionHintDialog() }
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        super.onWindowFocusChanged(hasFocus)
        LogUtils.e("onWindowFocusChanged", "PutQuestionActivity")
        // The hint dialog is shown only once
        val isAreadyShow = SharedPrefUtil.open("SharedPreferences_yszk").getBoolean("isAreadyShow")
        if (!isAreadyShow){
            hintDialog.show(supportFragmentManager,PutQuestionHintDialog::class.java.simpleName)
            SharedPrefUtil.open("SharedPreferences_yszk").putBoolean("isAreadyShow",true)
        }
    }

    // Stays null until showLabelPicker runs, so tapping the label earlier does nothing.
    private var optionsDialog: Dialog? = null
    override fun showLabelPicker(datas: List<MultipleTypeBeen>) {
        // The selection writes the label name to the view and its id to typeId, which the submit
        // check requires.
        val optionsPickerBuilder =
            OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, options3, v ->
                tvLable.text = datas[options1].name
                rqData.typeId = datas[options1].id
            })
                .isDialog(true)
        val optionsPickerView = AppTextUtils.styleOptionsPicker(this, R.color.colorPrimary, optionsPickerBuilder, "")
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .build<MultipleTypeBeen>()
        // The !! throws if the helper returns no window for the picker.
        val pickerWindow = AppTextUtils.getPickerWindow(optionsPickerView, "option.dialog")!!
        val attributes = AppTextUtils.resizePickerWindow(pickerWindow, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, optionsPickerView, "option.dialog")!!
            .attributes
        // Anchors the picker to the bottom edge with a half-strength dim behind it.
        attributes.gravity = Gravity.BOTTOM
        attributes.dimAmount = 0.5f
        // The window is fetched again so the changed attributes are applied to it.
        val attributedWindow = AppTextUtils.applyPickerAttributes(AppTextUtils.getPickerWindow(optionsPickerView, "option.dialog")!!, attributes, optionsPickerView, "option.dialog")!!
        val layoutParams = AppTextUtils.createAnimatedLayoutParams(attributedWindow, R.style.popwin_anim_style_bottom, WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        // Zeroed margins let the container span the full width set by MATCH_PARENT.
        layoutParams.leftMargin = 0
        layoutParams.rightMargin = 0
        optionsPickerView.dialogContainerLayout.layoutParams = layoutParams
        optionsPickerView.setPicker(datas)
        // Kept for the label tap listener, which shows this dialog.
        optionsDialog = optionsPickerView.dialog
    }

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        val userId = intent.getStringExtra("userId")
        if (userId == null){
            rqData.asForExpert = 0
        }else{
            rqData.asForExpert = 1
            rqData.expertId = userId
        }
        // Three columns match the picker's imageSpanCount of 3.
        mRecyclerView.layoutManager = GridLayoutManager(this,3)
        mRecyclerView.adapter = adapter
        /*
        点击事件
         */
        tvLable.setOnClickListener {
            optionsDialog?.show()
        }
        // Keeps asAnonymous at 1 or 0 to mirror the switch, which the submit click reads.
        mSwitch.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(buttonView: CompoundButton?, isChecked: Boolean) {
                if (isChecked){
                    rqData.asAnonymous = 1
                }else{
                    rqData.asAnonymous = 0
                }
            }
        })
        // Lets the user reopen the same hint dialog at any time, whatever the stored flag says.
        mImageView.setOnClickListener {
            val manager = supportFragmentManager
            AppTextUtils.showDialogByClassName(manager, "supportFragmentManager", PutQuestionHintDialog::class.java,
                "PutQuestionHintDialog::class.java.simpleName", hintDialog, manager)
        }
        // The presenter answers through showLabelPicker, which builds the dialog the label tap
        // opens.
        mPresenter.getLabelList()
    }
}
