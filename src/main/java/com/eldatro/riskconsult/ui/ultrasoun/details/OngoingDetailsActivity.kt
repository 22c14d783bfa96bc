/*
 * Displays two strings that arrive in the launching intent. The companion start() puts them in
 * under the keys "type" and "class4", and initViews reads them back into tvSection and tvType. The
 * presenter is built lazily, with this activity as its view.
 */
package com.eldatro.riskconsult.ui.ultrasoun.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity

class OngoingDetailsActivity:BaseMVPActivity<OngoingDetailsPresenterImpl>()
    ,OngoingDetailsContract.View{
    override fun getLayoutId() = R.layout.ai_activity_ongoing_details

    override fun getTitleText(): CharSequence? = "质控结果"

    /**
     * The presenter is not created until the first getPresenter() call, and it is created only
     * once.
     */
    private val mPresenter by lazy { OngoingDetailsPresenterImpl(this) }
    override fun getPresenter() = mPresenter

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)

        // If an extra is absent, getStringExtra returns null and the TextView shows empty text.
        findViewById<TextView>(R.id.tvSection).text = intent.getStringExtra("type")
        findViewById<TextView>(R.id.tvType).text = intent.getStringExtra("class4")
    }
    companion object{
        fun start(context:Context,
                  type:String,
                  class4:String){
            // These extra keys must match the ones read in initViews, or the labels stay blank.
            Intent(context.applicationContext,OngoingDetailsActivity::class.java).apply {
                putExtra("type",type)
                putExtra("class4",class4)
            }.run {
                context.startActivity(this)
            }
        }
    }

    override fun onRetryClick() {
    }
}
