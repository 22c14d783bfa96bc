/*
 * Rebuilds one TextView per reply on each setData call. Each row is a spannable with clickable
 * parts: the author name, a separator, the reply content and, for voice replies, a duration tag.
 * Every clickable part and the row itself report to one OnItemClickListener, which is read at
 * click time, so it can be set before or after the data. Taps on the container outside the rows go
 * to onClick.
 */
package com.eldatro.riskconsult.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.AnimationDrawable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.eldatro.riskconsult.entity.commont.AnswerReplayBeen2;

import java.util.List;

/**
 * 评论下的回复列表：每条回复一行“回复人 回复 被回复人：内容”，语音回复显示“[语音] Ns”
 */
public class ReplyListView extends LinearLayout {

    public interface OnItemClickListener {
        /** 点击回复人或被回复人的名字 */
        void onUserClick(@NonNull String userName, @NonNull String id, @NonNull View view);

        /** 点击一条回复 */
        void onReplyClick(@NonNull String userName, @NonNull String id, @NonNull View view);

        /** 点击语音回复，voicePath 为语音地址 */
        void onVoicePlay(@NonNull String voicePath, @NonNull String id, AnimationDrawable drawable);

        /** 点击列表空白处 */
        void onClick();
    }

    private OnItemClickListener onItemClickListener;

    public ReplyListView(Context context) {
        this(context, null);
    }

    public ReplyListView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setOnClickListener(v -> {
            if (onItemClickListener != null) onItemClickListener.onClick();
        });
    }

    public OnItemClickListener getOnItemClickListener() {
        return onItemClickListener;
    }

    public void setOnItemClickListener(OnItemClickListener listener) {
        onItemClickListener = listener;
    }

    public void setData(List<AnswerReplayBeen2> nodes) {
        removeAllViews();
        // A null list leaves the view empty, because the old rows were already removed.
        if (nodes == null) return;
        for (AnswerReplayBeen2 node : nodes) {
            TextView textView = new TextView(getContext());
            textView.setTextColor(Color.parseColor("#333333"));
            // LinkMovementMethod is what lets the ClickableSpans inside the text receive taps.
            textView.setMovementMethod(LinkMovementMethod.getInstance());
            SpannableStringBuilder builder = new SpannableStringBuilder();
            builder.append(node.getUserName(), new Span(() -> {
                if (onItemClickListener != null) onItemClickListener.onUserClick(node.getUserName(), node.getUserId(), textView);
            }), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            // The node builds its own content text and is handed a span that reports the
            // replied-to name.
            CharSequence content = node.getContent(new Span(() -> {
                if (onItemClickListener != null) onItemClickListener.onUserClick(node.getReplayForName(), node.getUserId(), textView);
            }));
            // Without a replied-to name the author is followed by a full-width colon; otherwise a
            // space comes before the content.
            builder.append(TextUtils.isEmpty(node.getReplayForName()) ? "：" : " ").append(content);
            if (node.isVoice()) {
                // Voice replies get an extra clickable tag showing the duration in seconds, as in
                // "[语音] 12s". Tapping it passes the node's getContent() value as the voice path.
                builder.append("[语音] " + node.getVoiceTime() + "s", new Span(() -> {
                    if (onItemClickListener != null) onItemClickListener.onVoicePlay(node.getContent(), node.getId(), null);
                }), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            textView.setText(builder);
            // Tapping the row reports the reply author to onReplyClick.
            textView.setOnClickListener(v -> {
                if (onItemClickListener != null) onItemClickListener.onReplyClick(node.getUserName(), node.getUserId(), v);
            });
            addView(textView);
        }
    }

    private static class Span extends ClickableSpan {
        private final Runnable action;

        Span(Runnable action) {
            this.action = action;
        }

        @Override
        public void onClick(@NonNull View widget) {
            action.run();
        }

        @Override
        public void updateDrawState(@NonNull TextPaint ds) {
            // super is not called, so the span gets this colour without the default link
            // underline.
            ds.setColor(Color.parseColor("#5185F6"));
        }
    }
}
