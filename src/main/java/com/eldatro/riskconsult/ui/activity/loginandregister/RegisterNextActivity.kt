/*
 * Collects a doctor's profile on a second registration step, checks the required fields and
 * submits them through the presenter. On start it asks the presenter for saved registration info,
 * the department and title lists and the default avatars. The answers come back through the View
 * callbacks, which fill the shared rqData request and build the bottom pickers. Pickers,
 * hospital-search events and image uploads each write their own field into rqData, while the text
 * inputs are copied in only when the finish button is pressed. Images are picked or shot under a
 * request code that keeps the license and the head photo apart through onActivityResult and
 * onUpload. headUploaded and headData decide whether a default avatar matching the gender may
 * replace the head picture.
 */
package com.eldatro.riskconsult.ui.activity.loginandregister

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.app.Dialog
import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.net.Uri
import android.os.Bundle
import android.text.Editable
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextPaint
import android.text.TextUtils
import android.text.TextWatcher
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout

import androidx.core.content.ContextCompat

import com.bigkoo.pickerview.builder.OptionsPickerBuilder
import com.bigkoo.pickerview.listener.OnOptionsSelectListener
import com.bigkoo.pickerview.view.OptionsPickerView
import com.contrarywind.interfaces.IPickerViewData
import com.dratetix.lib_common.entity.UpLoadFielBeen
import com.dratetix.lib_common.utils.ToastUtils
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.permissions.RxPermissions
import com.obrivex.lib_im.IMManager
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.DeparmentBeen
import com.eldatro.riskconsult.entity.commont.DoctorTitleBeen
import com.eldatro.riskconsult.entity.commont.GenderBeen
import com.eldatro.riskconsult.entity.commont.HeadBeen
import com.eldatro.riskconsult.entity.commont.HospitalBeen
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.commont.RqRegisterEx
import com.eldatro.riskconsult.entity.commont.WebBeen
import com.eldatro.riskconsult.mvp.contract.RegisterNextContract
import com.eldatro.riskconsult.mvp.presenter.RegisterNextPresenterImpl
import com.eldatro.riskconsult.ui.activity.MultipleWebActivity
import com.eldatro.riskconsult.ui.dialog.PhoneDialog
import com.eldatro.riskconsult.ui.dialog.PicChooseDialog
import com.eldatro.riskconsult.ui.dialog.RejectDialog
import com.eldatro.riskconsult.ui.main.MainActivity

import kotlinx.android.synthetic.main.activity_register_next.*

import java.util.ArrayList
import com.eldatro.riskconsult.ext.loadImage

