/*
 * Plays a live stream in an AliyunVodPlayerView. Once the view exists, the player is given a URL
 * source taken from the room details in the arguments. Fragment lifecycle calls are passed on to
 * the player so it resumes, stops and is destroyed with the fragment. The host can also switch the
 * player's screen mode through changeScreenMode.
 */
package com.eldatro.riskconsult.ui.online.live.start

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.aliyun.player.source.UrlSource
import com.dratetix.lib_aliplayer.widget.AliyunScreenMode
import com.dratetix.lib_aliplayer.widget.AliyunVodPlayerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.ui.online.entity.LiveDetailsBeen

/** 直播中：播放器播放直播流 */
class LiveStartFragment : Fragment() {
    /**
     * The player is looked up from the current view on every access, so it can only be used
     * between onCreateView and onDestroyView.
     */
    private val player get() = requireView().findViewById<AliyunVodPlayerView>(R.id.mAliyunVodPlayerView)

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.online_fragment_live_start, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val details = requireArguments().getSerializable("details") as LiveDetailsBeen
        // The player plays details.currentUrl and uses the room title as the source title; the
        // arguments must hold "details" or this cast fails.
        player.setLocalSource(UrlSource().apply { uri = details.currentUrl; title = details.title })
    }

    override fun onResume() {
        super.onResume()
        player.onResume()
    }

    override fun onStop() {
        // The player is stopped before super so it is told first when the fragment leaves the
        // screen.
        player.onStop()
        super.onStop()
    }

    override fun onDestroyView() {
        // The player is destroyed while the view still exists, because the getter needs
        // requireView to find it.
        player.onDestroy()
        super.onDestroyView()
    }

    /**
     * Only valid while the view exists, because it goes through the player getter.
     */
    fun changeScreenMode(mode: AliyunScreenMode, isReverse: Boolean) = player.changeScreenMode(mode, isReverse)

    companion object {
        fun newInstance(details: LiveDetailsBeen) = LiveStartFragment().apply { arguments = Bundle().apply { putSerializable("details", details) } }
    }
}
