/*
 * Sets up and drives the video player view and toolbar on the video details screen. The init block
 * configures the toolbar, keeps the screen on, and sets cache, theme, autoplay and brightness
 * handling. setVideoData then loads a URL source with its cover and title. The lifecycle methods
 * forward the activity's pause, resume, stop, destroy and rotation events to the player. Each
 * method looks the view up again by id, so a layout without the player makes these calls do
 * nothing.
 */
package com.eldatro.riskconsult.ui.college.video.details

import android.content.res.Configuration
import android.os.Build
import android.os.Environment
import androidx.appcompat.widget.Toolbar
import com.aliyun.player.source.UrlSource
import com.dratetix.lib_aliplayer.constants.PlayParameter
import com.dratetix.lib_aliplayer.gesturedialog.BrightnessDialog
import com.dratetix.lib_aliplayer.widget.AliyunVodPlayerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.ui.college.video.VideoDetailsIm

class PlayerController(
    val activity: VideoDetailsActivity
) {

    fun setVideoData(data: VideoDetailsIm) {
        val mVideoPlayer = activity.findViewById<AliyunVodPlayerView>(R.id.mVideoPlayer)
        mVideoPlayer
            ?.setCoverUri(data.videoCoverUrl())
        val urlSource = UrlSource()
        // Sets a shared static play parameter before the source is passed to the player, so it
        // affects every later reader of PlayParameter.
        PlayParameter.PLAY_PARAM_TYPE = "localSource"
        urlSource.setUri(data.videoPlayUrl())
        urlSource.setTitle(data.videoTitle())
        mVideoPlayer.setLocalSource(urlSource)
    }

    /**
     * 是否为有问题的设备
     */
    fun isProblemDevice(): Boolean {
        // Because && binds tighter than ||, any of the first five device names matches on its own,
        // "V4" matches only when the manufacturer is Meitu, and "m1metal" only when it is Meizu.
        return if (("mx5".equals(Build.DEVICE, ignoreCase = true)
                    || "Redmi Note2".equals(Build.DEVICE, ignoreCase = true)
                    || "Z00A_1".equals(Build.DEVICE, ignoreCase = true)
                    || "hwH60-L02".equals(Build.DEVICE, ignoreCase = true)
                    || "hermes".equals(Build.DEVICE, ignoreCase = true)
                    || "V4".equals(Build.DEVICE, ignoreCase = true)
                    && "Meitu".equals(Build.MANUFACTURER, ignoreCase = true)
                    || ("m1metal".equals(Build.DEVICE, ignoreCase = true)
                    && "Meizu".equals(Build.MANUFACTURER, ignoreCase = true)))
        ) {
            true
        } else false
    }

    /**
     * On rotation the player relayouts its view mode, using the device check and the toolbar.
     */
    fun onConfigurationChanged(newConfig: Configuration) {//屏幕旋转的处理
        activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer)
            ?.updatePlayerViewMode(isProblemDevice(), activity.findViewById(R.id.mToolbar))
    }

    fun onDestroy() {
        // Nothing happens when the player view is absent from the layout.
        if (activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer) != null)
            activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer)
                ?.onDestroy()
    }

    fun onPause() {
        if (activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer) != null) {
            activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer)
                ?.setAutoPlay(false)
            activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer)
                ?.onStop()
        }
    }

    fun onResume() {
        if (activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer) != null) {
            // The order on resume is: update the view mode, turn autoplay back on (onPause and
            // onStop turn it off), then resume playback.
            activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer)
                ?.updatePlayerViewMode(isProblemDevice(), activity.findViewById(R.id.mToolbar))
            activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer)
                ?.setAutoPlay(true)
            activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer)
                ?.onResume()
        }
    }

    fun onStop() {
        if (activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer) != null) {
            activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer)
                ?.setAutoPlay(false)
            activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer)
                ?.onStop()
        }
    }

    /**
     * The toolbar's title is cleared and it is installed as the action bar, with a back arrow that
     * finishes the activity.
     */
    init {
        activity.findViewById<Toolbar>(R.id.mToolbar)?.title = ""
        activity.setSupportActionBar(activity.findViewById(R.id.mToolbar))
        activity.supportActionBar?.also {
            it.setHomeButtonEnabled(true)
            it.setDisplayHomeAsUpEnabled(true)
            it.setHomeAsUpIndicator(R.mipmap.ic_back)
            it.setHomeActionContentDescription("返回")
        }
        activity.findViewById<Toolbar>(R.id.mToolbar)?.setNavigationOnClickListener {
            activity.finish()
        }
        activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer)?.keepScreenOn = true
        //设置缓存
        val exsitPath = Environment.getExternalStorageDirectory().absolutePath  //获取手机SD卡路径根目录
        // The cache path is built under the root of external storage; the first argument passed
        // with it to setPlayingCache is false.
        val diskCachePath =
            exsitPath + "/" + "yszk" + "_" + "save" + "_" + "cache"    //创建缓存目录路径
        activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer)
            ?.setPlayingCache(false, diskCachePath, 60 * 60, 300)

        activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer)?.setTheme(AliyunVodPlayerView.Theme.Blue) //设置播放器皮肤
        activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer)?.setAutoPlay(true) //设置是否自动播放

        activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer)
            ?.setOnScreenBrightness(object :
                AliyunVodPlayerView.OnScreenBrightnessListener {
                override fun onScreenBrightness(brightness: Int) {
                    val lp = activity.window.attributes
                    // Window brightness expects a 0 to 1 fraction, so a player value of 128
                    // becomes about 0.502; the player view is also given the raw value.
                    lp.screenBrightness = brightness / 255.0f
                    activity.window.attributes = lp
                    activity.findViewById<AliyunVodPlayerView>(R.id.mVideoPlayer)
                        ?.setScreenBrightness(brightness)
                }
            })
        // The player starts from the activity's current brightness, so its controls reflect the
        // screen's present level.
        activity.findViewById<AliyunVodPlayerView?>(R.id.mVideoPlayer)
            ?.setScreenBrightness(BrightnessDialog.getActivityBrightness(activity)) //设置亮度
    }
}
