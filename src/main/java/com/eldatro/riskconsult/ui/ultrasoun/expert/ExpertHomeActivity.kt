/*
 * Shows a profile page for the user id passed in the launching intent, as either an expert page or
 * a plain user page. initViews shows a loading dialog and asks the presenter to check the id.
 * onExpertChecked clears the shared tab title and fragment lists and requests either expert info
 * or the user home page. The matching show method fills the header, adds titles and fragments in
 * matching order, attaches the pager and dismisses the dialog. Follow and unfollow callbacks
 * update both follow buttons and a locally held fan count.
 */
package com.eldatro.riskconsult.ui.ultrasoun.expert

import android.annotation.SuppressLint
import android.graphics.Color
import android.os.Bundle
import com.eldatro.riskconsult.ext.loadImage
import android.view.View
import androidx.fragment.app.Fragment
import com.google.android.material.appbar.AppBarLayout
import com.dratetix.lib_common.utils.StatusBarUtil
import com.luck.picture.lib.dialog.PictureDialog
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.ExpertGoodsAdapter
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.EexpertInfoBeen
import com.eldatro.riskconsult.entity.commont.UserHomePageBeen
import com.eldatro.riskconsult.ui.activity.DynamicReleaseActivity
import com.eldatro.riskconsult.ui.activity.ExpertDynamicActivity
import com.eldatro.riskconsult.ui.activity.PutQuestionActivity
import com.eldatro.riskconsult.ui.mine.followandfans.MineFollowActivity
import com.eldatro.riskconsult.ui.mine.info.PersonalDataActivity
import com.eldatro.riskconsult.ui.mine.praise.PraiseDialog
import com.eldatro.riskconsult.ui.ultrasoun.expert.dynamic.DynamicFragment
import com.eldatro.riskconsult.ui.ultrasoun.expert.qa.QAFragment
import com.eldatro.riskconsult.ui.ultrasoun.expert.release.ReleaseListFragment
import com.eldatro.riskconsult.ui.ultrasoun.expert.visit.VisitTimeFragment
import kotlinx.android.synthetic.main.ultrasound_activity_expert_home.*

class ExpertHomeActivity : BaseMVPActivity<ExpertHomePresenterImpl>(), ExpertHomeContract.View {
	
	// Built eagerly with this activity as its view, and getPresenter hands back this same
	// instance, so base-class and local calls reach one presenter.
	private val presenter = ExpertHomePresenterImpl(this)
	override fun getLayoutId() = R.layout.ultrasound_activity_expert_home
	override fun getTitleText(): CharSequence? = "专家主页"
	override fun getPresenter(): ExpertHomePresenterImpl = presenter
	override fun onRetryClick() {}
	
	// The title and fragment lists are shared by both show methods; index i of titleList labels
	// the fragment at index i of fragmentList.
	private val titleList by lazy { ArrayList<String>() }
	private val fragmentList by lazy { ArrayList<Fragment>() }
	// Created on first use from the two lists above, so the lists must be filled before
	// mViewPager.adapter is first assigned.
	private val pageAdapter by lazy { PagerAdapter(supportFragmentManager,titleList,fragmentList) }
	// Read from the "userId" extra; if the intent has no such extra this is null and is still
	// passed to every presenter call.
	private val userId by lazy { intent?.extras?.getString("userId") }
	
	override fun onExpertChecked(isExpert: Boolean) {
		// Both lists are emptied before a load, so a repeated check rebuilds the tabs instead of
		// appending a second set.
		titleList.clear()
		fragmentList.clear()
		if(isExpert)
			presenter.loadExpertInfo(userId)
		else
			presenter.loadHomePage(userId)
		mGroup1.visibility = if (isExpert) View.VISIBLE else View.GONE
	}
	
	private val praiseDialog by lazy { PraiseDialog() }
	private val loadingDialog by lazy { PictureDialog(this) }
	
	// Seeded by whichever show method runs and then adjusted locally. For example, 10 fans becomes
	// 11 after showFollowed, without reloading the page.
	private var fansCount = 0
	override fun showFollowed() {
		fansCount++
		tvFollow1?.text = "取消关注"
		tvFollow1?.isSelected = true
		tvTitleFollow.text = "取消关注"
		tvTitleFollow.isSelected = true
		tvFans.text = fansCount.toString()
	}

	override fun showUnfollowed() {
		fansCount--
		tvFollow1?.text = "+关注"
		tvFollow1?.isSelected = false
		tvTitleFollow.text = "+关注"
		tvTitleFollow.isSelected = false
		tvFans.text = fansCount.toString()
	}
	
