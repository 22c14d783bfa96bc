// Stand-in for lib_aliplayer (the Aliyun player module, not served): the player view, showing the cover and keeping the play state.
package com.dratetix.lib_aliplayer.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.aliyun.player.source.UrlSource;
import com.bumptech.glide.Glide;

public class AliyunVodPlayerView extends FrameLayout {
    public enum Theme { Blue, Green, Orange, Red }

    public interface OnScreenBrightnessListener {
        void onScreenBrightness(int brightness);
    }

    private final ImageView cover;
    private UrlSource source;
    private boolean autoPlay;
    private boolean playing;

    public AliyunVodPlayerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        cover = new ImageView(context);
        cover.setScaleType(ImageView.ScaleType.CENTER_CROP);
        addView(cover, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    private AliyunScreenMode screenMode = AliyunScreenMode.Small;

    public AliyunScreenMode getScreenMode() {
        return screenMode;
    }

    public void changeScreenMode(AliyunScreenMode mode, boolean isReverse) {
        screenMode = mode;
    }

    public void setCoverUri(String uri) {
        Glide.with(this).load(uri).into(cover);
    }

    /** 设置播放源；自动播放时即开始播放 */
    public void setLocalSource(UrlSource source) {
        // Only stores the source and copies autoPlay into the playing flag, so isPlaying reports
        // that flag alone; nothing is loaded, decoded or drawn, unlike the player module's view,
        // which prepares and plays the source.
        this.source = source;
        playing = autoPlay;
    }

    public UrlSource getSource() {
        return source;
    }

    public boolean isPlaying() {
        return playing;
    }

    public void setAutoPlay(boolean autoPlay) {
        this.autoPlay = autoPlay;
    }

    public void setTheme(Theme theme) {
    }

    public void setPlayingCache(boolean enable, String saveDir, int maxDuration, long maxSize) {
    }

    public void setOnScreenBrightness(OnScreenBrightnessListener listener) {
    }

    public void setScreenBrightness(int brightness) {
    }

    /** 横竖屏切换时调整布局：横屏时隐藏标题栏 */
    public void updatePlayerViewMode(boolean problemDevice, View toolbar) {
        boolean landscape = getResources().getConfiguration().orientation == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
        if (toolbar != null) toolbar.setVisibility(landscape ? GONE : VISIBLE);
    }

    public void onResume() {
        if (source != null && autoPlay) playing = true;
    }

    public void onStop() {
        playing = false;
    }

    public void onDestroy() {
        playing = false;
        source = null;
    }
}
