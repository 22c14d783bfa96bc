/*
 * Shows the user's profile and saves edits to name, email and avatar. The UserBeen returned by
 * loadUserInfo is kept in user and changed in place. A picked avatar is uploaded, and its path is
 * written into that object right away. Save copies the trimmed name and email into the same object
 * before sending it. On a successful save the page posts an event on RxBus, shows a toast and
 * closes.
 */
package com.eldatro.riskconsult.ui.mine.info

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.TextUtils
import android.view.View
import com.dratetix.lib_common.entity.UpLoadFielBeen
import com.dratetix.lib_common.utils.RxBus
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.commont.UserBeen
import com.eldatro.riskconsult.ext.loadImage
import com.luck.picture.lib.PictureSelector
import kotlinx.android.synthetic.main.activity_personal_data.*

/**
 * 个人资料：查看与修改姓名、邮箱、头像
 */
class PersonalDataActivity : BaseMVPActivity<PersonalDataPresenterImpl>(), PersonalDataContract.View {

    companion object {
        fun start(context: Context) {
            context.startActivity(Intent(context, PersonalDataActivity::class.java))
        }
    }

    private val mPresenter by lazy { PersonalDataPresenterImpl(this) }
    private var user: UserBeen? = null

    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.activity_personal_data

    override fun getTitleText() = "个人资料"

    override fun getRightText() = "保存"

    override fun getRightClickListener() = View.OnClickListener {
        // Save does nothing until the profile has loaded, since the edits are written into that
        // loaded object.
        val been = user ?: return@OnClickListener
        if (TextUtils.isEmpty(edtName.text.toString().trim())) {
            showToast("请输入姓名！")
            return@OnClickListener
        }
        been.realName = edtName.text.toString().trim()
        // Email may be left empty; only the name is required.
        been.email = edtEmail.text.toString().trim()
        getPresenter().updateUserInfo(been)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        ivHead.setOnClickListener {
            // The request code 1 here is the one onActivityResult checks before uploading.
            PictureSelector.create(this).openGallery(1).maxSelectNum(1).selectionMode(1).compress(true).forResult(1)
        }
    }

    override fun initData(savedInstanceState: Bundle?) = getPresenter().loadUserInfo()

    override fun showUserInfo(user: UserBeen) {
        this.user = user
        ivHead.loadImage(user.headPortraitUrl ?: "")
        edtName.setText(user.realName)
        edtEmail.setText(user.email)
        tvAccount.text = user.loginName
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // A cancelled pick returns a non-OK result and is ignored, as is any other request code.
        if (resultCode == Activity.RESULT_OK && requestCode == 1) {
            getPresenter().uploadImages(PictureSelector.obtainMultipleResult(data), 1, true)
        }
    }

    // 头像上传后立即显示，保存时一并提交
    override fun onUpload(datas: MutableList<UpLoadFielBeen>, type: Int) {
        val path = datas.firstOrNull()?.imgPath ?: return
        // If the profile has not loaded yet, the picture is shown but not stored, so Save cannot
        // send it.
        user?.headPortraitUrl = path
        ivHead.loadImage(path)
    }

    // 通知“我的”页重新加载用户信息
    override fun onUserInfoUpdated() {
        RxBus.getInstance().post(MsgEvent(16752948))
        showToast("保存成功！")
        finish()
    }

    override fun onRetryClick() = getPresenter().loadUserInfo()
}
