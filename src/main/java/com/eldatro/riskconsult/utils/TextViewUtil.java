package com.eldatro.riskconsult.utils;

import android.view.ViewTreeObserver;

public final class TextViewUtil {

    public static final TextViewUtil INSTANCE = new TextViewUtil();

    /**
     * Static entry point that forwards to the given instance.
     */
    public static final void removeLayoutListenerFrom(TextViewUtil util, ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {
        util.removeLayoutListener(viewTreeObserver, listener);
    }

    public final void removeLayoutListener(ViewTreeObserver viewTreeObserver, ViewTreeObserver.OnGlobalLayoutListener listener) {
        // A null observer is ignored.
        if (viewTreeObserver != null) {
            viewTreeObserver.removeOnGlobalLayoutListener(listener);
        }
    }
}
