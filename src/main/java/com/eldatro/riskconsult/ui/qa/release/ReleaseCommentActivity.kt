/*
 * Publishes an answer built from text, pictures and an optional recording passed in through
 * CommentParamsBeen. The publish button picks one of three paths. With voice, the recording is
 * uploaded first, then any pictures, then the answer is sent. Without voice, pictures are uploaded
 * and their paths attached; with neither, the text goes straight out. onUpload continues each
 * chain, and onPublishSuccess may send the typed text as a second answer before the screen
 * finishes.
 */
package com.eldatro.riskconsult.ui.qa.release

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.entity.MultipleFileIm
import com.dratetix.lib_common.entity.UpLoadFielBeen
import com.dratetix.lib_common.utils.RxBus
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.PicSelectAdapter
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.entity.commont.ImaBeen
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.request.CommentParamsBeen
import com.luck.picture.lib.PictureSelector
import com.luck.picture.lib.entity.LocalMedia

/** 发表回答：文字与图片，有图片时先上传；带语音时语音回答之后再发表所输入的文字 */
class ReleaseCommentActivity : BaseMVPActivity<ReleaseCommentPresenterImpl>(), ReleaseCommentContract.View {
    private val presenter = ReleaseCommentPresenterImpl(this)
    override fun getPresenter() = presenter
    override fun getLayoutId() = R.layout.activity_release_comment
    override fun getTitleText(): CharSequence = "发表回答"
    override fun getRightText(): CharSequence = "发布"
    override fun onRetryClick() {}

    /**
     * A required extra; if it is missing, the cast throws on first access.
     */
    private val params by lazy { intent.getSerializableExtra("params") as CommentParamsBeen }
    /**
     * A mutable copy of the passed pictures. Gallery picks are appended to it, and the same list
     * is both displayed and uploaded.
     */
    private val images by lazy { ArrayList<MultipleFileIm>(intent.getParcelableArrayListExtra<LocalMedia>("imgs") ?: arrayListOf()) }

    override fun initViews(savedInstanceState: Bundle?) {
        super.initViews(savedInstanceState)
        findViewById<EditText>(R.id.edtContent).setText(params.content)
        findViewById<TextView>(R.id.tvVoice).apply {
            visibility = if (params.voicePath.isEmpty()) View.GONE else View.VISIBLE
            // With voiceTime 12, the label reads 语音 12 followed by a quote mark.
            text = "语音 ${params.voiceTime}\""
        }
        findViewById<RecyclerView>(R.id.mRecyclerView).apply {
            layoutManager = GridLayoutManager(context, 3)
            adapter = PicSelectAdapter(context, images) {
                // Caps the total at nine pictures: with 4 already chosen, up to 5 more can be
                // picked. Request code 2 matches the check in onActivityResult.
                PictureSelector.create(this@ReleaseCommentActivity).openGallery(1).selectionMode(2).maxSelectNum(9 - images.size).forResult(2)
            }
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Cancelled picks and other request codes leave the list unchanged.
        if (resultCode == Activity.RESULT_OK && requestCode == 2) {
            images.addAll(PictureSelector.obtainMultipleResult(data))
            findViewById<RecyclerView>(R.id.mRecyclerView).adapter?.notifyDataSetChanged()
        }
    }

    override fun getRightClickListener() = View.OnClickListener {
        // Resets the request to a plain text answer before each attempt, so a retry after a failed
        // upload starts from a clean request.
        params.answerParams.apply { content = findViewById<EditText>(R.id.edtContent).text.toString(); type = 0; url = null }
        if (params.answerParams.content.isBlank() && images.isEmpty() && params.voicePath.isEmpty()) return@OnClickListener ToastUtils.create().showToast("请输入回答内容")
        // Voice takes priority. Pictures without voice go through upload 9996; with neither, the
        // answer is sent immediately.
        if (params.voicePath.isNotEmpty()) presenter.uploadImages(listOf(ImaBeen(params.voicePath)), 9995, true)
        else if (images.isEmpty()) presenter.sendAnswer(params.answerParams) else presenter.uploadImages(images, 9996, true)
    }

    /** 先传语音（9995，回答改为语音：content 为语音地址），再传图片（9996），最后提交 */
    override fun onUpload(datas: MutableList<UpLoadFielBeen>, type: Int) {
        if (type == 9995) {
            // Voice upload is done: the answer becomes type 1, and its content is the uploaded
            // voice path. If there are pictures, they are uploaded next.
            params.answerParams.apply { content = datas[0].imgPath.orEmpty(); this.type = 1; voiceTime = params.voiceTime }
            if (images.isNotEmpty()) return presenter.uploadImages(images, 9996, true)
        } else params.answerParams.url = datas.joinToString(",") { it.imgPath.orEmpty() }
        presenter.sendAnswer(params.answerParams)
    }

    override fun onPublishSuccess() {
        // 语音回答（type 1）发表后，语音旁输入的文字再作为文字回答发表（图片已随语音回答发出）
        val text = findViewById<EditText>(R.id.edtContent).text.toString()
        // Trace for voice plus the text hi. The voice answer is sent, then this branch clears the
        // voice and pictures and sends hi as type 0. That second success skips the branch and
        // finishes. Voice without text finishes at once.
        if (params.answerParams.type == 1 && text.isNotBlank()) {
            params.voicePath = ""; findViewById<TextView>(R.id.tvVoice).visibility = View.GONE
            images.clear(); findViewById<RecyclerView>(R.id.mRecyclerView).adapter?.notifyDataSetChanged()
            params.answerParams.apply { content = text; type = 0; url = null; voiceTime = 0 }
            return presenter.sendAnswer(params.answerParams)
        }
        ToastUtils.create().showToast("发表成功！")
        // The event is posted on RxBus before the screen closes.
        RxBus.getInstance().post(MsgEvent(16752968))
        finish()
    }

    companion object {
        /**
         * params travels as a Serializable extra, and its pictures travel separately as a
         * Parcelable list; null pictures become an empty list.
         */
        fun start(context: Context, params: CommentParamsBeen) = context.startActivity(Intent(context, ReleaseCommentActivity::class.java)
            .putExtra("params", params).putParcelableArrayListExtra("imgs", ArrayList(params.imgs.orEmpty())))
    }
}
