package com.eldatro.riskconsult.widget

import android.content.Context
import android.media.MediaPlayer
import android.util.AttributeSet
import androidx.appcompat.widget.AppCompatTextView

/**
 * 语音条：显示时长，点击播放 / 停止 setVoicePath 给出的语音
 */
class PlayVoiceView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    private var voicePath: String? = null
    private var player: MediaPlayer? = null

    init {
        setOnClickListener { if (player == null) play() else stop() }
    }

    fun setVoicePath(path: String?) {
        stop()
        voicePath = path
    }

    private fun play() {
        val path = voicePath ?: return
        player = MediaPlayer().apply {
            setOnCompletionListener { stop() }
            try {
                setDataSource(path)
                prepare()
                start()
                isSelected = true
            } catch (e: Exception) {
                stop()
            }
        }
    }

    private fun stop() {
        player?.release()
        player = null
        isSelected = false
    }

    override fun onDetachedFromWindow() {
        stop()
        super.onDetachedFromWindow()
    }
}
