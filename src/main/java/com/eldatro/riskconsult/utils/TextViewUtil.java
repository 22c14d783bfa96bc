package com.eldatro.riskconsult.utils;

import android.view.ViewTreeObserver;
import android.widget.TextView;

public final class TextViewUtil {

    public static final TextViewUtil INSTANCE = new TextViewUtil();

    /**
     * Static entry point that forwards to the given instance.
     */
    public static final void removeLayoutListenerFrom(TextViewUtil util, ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {
        util.removeLayoutListener(viewTreeObserver, listener);
    }

    /** 文字超过 maxLines 行时截断并加"..." */
    public static void setMaxEcplise(TextView textView, CharSequence text, int maxLines) {
        textView.setText(text);
        textView.getViewTreeObserver().addOnGlobalLayoutListener(new TextViewUtil$setMaxEcplise$1(textView, text, maxLines));
    }

    public final void removeLayoutListener(ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // A null observer is ignored.
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(listener);
        }
    }
}