	@SuppressLint("SetTextI18n")
	override fun showExpertInfo(been: EexpertInfoBeen) {
		fansCount = been.fansCounts
		ivHead.loadImage(been.headPortraitUrl)
		tvName.text = been.expertName
		tvPosition.text = "${been.department} ${been.title}"
		tvHospital.text = been.hospitalName
		mIntroductionCtv.text = "简介：${been.introduction}"
		tflGoods.adapter = ExpertGoodsAdapter(this, been.adeptList)
		tvDynamic.text = been.dynamicCounts
		tvFollow.text = been.followCounts
		tvFans.text = been.fansCounts.toString()
		tvPraise.text = been.thumbCounts
		tvHintDynamic.setOnClickListener {
			ExpertDynamicActivity.start(this,been.userId,been.asMyself)
		}
		tvDynamic.setOnClickListener {
			ExpertDynamicActivity.start(this,been.userId,been.asMyself)
		}
		if(been.asMyself){//如果是自己
			putQuestion.visibility = View.VISIBLE
			putQuestion.setImageResource(R.mipmap.ic_qa_float)
			if(been.asVisitTime()){
				titleList.add("出诊时间")
			}
			titleList.add("我的问答")
			titleList.add("我的动态")
			titleList.add("我的发布")
			
			tvFollow1.isSelected = true
			tvTitleFollow.isSelected = true
			
			// Only the exact string "0" shows the edit label; any other value shows the view
			// label, and both open PersonalDataActivity.
			if (been.asUpdate == "0") {
				tvFollow1.text = "编辑"
				tvTitleFollow.text = "编辑"
			} else {
				tvFollow1.text = "查看"
				tvTitleFollow.text = "查看"
			}
			
			putQuestion.setOnClickListener {//发布动态
				DynamicReleaseActivity.start(this)
			}
			tvFollow1.setOnClickListener { PersonalDataActivity.start(this) }
			tvTitleFollow.setOnClickListener { PersonalDataActivity.start(this) }
			// The follow count and its hint label pass 9998 to MineFollowActivity, while the fans
			// count and its hint pass 9999; the user page uses the same pairs.
			tvFollow.setOnClickListener { MineFollowActivity.start(this,9998) }
			tvHintFollow.setOnClickListener { MineFollowActivity.start(this,9998) }
			tvFans.setOnClickListener { MineFollowActivity.start(this,9999) }
			tvHintFans.setOnClickListener { MineFollowActivity.start(this,9999) }
			// The praise count is read back from the label at click time, so it must hold an
			// integer string or toInt throws.
			tvHintPraise.setOnClickListener { praiseDialog.showDialog(supportFragmentManager,PraiseDialog::class.java.simpleName,been.expertName,tvPraise.text.toString().toInt()) }
			tvPraise.setOnClickListener { praiseDialog.showDialog(supportFragmentManager,PraiseDialog::class.java.simpleName,been.expertName,tvPraise.text.toString().toInt()) }
		} else {//不是自己
			// When canAsk is false the floating button is hidden, but its consultation click
			// listener is still set.
			putQuestion.visibility = if(!been.canAsk) View.GONE else View.VISIBLE
			putQuestion.setImageResource(R.mipmap.ic_consultation)
			putQuestion.setOnClickListener {//跳转新增会诊界面
				PutQuestionActivity.start(this, been.userId)
			}
			if(been.asVisitTime()){
				titleList.add("出诊时间")
			}
			titleList.add("专家问答")
			titleList.add("专家动态")
			titleList.add("专家发布")
			
			// The selected state mirrors asFocus and is what the click listeners below test, while
			// showFollowed and showUnfollowed flip it later.
			tvFollow1.isSelected = been.asFocus
			tvTitleFollow.isSelected = been.asFocus
			if (been.asFocus) {//取消关注
				tvFollow1.text = "取消关注"
				tvTitleFollow.text = "取消关注"
			} else {//关注
				tvFollow1.text = "+关注"
				tvTitleFollow.text = "+关注"
			}
			
			// The selected state means the user already follows this account, so a click
			// unfollows; otherwise the click calls follow.
			tvFollow1.setOnClickListener {
				if (it.isSelected) {
					// Expert follow actions use the id from the loaded info, while the user-page
					// listeners use the intent's userId.
					presenter.cancelAttention(been.userId)
				} else {
					presenter.follow(been.userId)
				}
			}
			tvTitleFollow.setOnClickListener {
				if (it.isSelected) {
					presenter.cancelAttention(been.userId)
				} else {
					presenter.follow(been.userId)
				}
			}
		}
		//是否存在出诊时间
		if(been.asVisitTime())
			fragmentList.add(VisitTimeFragment.newInstance(been.expertWork))
		fragmentList.add(QAFragment.newInstance(been.userId))
		fragmentList.add(DynamicFragment.newInstance(been.userId,been.asMyself))
		fragmentList.add(ReleaseListFragment.newInstance(been.userId))
		mViewPager.adapter = pageAdapter
		// A limit equal to the fragment count keeps every tab's fragment alive while swiping.
		mViewPager.offscreenPageLimit = fragmentList.size
		mTabLayout.setupWithViewPager(mViewPager)
		
		// Dismissed only if still showing, since the dialog is opened once in initViews.
		if (loadingDialog.isShowing) loadingDialog.dismiss()
	}
	
