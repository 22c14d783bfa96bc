/*
 * Screen that loads an AI result using the id passed in its intent, lists the result rows through
 * ResultAdapter and fills the header through ResultHeadController. The presenter delivers data to
 * showAIResult, which refreshes the shared row list and records the score. The right-hand button
 * then opens LearnActivity with the same id and that score, and explain taps in the list open
 * ExplainDialog with the row's hint.
 */
package com.eldatro.riskconsult.ui.ultrasoun.result

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.ui.ultrasoun.entity.AINetResultBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.AIResultBeen
import com.eldatro.riskconsult.ui.ultrasoun.learn.LearnActivity
import kotlinx.android.synthetic.main.ai_activity_result.*

class ResultActivity : BaseMVPActivity<ResultPresenterImpl>(), ResultContract.View {
    companion object {
        fun start(context: Context, id: String) {
            context.startActivity(Intent(context.applicationContext, ResultActivity::class.java).apply {
                putExtra("id", id)
            })
        }
    }

    override fun getTitleText(): CharSequence? {
        return "质控结果"
    }

    private val mPresenter by lazy { ResultPresenterImpl(this) }
    override fun getPresenter() = mPresenter

    private val id by lazy { intent.getStringExtra("id") }
    private val explainDialog by lazy { ExplainDialog() }
    private val dataList by lazy { arrayListOf<AIResultBeen>() }
    private val resultAdapter by lazy {
        ResultAdapter(
            this,
            dataList,
            {
                // The head row may be bound many times, but only the first binding creates the
                // controller, and later bindings reuse it.
                if (headController == null)
                    headController = ResultHeadController(this, it)
            },
            {
                explainDialog.show(supportFragmentManager, ExplainDialog::class.java.simpleName, it)
            }
        )
    }
    private var headController: ResultHeadController? = null

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        mRecyclerView.adapter = resultAdapter
        getPresenter().loadResult(id)
    }

    private var score = "0"

    override fun showAIResult(result: AINetResultBeen) {
        // Example: null gives GONE and score "0"; "" gives GONE but leaves score as "", since ?:
        // only replaces null; "85" gives VISIBLE and score "85".
        if (result.auto_score.isNullOrEmpty())
            rightView?.visibility = View.GONE
        else
            rightView?.visibility = View.VISIBLE

        score = result.auto_score ?: "0"
        // Skipped while no head row has been bound yet, because the controller only exists after
        // that.
        headController?.bindData(result)

        // dataList is the same list the adapter holds, so it is changed in place rather than
        // replaced.
        dataList.clear()
        dataList.addAll(result.resultList)
        resultAdapter.notifyDataSetChanged()
    }

    override fun getLayoutId() = R.layout.ai_activity_result

    override fun getRightText() = "下一步"

    override fun getRightClickListener(): View.OnClickListener? {
        return View.OnClickListener {
            LearnActivity.start(this, id, score)
        }
    }

    override fun onRetryClick() {

    }
}
