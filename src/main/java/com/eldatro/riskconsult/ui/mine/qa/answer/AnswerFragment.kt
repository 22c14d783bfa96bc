/*
 * Pages through the user's answers and plays a tapped voice answer. The page counter current is
 * advanced by showMyAnswers, and refresh and retry reset it to 1 so that the next result replaces
 * the list. Only one MediaPlayer and one animation are kept at a time.
 */
package com.eldatro.riskconsult.ui.mine.qa.answer

import android.graphics.drawable.AnimationDrawable
import android.media.MediaPlayer
import android.view.View
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.MyAnswerBeen
import com.eldatro.riskconsult.entity.request.VoiceTimesBeen
import com.eldatro.riskconsult.ext.finishLoad
import com.eldatro.riskconsult.ext.showEmpty
import com.scwang.smartrefresh.layout.api.RefreshLayout
import kotlinx.android.synthetic.main.fragment_question.*

/**
 * 我的回答：语音回答点击收听，并上报收听次数
 */
class AnswerFragment : BaseMVPFragment<AnswerPresenterImpl>(), AnswerContract.View {
    private val mPresenter by lazy { AnswerPresenterImpl(this) }
    // The next page to request. It starts at 1 and is bumped after each page that arrives.
    private var current = 1
    private val dataList = ArrayList<MyAnswerBeen>()
    private var player: MediaPlayer? = null
    private var playingAnim: AnimationDrawable? = null
    private val adapter by lazy { MyAnswerAdapter(getContextOrThrow(), dataList) { been, anim -> play(been, anim) } }

    override fun getPresenter() = mPresenter

    override fun getLayoutId() = R.layout.fragment_question

    override fun initView(view: View) {
        super.initView(view)
        mRecyclerView.adapter = adapter
    }

    override fun lazyLoad() = mPresenter.loadAnswers(current)

    override fun onRefresh(refreshLayout: RefreshLayout) = mPresenter.loadAnswers(1.also { current = it })

    override fun onLoadMore(refreshLayout: RefreshLayout) = mPresenter.loadAnswers(current)

    override fun showMyAnswers(answers: List<MyAnswerBeen>) {
        if (current == 1) dataList.clear()
        // Incremented before appending, so once page 1 arrives the next load-more asks for page 2.
        current++
        dataList.addAll(answers)
        adapter.notifyDataSetChanged()
        // A full page of 20 leaves load-more on, and fewer items turn it off. This matches the
        // page size in AnswerModelImpl.
        smartRefreshLayout?.finishLoad(true, answers.size == 20)
        if (dataList.isEmpty()) showEmpty()
    }

    private fun play(been: MyAnswerBeen, anim: AnimationDrawable) {
        // Releases the earlier player and resets its animation to frame 0 before the new one
        // starts.
        player?.release()
        playingAnim?.run { stop(); selectDrawable(0) }
        playingAnim = anim
        anim.start()
        player = MediaPlayer().apply {
            setOnCompletionListener { anim.stop(); anim.selectDrawable(0) }
            setOnPreparedListener { start() }
            // Playback starts only after async preparation finishes. A bad source stops the
            // animation instead of throwing.
            runCatching { setDataSource(been.content); prepareAsync() }.onFailure { anim.stop() }
        }
        // The listen is reported on every tap, even if preparation fails.
        mPresenter.sendVoiceTimes(VoiceTimesBeen(been.id))
    }

    override fun onRetry() = mPresenter.loadAnswers(1.also { current = it })

    override fun onDestroyView() {
        player?.release()
        super.onDestroyView()
    }

    companion object {
        fun newInstance() = AnswerFragment()
    }
}
