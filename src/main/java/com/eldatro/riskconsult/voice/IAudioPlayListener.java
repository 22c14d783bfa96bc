/*
 * Callbacks for starting, pausing and stopping playback, each given the audio's Uri.
 */
package com.eldatro.riskconsult.voice;

import android.net.Uri;

/**
 * 播放语音接口
 */

public interface IAudioPlayListener {

    void onPlayStart(Uri audioUri);

    void onPlayPause(Uri audioUri);

    void onPlayStop(Uri audioUri);

}
