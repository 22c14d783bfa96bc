/*
 * Runs a feedback screen where the user enters text and an optional contact, attaches pictures
 * from the gallery or camera, and submits it through the presenter. Tapping the title bar's right
 * action checks the content and fills a single reused request object. It then either submits
 * directly or first uploads the pictures. The upload result returns through onUpload, which joins
 * the image paths and submits. Picked images arrive in onActivityResult and are appended to the
 * list the grid adapter shows. On success the screen posts a bus event, shows a toast and closes.
 */
package com.eldatro.riskconsult.ui.activity

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View

import androidx.recyclerview.widget.GridLayoutManager

import app.text.AppTextUtils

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
import com.eldatro.riskconsult.entity.commont.PicSelectBeen
import com.eldatro.riskconsult.entity.commont.RQFeedBackBeen
import com.eldatro.riskconsult.mvp.contract.FeedbackContract
import com.eldatro.riskconsult.mvp.presenter.FeedbackPresenterImpl

import kotlinx.android.synthetic.main.activity_feedback.*

/**
 *
 * describe：意见反馈
 *
 */
class FeedbackActivity : BaseMVPActivity<FeedbackPresenterImpl>(), FeedbackContract.View {

    companion object {
        fun start(mContext: Context) {
            val starter = Intent(mContext.applicationContext, FeedbackActivity::class.java)
            mContext.startActivity(starter)
        }
    }

    override fun getTitleText() = "用户反馈"

    override fun getRightText() = "提交"

    private val mPresenter: FeedbackPresenterImpl by lazy {
        FeedbackPresenterImpl(this)
    }

    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.activity_feedback

    // One request object serves every submission, so the click handler clears tel and image each
    // time to stop values from an earlier attempt carrying over.
    private val rqParams by lazy {
        RQFeedBackBeen(1)
    }

    // The adapter displays this same list, and the picker result and the upload both read it, so
    // any change to it must be followed by notifyDataSetChanged.
    private val dataList by lazy {
        ArrayList<MultipleFileIm>()
    }

    private val adapter: PicSelectAdapter by lazy {
        PicSelectAdapter(this, dataList, onAddPicClickListener = {
            rxPermissions
                .request(
                    Manifest.permission.CAMERA,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE
                )
                .subscribe {
                    // RxPermissions emits a single true here only when all three permissions are
                    // granted; if any is refused the picker is not opened.
                    if (it) {
                        PictureSelector.create(this@FeedbackActivity)
                            .openGallery(1)
                            .maxSelectNum(adapter.maxPicCount() - dataList.size)//设置所需选择的图片的数量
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
                    } else {
                        LogUtils.e("权限获取失败", "FeedbackActivity")
                    }
                }
        })
    }

    private val rxPermissions: RxPermissions by lazy {
        RxPermissions(this)
    }

    override fun getRightClickListener(): View.OnClickListener? {
        return object : View.OnClickListener {
            override fun onClick(v: View?) {
                rqParams.tel = null
                rqParams.image = null
                // Blank or whitespace-only content stops the submission with a toast, after the
                // tel and image reset above has already run.
                if (TextUtils.isEmpty(contentEdt.text.toString().trim())) {
                    ToastUtils.create()
                        .showToast("请输入提交内容！")
                    return
                }
                // The contact field is optional; an empty value leaves tel null.
                val contract = AppTextUtils.getEditTextValue(edtContract, "edtContract")
                if (!TextUtils.isEmpty(contract)) {
                    rqParams.tel = contract
                }
                // The text check above uses the trimmed content, but the untrimmed text is what
                // gets sent.
                rqParams.remark = contentEdt.text.toString()
                // Without pictures the request goes out at once; with pictures, submission
                // continues in onUpload once the upload returns.
                if (dataList.isEmpty()) {
                    getPresenter().submitFeedback(rqParams)
                } else {
                    getPresenter().uploadImages(dataList, 9994)
                }
            }
        }
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Prefills the contact with the stored phone, falls back to the stored email, and
        // otherwise sets no text.
        edtContract.setText(
            if (!TextUtils.isEmpty(
                    SharedPrefUtil.open("SharedPreferences_yszk").getString("userPhone")
                )
            )
                SharedPrefUtil.open("SharedPreferences_yszk").getString("userPhone")
            else if (!TextUtils.isEmpty(
                    SharedPrefUtil.open("SharedPreferences_yszk").getString("userEmail")
                )
            )
                SharedPrefUtil.open("SharedPreferences_yszk").getString("userEmail")
            else null
        )
        mRecyclerView.layoutManager = GridLayoutManager(this, 3)
        mRecyclerView.adapter = adapter
    }

    override fun onActivityResult(
        requestCode: Int,
        resultCode: Int,
        data: Intent?
    ) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                // compressPath is used because the picker was opened with compress(true).
                val fileList = PictureSelector.obtainMultipleResult(data)
                fileList.forEach {
                    dataList.add(PicSelectBeen(it.compressPath))
                }
                adapter.notifyDataSetChanged()
            }
        }
    }

    // The type argument is not read, so every upload result leads to a submit.
    override fun onUpload(datas: MutableList<UpLoadFielBeen>, type: Int) {
        var imgs = ""
        datas.forEach {
            // Each path is followed by a comma, and the trailing comma is removed below: paths p1
            // and p2 give "p1,p2", and an empty list gives an empty string.
            imgs = AppTextUtils.startBuilderWithText(imgs).append(it.imgPath).append(',').toString()
        }
        rqParams.image = imgs.removeSuffix(",")
        getPresenter().submitFeedback(rqParams)
    }

    override fun onSubmitSuccess() {
        // Posts the event on the RxBus before closing so that other listeners learn a feedback was
        // sent.
        AppTextUtils.postMsgEvent(16752964, RxBus.getInstance())
        ToastUtils.create()
            .showToast("提交成功！")
        finish()
    }

    override fun onRetryClick() {

    }

}
