// Stand-in for the app's Aliyun player wrapper (lib_aliplayer): a view holding the source and the screen mode, playing nothing.
package com.dratetix.lib_aliplayer.widget

import android.content.Context
import android.util.AttributeSet
import android.widget.FrameLayout
import com.aliyun.player.source.UrlSource

class AliyunVodPlayerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var screenMode = AliyunScreenMode.Small
    var source: UrlSource? = null
        private set

    fun getScreenMode(): AliyunScreenMode = screenMode

    fun changeScreenMode(mode: AliyunScreenMode, isReverse: Boolean) {
        screenMode = mode
    }

    fun setLocalSource(source: UrlSource) {
        this.source = source
    }
}