class RegisterNextActivity : BaseMVPActivity<RegisterNextPresenterImpl>(),
    RegisterNextContract.View {

    companion object {
        /**
         * Request codes that follow an image from the chooser dialog through PictureSelector,
         * onActivityResult and uploadImages back to onUpload, where they decide which rqData field
         * receives the uploaded path.
         */
        private const val RQ_LICENSE = 9998
        private const val RQ_HEAD = 9999

        fun launch(context: Context) {
            context.startActivity(Intent(context.applicationContext, RegisterNextActivity::class.java))
        }
    }

    /**
     * The same lazy instance is handed to the base class through getPresenter, so the base class
     * and this screen share one presenter.
     */
    private val mPresenter: RegisterNextPresenterImpl by lazy { RegisterNextPresenterImpl(this) }
    private val rxPermissions: RxPermissions by lazy { RxPermissions(this) }
    /**
     * Stays null until initDepartmentOptions runs, so a tap on the department field before the
     * list has loaded does nothing because of the safe call.
     */
    private var departmentDialog : Dialog? = null
    /**
     * Built lazily on the first tap, so its preselected row reflects rqData.gender at that moment,
     * not at screen start.
     */
    private val genderDialog : Dialog by lazy { createGenderDialog() }
    private val lincenseDiaolog by lazy {
        // Whatever int the dialog passes back to these callbacks becomes the PictureSelector
        // request code, so both callbacks end in onActivityResult under RQ_LICENSE.
        PicChooseDialog(RQ_LICENSE, RQ_LICENSE,
            { onPhotograph(it) },
            { onAlbum(it) })
    }
    private val headDialog by lazy {
        PicChooseDialog(RQ_HEAD, RQ_HEAD,
            { onPhotograph(it) },
            { onAlbum(it) })
    }
    private var doctorTitleDialog : Dialog? = null
    /**
     * Set once a head image is uploaded or the saved registration info already has a head URL;
     * while true, showHeadPortrait and the gender picker leave the head picture alone.
     */
    private var headUploaded = false
    private var headData : HeadBeen? = null //用于记录用户当前的性别对应的头像数据
    private var rqData : RqRegisterEx = RqRegisterEx()
    private val phoneDialog by lazy { PhoneDialog(resources.getString(R.string.coustomer_phone)){ dialPhone(it) } }
    /**
     * Used in showRegisterInfo to cut everything up to and including the first ".com/" out of a
     * saved head URL; its length is 5.
     */
    private val comSuffix = ".com/"

    private val rejectDialog by lazy { RejectDialog() }

    override fun getLayoutId(): Int = R.layout.activity_register_next

    override fun getTitleText(): CharSequence? = "完善资料"

    override fun getPresenter(): RegisterNextPresenterImpl = mPresenter

    @SuppressLint("CheckResult")
    private fun dialPhone(phone : String){
        // ACTION_DIAL opens the dialer with the number filled in and does not place the call
        // itself.
        val intent = Intent(Intent.ACTION_DIAL, Uri.parse("tel:$phone"))
        intent.flags = Intent.FLAG_ACTIVITY_NEW_TASK
        startActivity(intent)
    }

    override fun onRetryClick() {

    }

    @SuppressLint("SetTextI18n")
    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // The hotline label and phoneDialog both read the same string resource, so the number
        // shown matches the number dialed.
        tvCoustomerPhone.text = "客服热线：" + resources.getString(R.string.coustomer_phone)

        //上传执照
        tvLicense.text = SpannableStringBuilder().apply {
            append("请上传相关医生执照")
            // Only the appended suffix is colored; SPAN_EXCLUSIVE_EXCLUSIVE keeps the color from
            // spreading to text added after it.
            append("（选填）", ForegroundColorSpan(ContextCompat.getColor(this@RegisterNextActivity,R.color.colorPrimary)), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        //协议
        val content = "注册即视为同意《示例平台》协议"
        val agreement = SpannableString(content)
        val clickableSpan = object : ClickableSpan() {
            override fun onClick(widget: View) {
                mPresenter.loadUserAgreement()
            }

            override fun updateDrawState(ds: TextPaint) {
                ds.color = ds.linkColor
                ds.isUnderlineText = false//去掉下划线
            }
        }
        // The prefix before 《 is 7 characters and the whole string is 15, so the span covers
        // indices 7 to 12, the bracketed name, and leaves the trailing 协议 plain.
        agreement.setSpan(clickableSpan, 7, content.length-2, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        // LinkMovementMethod is what lets the ClickableSpan receive taps; without it the span is
        // drawn but onClick never fires.
        tvAgreement.movementMethod = LinkMovementMethod.getInstance()
        tvAgreement.highlightColor = Color.TRANSPARENT
        tvAgreement.text = agreement
        //上传执照
        ivLicense.setOnClickListener {
            lincenseDiaolog.show(supportFragmentManager, PicChooseDialog::class.java.simpleName)
        }
        //性别
        tvGender.setOnClickListener {
            genderDialog.show()
        }
        //医院更多
        ivHospitalMore.setOnClickListener {
            SearHospitalActivity.launch(this)
        }
        edtHospital.setOnClickListener {
            SearHospitalActivity.launch(this)
        }
        //科室
        tvDepartment.setOnClickListener {
            departmentDialog?.show()
        }
        //职称
        tvDoctorTitle.setOnClickListener {
            doctorTitleDialog?.show()
        }
        //头像
        ivHead.setOnClickListener {
            headDialog.show(supportFragmentManager, PicChooseDialog::class.java.simpleName)
        }
        //客服热线
        tvCoustomerPhone.setOnClickListener {
            phoneDialog.show(supportFragmentManager, PhoneDialog::class.java.simpleName)
        }
        //完成注册
        btRegisterFinish.setOnClickListener {
            // Must run first, because the three text inputs reach rqData only here; picker and
            // event values are already in rqData.
            collectFormData()
            var errMsg: String? = null

            // Only the first empty field in this order is reported, e.g. with both name and gender
            // empty the toast asks for the name.
            when {
                TextUtils.isEmpty(rqData.realName) -> errMsg = "请输入真是姓名！"
                TextUtils.isEmpty(rqData.gender) -> errMsg = "请选择性别！"
                TextUtils.isEmpty(rqData.hospitalName) -> errMsg = "请选择医院！"
                TextUtils.isEmpty(rqData.department) -> errMsg = "请选择科室！"
                TextUtils.isEmpty(rqData.title) -> errMsg = "请选择职称！"
            }

            // TextUtils.isEmpty treats null as empty, so a null errMsg means every check passed.
            if (TextUtils.isEmpty(errMsg)) {
                showLoading()
                mPresenter.register(rqData)
            } else {
                ToastUtils.create().showToast(errMsg)
            }

        }
        edtHospital.addTextChangedListener(object : TextWatcher{
            override fun afterTextChanged(s: Editable?) {
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
            }
        })
        // All four requests start together; their results arrive through showRegisterInfo,
        // initDepartmentOptions, initDoctorTitleOptions and showHeadPortrait, in whatever order
        // they complete.
        mPresenter.loadRegisterInfo()
        mPresenter.loadDepartments()
        mPresenter.loadDoctorTitles()
        mPresenter.loadDefaultHead()
    }

    override fun onMsgEvent(event: MsgEvent) {
        when(event.event){
            // Clears the hospital text and id and opens the keyboard on the field, leaving
            // hospitalName to be taken from the typed text by collectFormData.
            16752897 -> {
                edtHospital.text = null
                showSoftInput(edtHospital)
                rqData.hospitalId = null
            }
            16752898 -> {
                // The cast throws if the event has no "dataBeen" entry or it is not a
                // HospitalBeen.
                val data = event.get("dataBeen") as HospitalBeen
                edtHospital.text = data.name
                rqData.hospitalName = data.name
                // Name and id are set together here, whereas the other event branch clears only
                // the id.
                rqData.hospitalId = data.id
            }
        }
    }

    override fun onRegisterSuccess() {
        ToastUtils.create().showToast("系统会在账号审核通过后通过短信通知,请耐心等待！")
        LoginActivity.start(this)
        finish()
    }

    override fun showHospitalList(data: List<HospitalBeen>) {
    }

    /**
     * Loading shown by the finish button is dismissed here; on failure the presenter is asked for
     * the audit state instead of showing an error directly.
     */
    override fun onRegisterResult(success: Boolean) {
        dismissLoading()
        if(success) {
            IMManager.getInstance().sendRegister()
            MainActivity.launch(this)
        }
        else mPresenter.queryAuditState()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {//如果返回码是可以用的
            // Only the first selected item is previewed, from its compressed path, while the whole
            // result list is uploaded; the pickers allow one image, so both refer to the same
            // file.
            val localMedia = PictureSelector.obtainMultipleResult(data)[0]
            val path = localMedia.compressPath
            if (requestCode == RQ_LICENSE) {
                ivLicense.loadImage(path, true)
                mPresenter.uploadImages(PictureSelector.obtainMultipleResult(data), RQ_LICENSE)
            } else if (requestCode == RQ_HEAD) {
                ivHead.loadImage(path, true)
                mPresenter.uploadImages(PictureSelector.obtainMultipleResult(data), RQ_HEAD)
            }
        }
    }

    override fun onUpload(data: MutableList<UpLoadFielBeen>, requestCode: Int) {
        // Only the first uploaded file is used, and any request code other than RQ_LICENSE is
        // handled as the head image.
        val imgData = data[0]
        if (requestCode == RQ_LICENSE){//处理上传执照响应
            //记录临时保存值待提交时传入
            rqData.credentialsUrl = imgData.imgPath
        } else {//处理上传头像响应
            // Marking the head as uploaded stops later gender changes or default-avatar responses
            // from replacing the user's own photo.
            headUploaded = true
            rqData.headPortraitUrl = imgData.imgPath
        }
    }

    override fun initDoctorTitleOptions(data: List<DoctorTitleBeen>) {
        //处理职称数据
        val doctorTitleOptions2s = ArrayList<List<DoctorTitleBeen>>()
        for (doctorTitleOptions in data) {
            val list = ArrayList<DoctorTitleBeen>()
            if (doctorTitleOptions.list.isEmpty()) {
                // A title with no sub-entries still gets one row with an empty name, so option2 is
                // 0 and the lookup below finds an item instead of going out of range.
                list.add(DoctorTitleBeen(name = ""))
            } else {
                for (select in doctorTitleOptions.list) {
                    list.add(DoctorTitleBeen(name = select.name))
                }
            }
            doctorTitleOptions2s.add(list)
        }

        val option = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, option2, _, _ ->
            val doctorTitleOptions2 = doctorTitleOptions2s[options1][option2]//职称2
            tvDoctorTitle.text = doctorTitleOptions2.name
            rqData.title = doctorTitleOptions2.name
        }).isDialog(true)

        val doctorTitleOptions = option
            .setSubmitColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setTitleText("职称")
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .build<DoctorTitleBeen>()
        initOptionsDialog(doctorTitleOptions)

        doctorTitleOptions.setPicker(data,doctorTitleOptions2s)
        // Only a title already in rqData can be preselected, so if the register info arrives after
        // this callback, no row is preselected; with duplicate names the last match wins.
        val doctorTitle = rqData.title
        if (doctorTitle != null) {
            for ((index,item) in data.withIndex()){
                if (doctorTitle == item.name)
                    doctorTitleOptions.setSelectOptions(index)
            }
        }
        // Replaces any earlier dialog, so a second response rebuilds the picker.
        this.doctorTitleDialog = doctorTitleOptions.dialog
    }

    override fun initDepartmentOptions(data: List<DeparmentBeen>) {
        val option = OptionsPickerBuilder(this, OnOptionsSelectListener { position, _, _, _ ->
            tvDepartment.text = data[position].name
            // The department is stored by name only; data is captured by the listener, so
            // positions index the same list the picker shows.
            rqData.department = data[position].name
        }).isDialog(true)
        val departmentOptions = option
            .setSubmitColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setTitleText("科室")
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .build<IPickerViewData>()
        initOptionsDialog(departmentOptions)
        departmentOptions.setPicker(data)
        val department = rqData.department
        if (department != null) {
            for ((index,item) in data.withIndex()){
                if (department == item.name)
                    departmentOptions.setSelectOptions(index)
            }
        }
        departmentDialog = departmentOptions.dialog
    }

    private fun createGenderDialog() : Dialog{
        //性别
        val data = ArrayList<GenderBeen>()
        val option = OptionsPickerBuilder(this, OnOptionsSelectListener { options1, _, _, _ ->
            tvGender.text = data[options1].contentStr
            rqData.gender = data[options1].gender
            // Changing the gender swaps the default avatar to the matching one, but only when no
            // own image exists and the defaults have arrived.
            if (!headUploaded && headData != null){
                showHeadPortrait(headData!!)
            }
        }).isDialog(true)
        val genderOption = option
            .setSubmitColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .setTitleText("性别")
            .setTitleColor(ContextCompat.getColor(this, R.color.colorPrimary))
            .build<GenderBeen>()
        initOptionsDialog(genderOption)
        // Items are added after the listener captures the list, so lookups by options1 see them;
        // index 0 is "0" and index 1 is "1", matching the "0" test in showHeadPortrait.
        data.add(GenderBeen("女","0"))
        data.add(GenderBeen("男","1"))
        genderOption.setPicker(data)
        val gender = rqData.gender
        if (gender != null) {
            for ((index,item) in data.withIndex()){
                if (gender == item.gender)
                    genderOption.setSelectOptions(index)
            }
        }
        return genderOption.dialog
    }

    // 让选择器弹窗贴底、全宽显示
    private fun initOptionsDialog(option: OptionsPickerView<out IPickerViewData>) {
        // Assumes the picker was built with isDialog(true), so dialog and its window exist;
        // otherwise the !! throws.
        option.dialog.window!!.setLayout(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT)
        val attributes = option.dialog.window!!.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.dimAmount = 0.5f
        // The attributes object is assigned back so the changed gravity and dim amount (0.5, half
        // dimming) take effect on the window.
        option.dialog.window!!.attributes = attributes
        option.dialog.window!!.setWindowAnimations(R.style.popwin_anim_style_bottom)
        val params = FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        params.leftMargin = 0
        params.rightMargin = 0
        // Zero side margins on the container, together with MATCH_PARENT above, make the sheet
        // span the full screen width.
        option.dialogContainerLayout.layoutParams = params
    }

    override fun showImprovingDataHint(hint: String?) {
    }

    override fun showRegisterInfo(data: RqRegisterEx) {
        // Replaces the whole request object, so a gender, department or title chosen before this
        // response arrives is lost from rqData, although the labels below are reset from the new
        // data.
        rqData = data
        if(!TextUtils.isEmpty(data.remark)){
            // A non-empty remark is shown in the reject dialog, before the fields are filled.
            rejectDialog.show(supportFragmentManager, RejectDialog::class.java.simpleName, data.remark )
        }

        //头像
        data.headPortraitUrl?.let {
            // An empty saved URL is still passed to loadImage but does not count as an uploaded
            // head.
            if (!TextUtils.isEmpty(it)) headUploaded = true
            ivHead.loadImage(it)
        }
        //资格证
        if (!TextUtils.isEmpty(data.credentialsUrl)) {
            ivLicense.loadImage(data.credentialsUrl!!)
        }
        edtRealName.setText(data.realName)
        edtEmail.setText(data.email)
        // A null gender is taken as "0": it is shown as "女" and submitted as shown.
        if (data.gender == null) data.gender = "0"
        tvGender.text = if (data.gender?: "0" == "0") "女" else "男"
        edtHospital.text = data.hospitalName
        tvDepartment.text = data.department
        tvDoctorTitle.text = data.title
        // Keeps only the part after ".com/", so a full saved URL is submitted in the same path
        // form as the upload responses.
        if (rqData.headPortraitUrl!=null && rqData.headPortraitUrl!!.contains(comSuffix)){
            val i = rqData.headPortraitUrl!!.indexOf(comSuffix)
            val newHeadUrl = rqData.headPortraitUrl!!.substring(i+comSuffix.length,rqData.headPortraitUrl!!.length)
            rqData.headPortraitUrl = newHeadUrl
        }
        // Covers the case where the default avatars arrived before the register info and no head
        // was saved.
        if (!headUploaded && headData != null) {
            showHeadPortrait(headData!!)
        }
    }

    private fun collectFormData() {
        // Empty inputs become empty strings, which the finish-button checks report as missing.
        rqData.realName = edtRealName.text.toString()
        rqData.email = edtEmail.text.toString()
        rqData.hospitalName = edtHospital.text.toString()
    }

    override fun showUserAgreement(data: WebBeen) {
        // The random query value makes each opened URL different, so the page is requested again
        // instead of reused.
        MultipleWebActivity.start(this, "用户协议", data.content + "?v=" + Math.random())
    }

    override fun showHeadPortrait(data: HeadBeen) {
        // Stored even when a head exists, so a later gender change can still fall back to these
        // defaults.
        headData = data
        if (headUploaded) return
        // Gender "0" picks the female pair; any other value, including null, picks the male pair;
        // the "ori" URL is what gets submitted, the other is only displayed.
        if (rqData.gender == "0") {
            rqData.headPortraitUrl = data.oriFemaleHeader
            ivHead.loadImage(data.femaleHeader)
        } else{
            rqData.headPortraitUrl = data.oriMaleHeader
            ivHead.loadImage(data.maleHeader)
        }
    }

    private fun onAlbum(requestCode : Int) {
        // If either permission is refused nothing happens; when both are granted, the result comes
        // back in onActivityResult under the given request code.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe {
                if (it) {
                    PictureSelector.create(this)
                        .openGallery(1)
                        .maxSelectNum(1)
                        .isGif(false)
                        .enableCrop(true)
                        .compress(true)
                        .minimumCompressSize(500)
                        .selectionMode(2)
                        .imageSpanCount(3)
                        .isZoomAnim(false)
                        .isCamera(true)
                        .withAspectRatio(1, 1)
                        .freeStyleCropEnabled(false)
                        .circleDimmedLayer(false)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .openClickSound(false)
                        .previewImage(true)
                        .forResult(requestCode)
                }
            }
    }

    private fun onPhotograph(requestCode : Int) {
        // Same permission flow as onAlbum, but opens the camera directly; the photo goes through
        // the same square crop and compression.
        rxPermissions.request(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
            .subscribe {
                if (it) {
                    PictureSelector.create(this)
                        .openCamera(1)
                        .enableCrop(true)
                        .compress(true)
                        .minimumCompressSize(500)
                        .withAspectRatio(1, 1)
                        .freeStyleCropEnabled(false)
                        .circleDimmedLayer(false)
                        .showCropFrame(false)
                        .showCropGrid(false)
                        .openClickSound(false)
                        .previewImage(true)
                        .forResult(requestCode)
                }
            }
    }
}
