/*
 * A press-and-hold voice recorder built on a text view. Touch down starts AudioManager recording
 * in the cache directory. Lifting the finger either cancels the recording or releases it and
 * passes the file and its duration to the listener. Recording is cancelled when the gesture is
 * cancelled, when the finger is lifted above the view's top edge, or when the press lasts less
 * than one second.
 */
package com.eldatro.riskconsult.ui.consultation.chat

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import com.eldatro.riskconsult.voice.AudioManager
import java.io.File

//按住说话：按下开始录音，松开结束并回调录音文件与时长，上滑松开取消
class RecordVoiceButton @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : AppCompatTextView(context, attrs) {
    interface OnRecordListener {
        fun onRecordFinished(file: File, duration: Long)
    }

    /**
     * Only one listener is kept; setting a new one replaces the old one.
     */
    private var listener: OnRecordListener? = null
    private val audioManager by lazy { AudioManager(context.cacheDir.absolutePath) }
    /**
     * Set on ACTION_DOWN and read on release to measure how long the press lasted.
     */
    private var startTime = 0L

    fun setOnRecordFinishListener(listener: OnRecordListener) {
        this.listener = listener
    }

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                text = "松开 结束"
                startTime = System.currentTimeMillis()
                audioManager.startRecording()
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                text = "按住 说话"
                val duration = System.currentTimeMillis() - startTime
                // A negative y means the finger was lifted above the view. A press of 800 ms is
                // cancelled, while 1,500 ms is kept.
                if (event.action == MotionEvent.ACTION_CANCEL || event.y < 0 || duration < 1000) audioManager.cancel()
                else {
                    audioManager.release()
                    // Nothing is reported when AudioManager returns no file.
                    audioManager.getFile()?.let { listener?.onRecordFinished(it, duration) }
                }
            }
        }
        // Every event is consumed. Claiming ACTION_DOWN keeps the later move and up events coming
        // to this view.
        return true
    }
}