	override fun initViews(savedInstanceState: Bundle?) {
		super.initViews(savedInstanceState)
		StatusBarUtil.setContentFitsSystemWindows(this, false)
		StatusBarUtil.setTransparentStatusBar(this)
		
		appBarLayout.addOnOffsetChangedListener(object : AppBarLayout.OnOffsetChangedListener {
			override fun onOffsetChanged(layout: AppBarLayout?, offset: Int) {
				// The offset is zero when the bar is expanded and grows negative while collapsing.
				// With ivBg 700 px high, the divisor is 500, so an offset of -250 gives progress
				// 0.5 and alpha 127. An offset of -500 or more reaches 255, giving an opaque
				// toolbar and a visible title button.
				val progress = (-offset).toFloat() / (ivBg.height - 200)
				val alpha = (255 * progress).toInt()
				if (alpha >= 255) {
					tvTitleFollow.alpha = 1f
					// Visibility is only ever set to VISIBLE here; below full collapse the button
					// is faded through alpha instead.
					tvTitleFollow.visibility = View.VISIBLE
					toolbar.setBackgroundColor(Color.argb(255, 81, 133, 246))
				} else {
					toolbar.setBackgroundColor(Color.argb(alpha, 81, 133, 246))
					tvTitleFollow.alpha = progress
				}
			}
		})
		initTitleBar()
		
		// Shown before the expert check request; whichever show method runs next dismisses it.
		loadingDialog.show()
		// This starts the chain: the result arrives in onExpertChecked, which triggers the second
		// request.
		presenter.checkExpert(userId)
	}
	
	////////////////////////////////////////////////////////////////////////////////////////////////
	/////////////////////////////////////////普通用户主页///////////////////////////////////////////////
	////////////////////////////////////////////////////////////////////////////////////////////////
	@SuppressLint("SetTextI18n")
	override fun showUserHomePage(been: UserHomePageBeen) {
		fansCount = been.fansCount
		ivHead.loadImage(been.headPortraitUrl)
		tvName.text = been.realName
		tvPosition.text = "${been.department} ${been.title}"
		tvHospital.text = been.hospitalName
		tvFollow.text = been.focusTargetCount.toString()
		tvFans.text = been.fansCount.toString()
		tvPraise.text = been.thumbCount.toString()
		if(been.asMyself){//如果是自己
			titleList.add("我的问答")
			tvFollow1.isSelected = true
			tvTitleFollow.isSelected = true
			if (been.asUpdate == "0") {
				tvFollow1.text = "编辑"
				tvTitleFollow.text = "编辑"
			} else {
				tvFollow1.text = "查看"
				tvTitleFollow.text = "查看"
			}
			tvFollow1.setOnClickListener { PersonalDataActivity.start(this) }
			tvTitleFollow.setOnClickListener { PersonalDataActivity.start(this) }
			tvFollow.setOnClickListener { MineFollowActivity.start(this,9998) }
			tvHintFollow.setOnClickListener { MineFollowActivity.start(this,9998) }
			tvFans.setOnClickListener { MineFollowActivity.start(this,9999) }
			tvHintFans.setOnClickListener { MineFollowActivity.start(this,9999) }
			tvHintPraise.setOnClickListener { praiseDialog.showDialog(supportFragmentManager,PraiseDialog::class.java.simpleName,been.realName,tvPraise.text.toString().toInt()) }
			tvPraise.setOnClickListener { praiseDialog.showDialog(supportFragmentManager,PraiseDialog::class.java.simpleName,been.realName,tvPraise.text.toString().toInt()) }
		} else {//不是自己
			// A gender of 0 selects the female possessive title; any other value selects the male
			// one.
			if(been.gender == 0){
				titleList.add("她的问答")
			} else {
				titleList.add("他的问答")
			}
			tvFollow1.isSelected = been.asFocus
			tvTitleFollow.isSelected = been.asFocus
			if (been.asFocus) {//取消关注
				tvFollow1.text = "取消关注"
				tvTitleFollow.text = "取消关注"
			} else {//关注
				tvFollow1.text = "+关注"
				tvTitleFollow.text = "+关注"
			}
			tvFollow1.setOnClickListener {
				// The follow state is read from the button's selected flag, so taps alternate
				// between cancelAttention and follow as the callbacks toggle it.
				if (it.isSelected) presenter.cancelAttention(userId) else presenter.follow(userId)
			}
			tvTitleFollow.setOnClickListener {
				if (it.isSelected) presenter.cancelAttention(userId) else presenter.follow(userId)
			}
		}
		// The fragment is added after the title, keeping title and fragment indexes aligned at 0.
		fragmentList.add(QAFragment.newInstance(userId))
		mViewPager.adapter = pageAdapter
		mViewPager.offscreenPageLimit = fragmentList.size
		mTabLayout.setupWithViewPager(mViewPager)
		
		if (loadingDialog.isShowing) loadingDialog.dismiss()
	}
}
