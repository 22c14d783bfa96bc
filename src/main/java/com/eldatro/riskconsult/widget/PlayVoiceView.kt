/*
 * Voice bar whose selected state follows AudioPlayManager callbacks. A tap starts the set path
 * through the shared manager or stops it, and the manager's start and stop callbacks set
 * isSelected.
 */
package com.eldatro.riskconsult.widget

import android.content.Context
import android.net.Uri
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView
import com.eldatro.riskconsult.voice.AudioPlayManager
import com.eldatro.riskconsult.voice.IAudioPlayListener

/**
 * 语音条：文字显示时长，点击播放 voicePath，再点停止；播放中 isSelected 为 true
 */
class PlayVoiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    AppCompatTextView(context, attrs), IAudioPlayListener {

    private var voicePath: String? = null

    init {
        setOnClickListener {
            // Taps are ignored while no path is set.
            val path = voicePath ?: return@setOnClickListener
            if (isSelected) AudioPlayManager.getInstance().stopPlay()
            else AudioPlayManager.getInstance().playSpeak(context, Uri.parse(path), this)
        }
    }

    fun setVoicePath(path: String?) {
        // If this view is playing, the current clip stops first, so it does not keep playing under
        // the new path.
        if (isSelected) AudioPlayManager.getInstance().stopPlay()
        voicePath = path
    }

    override fun onPlayStart(audioUri: Uri?) {
        isSelected = true
    }

    override fun onPlayPause(audioUri: Uri?) {
        isSelected = false
    }

    override fun onPlayStop(audioUri: Uri?) {
        isSelected = false
    }
}
