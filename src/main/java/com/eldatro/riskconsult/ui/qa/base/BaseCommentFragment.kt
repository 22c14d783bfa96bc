/*
 * Base fragment for a screen that lists answers to one target and lets the user post, delete,
 * thumb and play voice answers. User actions and list events call presenter methods. The results
 * come back through the view callbacks (onCommentsLoaded, onDeleteResult, updateThumbState,
 * onPublishSuccess), which change dataList and then call the abstract refreshList. The current
 * page, the selected position and paramsComment are shared by all these paths. targetId is set in
 * initView, and a subclass must set paramsComment before the input dialog is used.
 */
package com.eldatro.riskconsult.ui.qa.base

import android.Manifest
import android.annotation.SuppressLint
import android.app.Activity
import android.content.Intent
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import android.net.Uri
import com.eldatro.riskconsult.ext.finishLoad
import android.text.Spannable
import android.text.SpannableString
import android.text.style.AbsoluteSizeSpan
import android.text.style.ForegroundColorSpan
import android.view.View

import com.dratetix.lib_common.entity.MultipleFileIm
import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.RxBus
import com.dratetix.lib_common.utils.ToastUtils
import com.dratetix.lib_sqlite.draft.DraftBeen
import com.luck.picture.lib.PictureSelector
import com.scwang.smartrefresh.layout.api.RefreshLayout
import com.tbruyelle.rxpermissions2.RxPermissions
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.callback.CommentIm
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.entity.commont.qa.AnswerBeen
import com.eldatro.riskconsult.entity.request.CommentParamsBeen
import com.eldatro.riskconsult.entity.request.VoiceTimesBeen
import com.eldatro.riskconsult.ui.dialog.hint.HintDialog
import com.eldatro.riskconsult.ui.picture.CheckBigPictureDialog
import com.eldatro.riskconsult.ui.qa.details.comment.CommentDetailsDialog
import com.eldatro.riskconsult.ui.qa.details.comment.CommentInputDialog
import com.eldatro.riskconsult.ui.qa.release.ReleaseCommentActivity
import com.eldatro.riskconsult.voice.AudioPlayManager
import com.eldatro.riskconsult.voice.IAudioPlayListener

