/*
 * Shows the small-test screen. It reads an id from the launching intent and hands it to the
 * presenter, which starts loading topics once initData runs.
 */
package com.eldatro.riskconsult.ui.activity

import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.mvp.contract.SmallTestContract
import com.eldatro.riskconsult.mvp.presenter.SmallTestPresenterImpl

class SmallTestActivity :
    BaseMVPActivity<SmallTestPresenterImpl>() ,
    SmallTestContract.View {

    /**
     * A missing extra becomes an empty string, so loadTopics always receives a non-null id.
     */
    private val id by lazy { intent.getStringExtra("id") ?: "" }
    /**
     * Lazy, so every getPresenter call returns this same instance.
     */
    private val presenter: SmallTestPresenterImpl by lazy { SmallTestPresenterImpl(this) }

    override fun getPresenter(): SmallTestPresenterImpl = presenter

    fun initListener() {

    }

    override fun getLayoutId(): Int = R.layout.activity_small_test

    override fun initData(savedInstanceState: Bundle?) {
        super.initData(savedInstanceState)
        getPresenter().loadTopics(id)
    }

    companion object{

    }
}
