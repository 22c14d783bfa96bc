/*
 * Shows a styled recording dialog and switches its icon, volume image and label between recording,
 * will-cancel and too-short states. showDialog must run first: it inflates the layout and binds
 * the three views, and every other method does nothing unless that dialog exists and is showing.
 */
package com.eldatro.riskconsult.voice;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import app.text.AppTextUtils;

import com.eldatro.riskconsult.R;

public class DialogManager {
    public Dialog dialog;
    public Context mContext;
    public ImageView iconImage;
    public ImageView voiceImage;
    public TextView labelText;

    public DialogManager(Context mContext) {
        this.mContext = mContext;
    }

    /**
     * 显示话筒图片和语音振动幅度：RECORDING
     */
    public void updateVoiceLevel(int level) {
        if (dialog != null && dialog.isShowing()) {
            // 通过level拼出图片名字（v + level），再获取对应的资源ID
            int id = mContext.getResources().getIdentifier(AppTextUtils.concatInt("v", level), "mipmap", mContext.getPackageName());
            voiceImage.setImageResource(id);
        }
    }

    /**
     * 录音时间太短的时候的界面
     */
    public void showTooShort() {
        if (dialog != null && dialog.isShowing()) {
            // Each state sets all three visibilities because the states reuse the same views;
            // after showWillCancel hides the volume image, showCancelHint must show it again.
            iconImage.setVisibility(View.VISIBLE);
            voiceImage.setVisibility(View.GONE);
            labelText.setVisibility(View.VISIBLE);
            iconImage.setImageResource(R.mipmap.voice_to_short);
            labelText.setText("录音时间过短");
        }
    }

    /**
     * 销毁dialog
     */
    public void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            // Clearing the field makes later update calls no-ops until showDialog builds a new
            // dialog.
            dialog = null;
        }
    }

    /**
     * 录音时的界面：RECORDING
     */
    public void showCancelHint() {
        if (dialog != null && dialog.isShowing()) {
            iconImage.setVisibility(View.VISIBLE);
            voiceImage.setVisibility(View.VISIBLE);
            labelText.setVisibility(View.VISIBLE);
            iconImage.setImageResource(R.mipmap.recorder);
            labelText.setText("手指上划，取消发送");
        }
    }

    /**
     * dialog在屏幕中显示
     */
    public void showDialog() {
        // 指定样式的dialog
        this.dialog = new Dialog(mContext, R.style.Theme_AudioDialog);
        View view = LayoutInflater.from(mContext).inflate(R.layout.dialog_recorder, null);
        dialog.setContentView(view);
        // The view fields are rebound on every call, so they point into the latest dialog.
        iconImage = view.findViewById(R.id.id_recorder_dialog_icon);
        voiceImage = view.findViewById(R.id.id_recorder_dialog_voice);
        labelText = view.findViewById(R.id.id_recorder_dialog_label);
        dialog.show();
    }

    /**
     * 想要取消时的界面：WANT_TO_CANCEL
     */
    public void showWillCancel() {
        if (dialog != null && dialog.isShowing()) {
            iconImage.setVisibility(View.VISIBLE);
            // Will-cancel and too-short both hide the volume meter and differ only in icon and
            // label text.
            voiceImage.setVisibility(View.GONE);
            labelText.setVisibility(View.VISIBLE);
            iconImage.setImageResource(R.mipmap.cancel);
            labelText.setText("松开手指，取消发送");
        }
    }

}
