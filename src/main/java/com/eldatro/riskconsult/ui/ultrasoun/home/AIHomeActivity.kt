/*
 * Shows a two-tab pager of FinishFragment pages and loads the type and section lists that feed a
 * PopupWindowController. initViews creates the controller, connects the pager to the tab layout,
 * makes tvRelease open a NoteDialog whose callback launches StartActivity, and then asks the
 * presenter for sections and check types. Each list comes back through showSections or showTypes
 * and is passed on to the controller. The right-hand title action opens MyAIActivity.
 */
package com.eldatro.riskconsult.ui.ultrasoun.home

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.ui.ultrasoun.PagerAdapter
import com.eldatro.riskconsult.ui.ultrasoun.entity.TypePickerBeen
import com.eldatro.riskconsult.ui.ultrasoun.finish.FinishFragment
import com.eldatro.riskconsult.ui.ultrasoun.my.MyAIActivity
import com.eldatro.riskconsult.ui.ultrasoun.start.StartActivity
import kotlinx.android.synthetic.main.activity_ultrasound_ai_home.*

class AIHomeActivity: BaseMVPActivity<AIHomePresenterImpl>(), AIHomeContract.View {

    // Built when the activity is constructed, with this activity as its view; getPresenter returns
    // the same instance, so the base class and this class share one presenter.
    private val presenter: AIHomePresenterImpl = run { AIHomePresenterImpl(this) }; override fun getPresenter() = presenter

    companion object {
        fun start(context: Context) {
            // The Intent is built with the application context, but it is started through the
            // caller's context.
            val intent = Intent(context.applicationContext, AIHomeActivity::class.java)
            context.startActivity(intent)
        }
    }

    private val tabTitles = arrayOf("检测完成", "正在检测")
    // The fragments pair with tabTitles by index, so the first tab gets newInstance(3) and the
    // second gets newInstance(2); the list is created only when pagerAdapter first reads it in
    // initViews.
    private val fragmentList: List<Fragment> by lazy {
        listOf(FinishFragment.newInstance(3), FinishFragment.newInstance(2))
    }
    private val pagerAdapter: PagerAdapter by lazy { PagerAdapter(supportFragmentManager, tabTitles, fragmentList) }
    // Created on the first tap and reused for every later tap.
    private val noteDialog by lazy {
        NoteDialog { StartActivity.launch(this) }
    }

    private var popupController: PopupWindowController? = null

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Must exist before the requests below, since showTypes and showSections drop their results
        // while it is null.
        popupController = PopupWindowController(this)

        mViewPager.adapter = pagerAdapter
        // With only two pages, a limit of 2 keeps both fragments alive, so switching tabs does not
        // recreate them.
        mViewPager.offscreenPageLimit = 2
        mTabLayout.setupWithViewPager(mViewPager)

        tvRelease.setOnClickListener {
            noteDialog.show(supportFragmentManager, NoteDialog::class.java.simpleName)
        }

        // The two requests are independent, and each result goes only to its own setter on the
        // controller.
        presenter.requestSections()
        presenter.requestCheckTypes()
    }

    override fun onRetryClick() {
    }

    override fun getLayoutId(): Int
        = R.layout.activity_ultrasound_ai_home

    override fun getTitleText(): CharSequence? = "AI质控"
    override fun getRightText(): CharSequence? = "我的质控"

    override fun showTypes(result: List<TypePickerBeen>) {
        // If the controller is null, the call is skipped and the list is dropped.
        popupController?.setTypeData(result)
    }

    override fun showSections(result: List<TypePickerBeen>) {
        popupController?.setSectionData(result)
    }

    override fun getRightClickListener(): View.OnClickListener? = View.OnClickListener {
        MyAIActivity.start(this)
    }
}
