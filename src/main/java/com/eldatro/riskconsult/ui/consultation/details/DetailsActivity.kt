/*
 * Shows one consultation: header info, title and content, the expert's opinion and linked
 * articles. The presenter loads these on start and reloads them after an opinion is submitted,
 * after the event bus message that ends a consultation, and when the search screen returns. The
 * entryType extra decides whether the opinion and add-data actions can appear.
 */
package com.eldatro.riskconsult.ui.consultation.details

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationApplyInfoBeen
import com.eldatro.riskconsult.ui.consultation.entity.RQSuggestBeen
import com.eldatro.riskconsult.ui.consultation.entity.TCArticleBeen
import com.eldatro.riskconsult.ui.consultation.home.ConsultationSuggestDialog
import com.eldatro.riskconsult.ui.consultation.search.SearchActivity

//会诊详情；entryType 9999 为科室审核进入（不显示答疑/诊室入口）
class DetailsActivity : BaseMVPActivity<DetailsPresenterImpl>(), DetailsContract.View {
    companion object {
        /**
         * entryType defaults to 9998; only 9999 changes how the screen looks.
         */
        fun start(context: Context, id: String, entryType: Int = 9998) =
            context.startActivity(Intent(context, DetailsActivity::class.java).putExtra("id", id).putExtra("entryType", entryType))
    }

    private val mPresenter by lazy { DetailsPresenterImpl(this) }
    private val id by lazy { intent.getStringExtra("id") ?: "" }
    private val articles = mutableListOf<TCArticleBeen>()
    /**
     * Created on first use and bound to the llHead view; it also receives every activity result.
     */
    private val headInfoController by lazy { HeadInfoController(findViewById(R.id.llHead), this) }
    /**
     * The dialog's text is sent together with this consultation id.
     */
    private val suggestDialog by lazy { ConsultationSuggestDialog { mPresenter.submitSuggest(RQSuggestBeen(id, it)) } }
    /**
     * Null until the first info load. Until then the dialog is opened with the expert flag false.
     */
    private var applyInfo: ConsultationApplyInfoBeen? = null

    fun getEntryType() = intent.getIntExtra("entryType", 9998)

    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.consultation_activity_details

    override fun getTitleText() = "会诊详情"

    override fun onRetryClick() = mPresenter.loadApplyInfo(id)

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        // Articles are shown read-only and clicks do nothing.
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter = LearnDataAdapter(this, articles, false) { _, _ -> }
        findViewById<TextView>(R.id.tvSuggest).setOnClickListener {
            suggestDialog.show(supportFragmentManager, ConsultationSuggestDialog::class.java.simpleName, applyInfo?.asExpert == true)
        }
        findViewById<View>(R.id.tvAddData).setOnClickListener { SearchActivity.start(this, id, 1) }
        mPresenter.loadApplyInfo(id)
        // Info and articles are requested in parallel and may arrive in either order.
        mPresenter.loadArticles(id)
    }

    override fun showApplyInfo(info: ConsultationApplyInfoBeen) {
        applyInfo = info
        headInfoController.bind(info)
        findViewById<TextView>(R.id.tvContent).text = "${info.title}\n${info.content}"
        // Shows a placeholder when the opinion is empty.
        findViewById<TextView>(R.id.tvSuggestContent).text = info.suggestContent.ifEmpty { "暂无会诊意见" }
        // 专家在已同意的会诊里填写意见
        findViewById<View>(R.id.tvSuggest).visibility = if (info.asExpert && info.status == 1 && getEntryType() != 9999) View.VISIBLE else View.GONE
        // Copies the visibility just set on tvSuggest, so both controls appear only when the user
        // is the expert, the status is 1 and entryType is not 9999. This line must stay after the
        // tvSuggest line.
        findViewById<View>(R.id.tvAddData).visibility = findViewById<View>(R.id.tvSuggest).visibility
    }

    override fun showArticles(list: List<TCArticleBeen>) {
        // The list is refilled in place because the adapter holds this same list.
        articles.clear()
        articles.addAll(list)
        findViewById<RecyclerView>(R.id.mRecyclerView).adapter?.notifyDataSetChanged()
    }

    override fun onSuggestSubmitted(success: Boolean) {
        showToast(if (success) "提交成功" else "提交失败")
        // Reloads the info on success so the new opinion and status are shown.
        if (success) mPresenter.loadApplyInfo(id)
    }

    //会诊结束后重新读出状态
    override fun onMsgEvent(msgEvent: MsgEvent) {
        if (msgEvent.event == 16753008) mPresenter.loadApplyInfo(id)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        headInfoController.onActivityResult(requestCode, resultCode, data)
        // Articles are reloaded only for request code 1 with RESULT_OK, after the header
        // controller has seen the result.
        if (requestCode == 1 && resultCode == RESULT_OK) mPresenter.loadArticles(id)
    }
}
