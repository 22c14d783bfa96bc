/*
 * Shows a person's home page, switching between an expert layout with a publish action and a plain
 * user layout. initViews reads the userId extra, hides the publish button and asks the presenter
 * to check the role. setExpert then sets the title, the button's visibility and the fragment in
 * flContent. replaceFragment keeps one visible fragment tracked in currentFragment. onMsgEvent and
 * showContent adjust the publish button further, and it is only made visible while isExpert is
 * true.
 */
package com.eldatro.riskconsult.ui.activity

import android.os.Bundle
import android.view.View

import androidx.fragment.app.Fragment

import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.mvp.contract.ExpertHomeContract
import com.eldatro.riskconsult.mvp.presenter.ExpertHomePresenterImpl
import com.eldatro.riskconsult.ui.fragment.ExperHomeFragment
import com.eldatro.riskconsult.ui.fragment.UserHomeFragment

/*专家主页*/
class ExpertHomeActivity : BaseMVPActivity<ExpertHomePresenterImpl>(), ExpertHomeContract.View {

    override fun getLayoutId(): Int = R.layout.activity_expert_home

    override fun getTitleText(): CharSequence? = "专家主页"

    override fun getRightText(): CharSequence? = "发布"

    override fun onRetryClick() {}

    private var userId: String? = null//专家id

    /**
     * Kept so that later message events can show the publish button only for experts, even after
     * setExpert has run.
     */
    private var isExpert = false//用户身份，默认非专家
    private var currentFragment: Fragment? = null//当前Fragment

    val mPresenter: ExpertHomePresenterImpl by lazy { ExpertHomePresenterImpl(this) }; override fun getPresenter() = mPresenter

    override fun initViews(savedInstanceState: Bundle?) {
        initTitleBar()
        super.initViews(savedInstanceState)

        userId =
            intent?.extras?.getString("userId")

        // Hidden until setExpert reports the expert role, so the publish action starts out
        // unavailable.
        rightView?.visibility = View.GONE

        mPresenter.checkExpert(userId)
    }

    override fun getRightClickListener(): View.OnClickListener? = View.OnClickListener {
        DynamicReleaseActivity.start(this)
    }

    override fun getBackClickListener(): View.OnClickListener? = View.OnClickListener { onBackPressed() }

    /**
     * An expert gets the 专家主页 title, a visible publish button and ExperHomeFragment. Anyone else
     * gets 主页, no button and UserHomeFragment, both built for the same userId.
     */
    override fun setExpert(b: Boolean) {
        isExpert = b

        if (b){
            rightView?.visibility = View.VISIBLE
            titleView?.text = "专家主页"
            replaceFragment(R.id.flContent, ExperHomeFragment.newInstance(userId))
        }else{
            rightView?.visibility = View.GONE
            titleView?.text = "主页"
            replaceFragment(R.id.flContent, UserHomeFragment.newInstance(userId))
        }
    }

    /**
     * Hides the tracked fragment instead of removing it. It then shows the given fragment if it is
     * already added, or adds it to containerViewId otherwise. For example, with currentFragment A
     * and an unadded B, the transaction is hide(A).add(B).
     */
    fun replaceFragment(containerViewId: Int, fragment: Fragment) {
        val mFragmentTransaction = supportFragmentManager.beginTransaction()
        if (fragment.isAdded) {
            if (currentFragment != null) {
                mFragmentTransaction.hide(currentFragment!!).show(fragment)
            } else {
                mFragmentTransaction.show(fragment)
            }
        } else if (currentFragment != null) {
            mFragmentTransaction.hide(currentFragment!!).add(containerViewId, fragment)
        } else {
            mFragmentTransaction.add(containerViewId, fragment)
        }
        // Updated before commit so that the next call hides this fragment. commit runs
        // asynchronously, so isAdded can still be false right after this call.
        currentFragment = fragment
        mFragmentTransaction.commit()
    }

    override fun onMsgEvent(msgEvent: MsgEvent) {
        super.onMsgEvent(msgEvent)
        // Only this event code is handled. The payload must hold a Boolean under asMyself, or the
        // cast throws.
        if (msgEvent.event == 16752945) {
            val asMyself: Boolean = msgEvent.get("asMyself") as Boolean
            rightView?.visibility = if (asMyself && isExpert) View.VISIBLE else View.GONE
        }
    }

    override fun showContent() {
        mMultipleStatusView?.showContent()
        // Showing content also hides the publish button; only setExpert or the message event above
        // make it visible again.
        rightView?.visibility = View.GONE
    }
}
