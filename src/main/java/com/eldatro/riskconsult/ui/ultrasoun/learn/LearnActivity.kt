/*
 * Shows the learning screen for one result id. start passes the id and score as extras, initViews
 * attaches a LearnAdapter and asks the presenter for the result, and the presenter's reply is
 * forwarded to the header controller.
 */
package com.eldatro.riskconsult.ui.ultrasoun.learn

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.ui.ultrasoun.entity.LearResultBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.LearnBeen
import kotlinx.android.synthetic.main.ai_activity_learn.*

/**
 * 描述　:学习提升
 */
class LearnActivity:BaseMVPActivity<LearnPresenterImpl>(),LearnContract.View{

    companion object{
        fun start(context: Context,id:String,score:String){
            context.startActivity(Intent(context.applicationContext, LearnActivity::class.java).apply {
                putExtra("id", id)
                putExtra("score", score)
            })
        }
    }

    private val mPresenter by lazy{LearnPresenterImpl(this)}

    override fun getPresenter() = mPresenter

    private val intentId by lazy {
        intent.getStringExtra("id")
    }

    private val dataList = ArrayList<LearnBeen>()

    private val adapter by lazy {
        LearnAdapter(this,dataList){
            // The header controller is built only the first time the head row binds, so rebinding
            // that row reuses it instead of attaching the listeners again.
            if(headController==null) headController = HeadController(this,it,intent.getStringExtra("score"))
        }
    }

    override fun getTitleText() = "学习提升"

    override fun getLayoutId() = R.layout.ai_activity_learn

    override fun initViews(bundle: Bundle?) {
        super.initViews(bundle)
        mRecyclerView.adapter = adapter
        getPresenter().requestLearnResult(intentId)
    }

    override fun showLearnResult(result: LearResultBeen) {
        // If the head row has not been bound yet, headController is null and this result is not
        // shown.
        headController?.showResult(result)
    }

    override fun onRetryClick() {

    }

    private var headController : HeadController? = null
}
