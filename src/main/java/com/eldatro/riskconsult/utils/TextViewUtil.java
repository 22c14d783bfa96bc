/*
 * Shortens a TextView's text to a line limit once layout is known. setMaxEcplise sets the full
 * text and registers a one-shot global layout listener. On the next layout pass, the listener
 * re-applies the text. If the text wraps past maxLines, the listener cuts it three characters
 * before the end of the last allowed line and then removes itself.
 */
package com.eldatro.riskconsult.utils;

import android.text.SpannableStringBuilder;
import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class TextViewUtil {

    public static final TextViewUtil INSTANCE = new TextViewUtil();

    /**
     * Static bridge to the instance method; a null ViewTreeObserver is ignored.
     */
    public static final void removeLayoutListenerFrom(TextViewUtil util, ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {
        util.removeLayoutListener(viewTreeObserver, listener);
    }

    /** 文字超过 maxLines 行时截断并加"..." */
    public static void setMaxEcplise(TextView textView, CharSequence text, int maxLines) {
        textView.setText(text);
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new MaxLinesEllipsizeListener(textView, text, maxLines));
    }

    public final void removeLayoutListener(ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(listener);
        }
    }

    private static final class MaxLinesEllipsizeListener implements ViewTreeObserver.OnGlobalLayoutListener {
        public final TextView textView;
        public final CharSequence text;
        public final int maxLines;

        MaxLinesEllipsizeListener(TextView textView, CharSequence text, int maxLines) {
            this.textView = textView;
            this.text = text;
            this.maxLines = maxLines;
        }

        @Override
        public void onGlobalLayout() {
            // The full text is re-applied on each pass, so getLineCount measures the uncut
            // content.
            textView.setText(text);
            if (this.textView.getLineCount() > this.maxLines) {
                int lastLineEnd = this.textView.getLayout().getLineEnd(this.maxLines - 1);
                CharSequence fullText = this.text;
                CharSequence newText=null;
                if (fullText != null) {
                    // leave room for the trailing "..."
                    newText = fullText.subSequence(0, lastLineEnd - 3);
                }
                // The "..." suffix is added only when the cut text is a SpannableStringBuilder;
                // other CharSequence types are shown cut without it.
                if (newText instanceof SpannableStringBuilder) {
                    ((SpannableStringBuilder) newText).append("...");
                }
                // The listener is removed here, so the layout pass caused by the shortened text
                // does not cut it again.
                TextViewUtil.removeLayoutListenerFrom(TextViewUtil.INSTANCE, this.textView.getViewTreeObserver(), this);
                this.textView.setText(newText);
            } else {
                // The listener is also removed once the text fits within maxLines.
                TextViewUtil.removeLayoutListenerFrom(TextViewUtil.INSTANCE, this.textView.getViewTreeObserver(), this);
            }
        }
    }
}