abstract class BaseCommentFragment<P : BaseCommentContract.BaseCommentPresenter> : BaseMVPFragment<P>(),
    BaseCommentContract.BaseCommentView, CommentIm {
    /**
     * Stays "0" until initView reads the "id" argument, and also falls back to "0" when that
     * argument is missing; only this class can assign it.
     */
    var targetId = "0"
        private set
    //评论参数
    lateinit var paramsComment: CommentParamsBeen
    //当前操作的数据下标
    var position: Int = 0

    //当前的页数
    var current = 1

    /**
     * Holds the answers built up across loaded pages; it is cleared only when a load arrives with
     * current at 1.
     */
    val dataList by lazy {
        mutableListOf<AnswerBeen>()
    }
    /**
     * Lazy, so it captures targetId when first used; if it is touched before initView runs, the
     * draft stays tied to "0".
     */
    private val draftData by lazy {
        DraftBeen(targetId)
    }
    /**
     * The callbacks are, in order: send, text changed, pick pictures, and voice recorded. Text
     * changes are saved as a draft, and the draft is read again once the answer is published.
     */
    val inputDialog by lazy {
        CommentInputDialog({
            sendAnswerParams()
        }, {
            // paramsComment is lateinit, so typing before a subclass assigns it throws instead of
            // saving.
            paramsComment.content = it
            draftData.content = it
            //保存草稿
            getPresenter().saveDraft(draftData)
        }, {
            onSelectPic()
        }, { voicePath, voiceTime ->
            LogUtils.e("BaseCommentFragment", "path->$voicePath,voiceTime->$voiceTime")
            // Voice path and length go into paramsComment so ReleaseCommentActivity receives them
            // along with any text; pictures picked for an earlier answer are dropped.
            paramsComment.voicePath = voicePath
            paramsComment.voiceTime = voiceTime
            paramsComment.imgs = null
            ReleaseCommentActivity.start(requireContext(), paramsComment)
        })
    }
    val checkBigPicture by lazy {
        CheckBigPictureDialog()
    }
    val commentDetailsDialog by lazy {
        // Callbacks from the details dialog: delete without confirmation, toggle a thumb, and two
        // reload callbacks that both restart from page 1.
        CommentDetailsDialog({
            deleteComment(it, false)
        }, { item, bolAdd ->
            setThumb(item, bolAdd)
        }, {
            current = 1
            getPresenter().loadComments(targetId, current, 9999)
        }, {
            current = 1
            getPresenter().loadComments(targetId, current, 9999)
        })
    }
    private val rxPermissions by lazy {
        RxPermissions(this)
    }

    /**
     * Passed as the third loadComments argument on retry and on the 16752968 event, where the
     * other reloads pass 9999.
     */
    abstract val tagType: Int
    var isAudioPaused = false
    /**
     * Called with null after the list as a whole changes, and with the stored position after a
     * single item's thumb changes.
     */
    abstract fun refreshList(position: Int?)

    //回答问题确认
    open fun sendAnswerParams() {
        // Success is reported back through onPublishSuccess.
        getPresenter().sendAnswer(paramsComment.answerParams)
    }

    override fun initView(view: View) {
        super.initView(view)
        // Must run before draftData is first read so the draft is keyed by the real target.
        targetId = arguments?.getString("id") ?: "0"
    }

    //删除评论
    open fun deleteComment(id: String, confirm: Boolean) {
        // With confirm true the user confirms first; with false the delete request is sent at once, as
        // the details dialog does.
        if (confirm) {
            HintDialog//提示
                .Builder(requireContext())
                .setTitle(SpannableString("确定删除该评论？").apply {
                    setSpan(
                        ForegroundColorSpan(Color.parseColor("#333333")),
                        0,
                        this.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                    setSpan(
                        AbsoluteSizeSpan(16, true),
                        0,
                        this.length,
                        Spannable.SPAN_INCLUSIVE_EXCLUSIVE
                    )
                })
                .setNegativeButton("取消")
                .setPositiveButton("确定", object : HintDialog.OnClickListener {
                    override fun onClick(view: View) {
                        getPresenter().requestDeleteComment(id)
                    }
                }).show(childFragmentManager)
        } else {
            getPresenter().requestDeleteComment(id)
        }
    }

    //发表评论成功
    override fun onPublishSuccess() {
        // After a successful send, the input dialog is closed, the draft is requested again, the
        // list is reloaded from page 1, and a 16752976 MsgEvent is posted on RxBus.
        ToastUtils.create().showToast("发表成功！")
        inputDialog.dismissThis(inputDialog.isResumed)
        getPresenter().getDraft(targetId)

        current = 1
        getPresenter().loadComments(targetId, current, 9999)

        RxBus.getInstance().post(MsgEvent(16752976))
    }

    @SuppressLint("ResourceType")
    open fun showBigPictures(data: List<MultipleFileIm>, position: Int) {
        checkBigPicture.showWithList(childFragmentManager, data, position)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // The request code 9999 must match the one passed to forResult(9999) in onSelectPic; the picked
        // images then travel with paramsComment to ReleaseCommentActivity, without an earlier answer's voice.
        if (resultCode == Activity.RESULT_OK && requestCode == 9999) {
            paramsComment.imgs = PictureSelector.obtainMultipleResult(data)
            paramsComment.voicePath = ""
            ReleaseCommentActivity.start(requireContext(), paramsComment)
        }
    }

    override fun onPause() {
        // isAudioPaused is not set back to false anywhere in this class.
        isAudioPaused = true
        AudioPlayManager.getInstance().stopPlay();
        super.onPause()
    }

    override fun onStop() {
        // Stopping here as well as in onPause also covers the case where onPause's stop had no
        // effect.
        isAudioPaused = true
        AudioPlayManager.getInstance().stopPlay();
        super.onStop()
    }

    override fun onDeleteResult(sucess: Boolean) {
        if (sucess) {
            // Removes the item at the stored position, which showCommentDetails sets; the index
            // must still be inside dataList or removeAt throws.
            dataList.removeAt(position)
            refreshList(null)
        }
    }

    override fun onCommentsLoaded(list: List<AnswerBeen>) {
        // Worked example: first load with current 1 and 20 items clears the list, current becomes
        // 2 and the size is 20; a later page of 7 makes current 3 and size 27.
        if (current == 1) {
            dataList.clear()
        }
        current++
        dataList.addAll(list)

        // The empty status shows only when no items have been gathered at all, not just when this
        // page was empty.
        if (dataList.isEmpty())
            super.showStatus(null)
        else
            mMultipleStatusView?.showContent()
        //按本页条数更新刷新控件
        smartRefreshLayout?.finishLoad(true, list.size == 20)
        refreshList(null)
    }

    override fun onRetry() {
        // current was already incremented by the last successful load, so a retry asks for the
        // page that failed.
        getPresenter().loadComments(targetId, current, tagType)
    }

    //显示评论详情
    open fun showCommentDetails(item: AnswerBeen, position: Int) {
        // The stored index is used later by onDeleteResult and updateThumbState.
        this.position = position
        commentDetailsDialog.show(
            childFragmentManager,
            CommentDetailsDialog::class.java.simpleName,
            item,
            targetId
        )
    }

    //回答点赞
    override fun updateThumbState(item: AnswerBeen, thumbState: Boolean) {
        // Example: thumbState true on an item with thumbNum 5 sets noThumb false and thumbNum 6;
        // false would give thumbNum 4.
        item.noThumb = !thumbState
        if (thumbState)
            item.thumbNum++
        else
            item.thumbNum--
        refreshList(position)
        // The open details dialog is redrawn only while it is showing, so it stays in step with
        // the list.
        if (commentDetailsDialog.dialog?.isShowing == true) {
            commentDetailsDialog.refreshView()
        }
    }

    //添加取消点赞
    open fun setThumb(item: AnswerBeen, bolAdd: Boolean) {
        getPresenter().thumbComment(item, bolAdd)
    }

    override fun onLoadMore(layout: RefreshLayout) {
        super.onLoadMore(layout)
        // Uses current as set by the previous load, which already points at the next page.
        getPresenter().loadComments(targetId, current, 9999)
    }
    override fun onMsgEvent(event: MsgEvent) {
        super.onMsgEvent(event)
        if (event.event == 16752968) {
            // 经发表回答页（图片、语音）发出的回答：与文字发送一样关上输入框、清空草稿；仍开着输入框的即发出它的那页
            if (inputDialog.isAdded) { inputDialog.dismissThis(inputDialog.isResumed); getPresenter().saveDraft(DraftBeen(targetId)); paramsComment.content = "" }
            // Whether or not the input dialog was open, the list reloads from page 1.
            current = 1
            getPresenter().loadComments(targetId, current, tagType)
        }
    }

    //语音播放
    open fun playVoice(voicePath: String, id: String, drawable: AnimationDrawable?) {
        LogUtils.e("voicePath->$voicePath","BaseCommentFragment")
        // Any clip already playing is stopped first, so a new tap replaces it instead of
        // overlapping.
        AudioPlayManager.getInstance().stopPlay()
        AudioPlayManager.getInstance().playSpeak(requireContext(), Uri.parse(voicePath), object : IAudioPlayListener {
            override fun onPlayStart(uri: Uri?) {
                // The animation runs while the voice plays; on pause and on stop it is stopped and
                // reset to its first frame.
                drawable?.start()
            }

            override fun onPlayPause(uri: Uri?) {
                drawable?.stop()
                drawable?.selectDrawable(0)
            }

            override fun onPlayStop(uri: Uri?) {
                drawable?.stop()
                drawable?.selectDrawable(0)
                // Only a stop reports play time for this answer id; a pause does not.
                getPresenter().uploadVoiceTime(VoiceTimesBeen(id))
            }
        });
    }

    override fun onRefresh(layout: RefreshLayout) {
        super.onRefresh(layout)
        current = 1
        // Pull to refresh starts over at page 1, and onCommentsLoaded then clears the old items.
        getPresenter().loadComments(targetId, current, 9999)
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    private fun onSelectPic() {
        // The subscriber gets true only if all three permissions are granted; otherwise it just
        // logs, and nothing opens.
        rxPermissions
                .request(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE)
                .subscribe {
                    if (it) {
                        // Opens the gallery with a camera entry, up to 6 images, compression on
                        // and cropping off; request code 9999 is the one onActivityResult checks.
                        PictureSelector
                                .create(this)
                                .openGallery(1)
                                .isGif(false)
                                .selectionMode(2)
                                .maxSelectNum(6)
                                .imageSpanCount(3)
                                .isZoomAnim(false)
                                .isCamera(true)
                                .enableCrop(false)
                                .compress(true)
                                .withAspectRatio(1, 1)
                                .freeStyleCropEnabled(false)
                                .circleDimmedLayer(false)
                                .showCropFrame(false)
                                .showCropGrid(false)
                                .openClickSound(false)
                                .previewImage(true)
                                .forResult(9999)//回调的请求码
                    } else {
                        LogUtils.e("权限获取失败", "BaseCommentFragment")
                    }
                }
    }

    private var viewCache: HashMap<Int, View>? = null

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after the parent's view teardown, emptying the view cache together with the view.
        clearViewCache()
    }

    companion object
}
