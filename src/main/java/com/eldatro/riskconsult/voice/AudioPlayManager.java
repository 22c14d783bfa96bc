/*
 * Keeps one MediaPlayer for the whole app. playSpeak stops whatever is playing, then prepares the
 * new URI asynchronously and starts it once ready. Completion, playback errors and setup
 * exceptions all end in stopPlay, which releases the player and tells the last listener which URI
 * stopped.
 */
package com.eldatro.riskconsult.voice;

import android.content.Context;
import android.media.MediaPlayer;
import android.net.Uri;

/**
 * 语音播放：同一时间只播放一条，开始新的播放前先停止正在播放的
 */
public class AudioPlayManager {
    private static final AudioPlayManager INSTANCE = new AudioPlayManager();
    private MediaPlayer mediaPlayer;
    private IAudioPlayListener listener;
    private Uri playingUri;

    public static AudioPlayManager getInstance() {
        return INSTANCE;
    }

    public void playSpeak(Context context, Uri uri, IAudioPlayListener playListener) {
        stopPlay();
        listener = playListener;
        playingUri = uri;
        mediaPlayer = new MediaPlayer();
        try {
            mediaPlayer.setDataSource(context, uri);
            mediaPlayer.setOnPreparedListener(mp -> {
                mp.start();
                if (listener != null) listener.onPlayStart(uri);
            });
            mediaPlayer.setOnCompletionListener(mp -> stopPlay());
            // Returning true marks the error as handled, so MediaPlayer does not also call the
            // completion listener.
            mediaPlayer.setOnErrorListener((mp, what, extra) -> {
                stopPlay();
                return true;
            });
            mediaPlayer.prepareAsync();
        } catch (Exception e) {
            e.printStackTrace();
            stopPlay();
        }
    }

    public void stopPlay() {
        if (mediaPlayer != null) {
            mediaPlayer.release();
            mediaPlayer = null;
        }
        // The fields are cleared before the callback, so a listener that starts new playback from
        // onPlayStop keeps its new state.
        IAudioPlayListener old = listener;
        Uri oldUri = playingUri;
        listener = null;
        playingUri = null;
        if (old != null) old.onPlayStop(oldUri);
    }
}
