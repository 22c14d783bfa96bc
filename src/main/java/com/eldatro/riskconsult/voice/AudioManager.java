/*
 * Records microphone audio to a fixed voice.amr file inside a caller-given directory.
 * startRecording builds and starts a MediaRecorder, sets the recording flag and notifies the
 * listener; getVolumeLevel reads amplitude only while that flag is true; release stops and frees
 * the recorder, and cancel also deletes the file. release and cancel expect a recorder created by
 * a successful startRecording.
 */
package com.eldatro.riskconsult.voice;

import android.media.MediaRecorder;

import java.io.File;
import java.io.IOException;

public class AudioManager {
    public MediaRecorder recorder;
    public String mDir;
    public String filePath;
    public File file;
    public boolean recording;
    public AudioStateListener mListener;

    public void setAudioStateListener(AudioStateListener listener) {
        mListener = listener;
    }

    public interface AudioStateListener {
        void onRecordStart();
    }

    public AudioManager(String dir) {
        this.mDir = dir;
    }

    /**
     * 取消、消除
     */
    public void cancel() {
        release();
        if (filePath != null) {
            new File(filePath).delete();
            filePath = null;
        }
    }

    public File getFile() {
        return file;
    }


    /**
     * 用来释放资源
     */
    public void release() {
        recorder.stop();
        recorder.release();
        recorder = null;
    }

    // 准备录音
    public void startRecording() {
        try {
            // 设置状态为false，准备阶段默认没有录音
            recording = false;
            // 设置录音保存路径
            File dir = new File(mDir);
            if (!dir.exists()) {
                // mkdir creates only the last directory, not missing parents.
                dir.mkdir();
            }
            // 录音文件的名字
            file = new File(dir, "voice.amr");
            filePath = file.getAbsolutePath();
            recorder = new MediaRecorder();
            // 设置音频保存路径
            recorder.setOutputFile(file.getAbsolutePath());
            // 设置音频来源（一般为麦克风）
            recorder.setAudioSource(MediaRecorder.AudioSource.MIC);
            // 设置音频输出格式（AMR_NB）
            recorder.setOutputFormat(MediaRecorder.OutputFormat.AMR_NB);
            // 设置音频编码（AMR_NB）
            recorder.setAudioEncoder(MediaRecorder.AudioEncoder.AMR_NB);
            recorder.setAudioEncodingBitRate(12200);
            recorder.setAudioSamplingRate(8000);
            recorder.prepare();
            recorder.start();
            // 准备结束
            recording = true;
            if(mListener!=null)
                mListener.onRecordStart();
        } catch (IOException e) {
            e.printStackTrace();
            // If prepare fails, the recorder is freed and nulled, recording stays false and the
            // listener is not called.
            if (recorder != null) {
                recorder.release();
                recorder = null;
            }
        }
    }

    /**
     * 获取音量的方法
     */
    public int getVolumeLevel(int level) {
        if (recording == true) {
            try {
                // getMaxAmplitude gives the peak since its last call, up to 32767, so the result
                // runs from 1 to level; for level 7 and amplitude 16384, 7*16384/32768 is 3,
                // giving 4.
                return level * recorder.getMaxAmplitude() / 32768 + 1;
            } catch (Exception e) {
            }
        }
        // Reached when not recording or when reading the amplitude throws.
        return 1;
    }

}
