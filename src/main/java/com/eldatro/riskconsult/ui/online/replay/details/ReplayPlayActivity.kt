/*
 * Plays one replay and shows its comment panel. initData and retry both request the details by the
 * replayId extra. onReplayDetailsLoaded then points the video player at the replay URL and mounts
 * a comment fragment configured from the same details.
 */
package com.eldatro.riskconsult.ui.online.replay.details

import android.content.Context
import android.content.Intent
import com.aliyun.player.source.UrlSource
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseMVPActivity
import com.eldatro.riskconsult.ui.online.comment.CommentFragment
import com.eldatro.riskconsult.ui.online.entity.ReplayDetailsBeen
import kotlinx.android.synthetic.main.activity_replay_play.*

/** 直播回放：播放器 + 评论 */
class ReplayPlayActivity : BaseMVPActivity<ReplayPlayPresenterImpl>(), ReplayPlayContract.View {
    private val presenter = ReplayPlayPresenterImpl(this)
    // Read once from the launch intent; a missing extra becomes an empty string.
    private val replayId by lazy { intent.getStringExtra("replayId") ?: "" }

    override fun getPresenter(): ReplayPlayPresenterImpl = presenter

    override fun getLayoutId(): Int = R.layout.activity_replay_play

    override fun getTitleText(): CharSequence? = intent.getStringExtra("title") ?: ""

    override fun onRetryClick() = presenter.loadReplayDetails(replayId)

    override fun initData(savedInstanceState: android.os.Bundle?) {
        showLoading()
        presenter.loadReplayDetails(replayId)
    }

    override fun onReplayDetailsLoaded(details: ReplayDetailsBeen) {
        mVideoPlayer.setLocalSource(UrlSource().apply { uri = details.currentUrl; title = details.title })
        // Uses replace rather than add, so a second load after retry swaps the comment panel
        // instead of stacking another. The like, collect and forbidden flags, the praise count and
        // the id all come straight from the details.
        supportFragmentManager.beginTransaction().replace(R.id.flComment,
            CommentFragment.newInstance(details.asPraise, details.asCollect, details.asForbidden, details.praiseNum, details.id)).commit()
    }

    companion object {
        /**
         * These extra keys must match the ones read by replayId and getTitleText.
         */
        fun start(context: Context, replayId: String, title: String) =
            context.startActivity(Intent(context, ReplayPlayActivity::class.java).putExtra("replayId", replayId).putExtra("title", title))
    }
}
