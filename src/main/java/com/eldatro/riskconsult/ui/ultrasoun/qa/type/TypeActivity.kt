/*
 * Shows a tabbed screen for one question type. Two QAListFragment pages, with indexes 0 and 1,
 * each receive the typeId extra from the launching intent. They sit in a ViewPager that the tab
 * layout mirrors. The title comes from the intent's typeName extra. The presenter is built
 * eagerly, while the tab data is built lazily when initViews first sets the adapter.
 */
package com.eldatro.riskconsult.ui.ultrasoun.qa.type

import android.os.Bundle
import androidx.fragment.app.Fragment
import com.dratetix.lib_common.entity.BaseListBeen
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.QAContentBeen
import com.eldatro.riskconsult.ui.ultrasoun.CommentPagerAdapter
import com.eldatro.riskconsult.ui.ultrasoun.qa.list.QAListFragment
import kotlinx.android.synthetic.main.ultrasound_qa_type.*

class TypeActivity : BaseMVPActivity<TypePresenterImpl>(), TypeContract.View{

    private val presenter: TypePresenterImpl = TypePresenterImpl(this); override fun getPresenter() = presenter

    private val typeId : String? by lazy { intent.getStringExtra("typeId") }

    private val titleArray : Array<String> by lazy { arrayOf("最新回答","等待回答") }
    // Order must match titleArray: the fragment at position 0 gets the first title and the one at
    // position 1 gets the second.
    private val fragmentList : MutableList<Fragment> by lazy { mutableListOf(QAListFragment.newInstance(0,typeId),QAListFragment.newInstance(1,typeId)) }
    private val pagerAdapter : CommentPagerAdapter by lazy {
        CommentPagerAdapter(supportFragmentManager,titleArray,fragmentList)
    }

    override fun getLayoutId(): Int = R.layout.ultrasound_qa_type

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mViewPager.adapter = pagerAdapter
        // A limit of 2 covers both pages, so switching tabs keeps the other fragment retained.
        mViewPager.offscreenPageLimit = 2
        mTabLayout.setupWithViewPager(mViewPager)
    }

    override fun showQAContentList(result: BaseListBeen<QAContentBeen>) {

    }

    override fun getTitleText(): CharSequence?
        = intent.getStringExtra("typeName")

    override fun onRetryClick() {

    }

    companion object

}
