/*
 * View helpers: a per-View click throttle, a tap listener for a list's blank space, capture of a
 * view's on-screen pixels into a Bitmap, a default WebView client, and showing the empty state of
 * the first MultipleStatusView under a Fragment's view. Only the throttle keeps state, in a map
 * shared by every View that calls it. toBitmap hands back its result through a callback. On API 26
 * and above that callback comes later, on the main looper, once PixelCopy finishes.
 */
package com.eldatro.riskconsult.ext

import android.annotation.SuppressLint
import android.app.Activity
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Rect
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.PixelCopy
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.core.view.children
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.classic.common.MultipleStatusView
import java.util.WeakHashMap

/**
 * Keys are held weakly, so a View that is no longer referenced elsewhere can be collected and its
 * last-click entry goes with it.
 */
private val lastClickTimes = WeakHashMap<View, Long>()

/** 防止重复点击：同一个 View 距上次放行不足 500ms 时返回 false */
fun isNotFastClick(view: View): Boolean {
    // elapsedRealtime is monotonic, so changing the wall clock can neither open nor block the 500
    // ms window.
    val now = SystemClock.elapsedRealtime()
    val last = lastClickTimes[view]
    // Example: a click passes at 1000 ms. A tap at 1300 gives 300 < 500, returns false and leaves
    // the stored time alone. A tap at 1500 gives 500, passes, and becomes the new reference.
    if (last != null && now - last < 500) return false
    lastClickTimes[view] = now
    return true
}

/** 点在列表空白处（没有被子 View 消费的单击）时回调 listener */
@SuppressLint("ClickableViewAccessibility")
fun RecyclerView.setOnClick(listener: View.OnClickListener) {
    val detector = GestureDetector(context, object : GestureDetector.SimpleOnGestureListener() {
        // Runs on the up of a plain tap, and the listener receives the RecyclerView itself as the
        // clicked View.
        override fun onSingleTapUp(e: MotionEvent): Boolean = true.also { listener.onClick(this@setOnClick) }
    })
    // Returning false leaves every event to the RecyclerView's own handling, so scrolling still
    // works while the detector only watches.
    setOnTouchListener { _, event -> detector.onTouchEvent(event); false }
}

/** 截取 View 在窗口上显示的画面 */
fun View.toBitmap(activity: Activity, onBitmap: (Bitmap) -> Unit) {
    // Needs a laid-out view: createBitmap throws IllegalArgumentException when width or height is
    // 0.
    val bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    // Below API 26 the Window-based PixelCopy.request is unavailable, so the view draws itself
    // into the bitmap and the callback runs at once on the calling thread.
    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.O) return onBitmap(bitmap.also { draw(Canvas(it)) })
    // Window coordinates, not screen ones, because PixelCopy's source rect is measured in the
    // window. Example: a 1080x600 view at (0, 200) copies rect (0, 200, 1080, 800).
    val xy = IntArray(2).also { getLocationInWindow(it) }
    // The copy is asynchronous. On any result other than SUCCESS, onBitmap is not called at all.
    PixelCopy.request(activity.window, Rect(xy[0], xy[1], xy[0] + width, xy[1] + height), bitmap,
        { if (it == PixelCopy.SUCCESS) onBitmap(bitmap) }, Handler(Looper.getMainLooper()))
}

/** 页面内的链接在本 WebView 中打开 */
fun WebView.initWebView() {
    // With a WebViewClient set, link navigation loads inside this WebView. Without any client,
    // WebView hands URLs to the system instead.
    webViewClient = WebViewClient()
}

/** 显示空布局；layoutId 为自定义的空布局 */
fun Fragment.showEmpty(layoutId: Int? = null) {
    // Does nothing when the fragment has no view yet or no MultipleStatusView is found. A custom
    // layout reuses the status view's own layoutParams.
    view?.findStatusView()?.run { if (layoutId == null) showEmpty() else showEmpty(layoutId, layoutParams) }
}

/**
 * Depth-first in child order. It returns this view if it is a MultipleStatusView, otherwise the
 * first match inside a ViewGroup's children, and null for leaves with no match.
 */
private fun View.findStatusView(): MultipleStatusView? =
    this as? MultipleStatusView ?: (this as? ViewGroup)?.children?.firstNotNullOfOrNull { it.findStatusView() }
