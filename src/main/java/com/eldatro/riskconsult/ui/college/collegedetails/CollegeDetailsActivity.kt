/*
 * Shows a college's details. The presenter loads the info, the controller renders the header and
 * follow/join state, and the ViewPager gets its pages from tabList. The public follow, unfollow
 * and joinCollege methods forward to the presenter, whose results come back through the View
 * callbacks and update the controller.
 */
package com.eldatro.riskconsult.ui.college.collegedetails

import android.content.Intent
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.ui.college.entity.CollegeInfoBeen
import kotlinx.android.synthetic.main.activity_college_details.*

/**
 * 学院详情：头部、关注学院负责人、加入学院，下方按分类分页；返回时把加入状态交给列表（resultCode 9998）
 */
class CollegeDetailsActivity : BaseMVPActivity<CollegeDetailsPresenterImpl>(), CollegeDetailsContract.View {
    private val presenter = CollegeDetailsPresenterImpl(this)
    private val collegeController by lazy { CollegeController(this) }
    private val collegeId by lazy { intent.getStringExtra("collegeId") ?: "" }

    override fun getPresenter() = presenter

    override fun getLayoutId() = R.layout.activity_college_details

    override fun initData(savedInstanceState: android.os.Bundle?) {
        // Reading the lazy property creates the controller before the request is sent, instead of
        // on its first use in showCollegeInfo.
        collegeController
        presenter.loadCollegeInfo(collegeId)
    }

    override fun onRetryClick() = presenter.loadCollegeInfo(collegeId)

    override fun showCollegeInfo(been: CollegeInfoBeen) {
        collegeController.setData(been)
        mViewPager.adapter = CollegeDetailsPageAdapter(supportFragmentManager, been.tabList, been.userId, been.asMaster, been.id)
        mTabLayout.setupWithViewPager(mViewPager)
    }

    fun follow(userId: String) = presenter.focusUser(userId)

    fun unfollow(userId: String) = presenter.cancelFocusUser(userId)

    fun joinCollege(id: String) = presenter.joinCollege(id)

    override fun onFocusSuccess() = collegeController.setFollowed()

    override fun onCancelFocusSuccess() = collegeController.setUnfollowed()

    override fun showJoinState(asJoin: Boolean) = collegeController.setJoinState(asJoin)

    override fun finish() {
        // Set on every finish, including back, so the caller always receives the current join
        // state.
        setResult(9998, Intent().putExtra("asJoin", collegeController.asJoin))
        super.finish()
    }
}
