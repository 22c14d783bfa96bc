/*
 * Turns touch input and programmatic requests into horizontal scroll distances for a
 * ScrollingListener. Drags are reported directly from onTouchEvent. Flings and smoothScrollBy
 * drive a Scroller that animationHandler polls with self-reposting messages. An animate chain ends
 * with onScrollEnd and hands over to a stop chain, which sends onStopped; the scrolling flag pairs
 * that with onStarted.
 */
package com.eldatro.riskconsult.widget.rule

import android.content.Context
import android.os.Handler
import android.os.Message
import android.view.GestureDetector
import android.view.MotionEvent
import android.widget.Scroller
import kotlin.math.abs

class RuleScroller(
    private val context: Context,
    private val listener: ScrollingListener
) {

    companion object {
        private const val DEFAULT_FRICTION = 0.05f
        private const val DEFAULT_DURATION = 400
        private const val MESSAGE_ANIMATE = 0 // 惯性
        private const val MESSAGE_STOP = 1 // 停止
        private const val MIN_DELTA_FOR_SCROLLING = 10f // 移动10才算滑动
    }

    /**
     * Built on first use with the calling thread's Looper. Each message reports delta =
     * scrollOffset - currX, so the listener gets the opposite of the scroller's motion: currX
     * moving from 0 to 30 reports -30.
     */
    private val animationHandler: Handler by lazy { Handler(object: Handler.Callback{
        override fun handleMessage(msg: Message?): Boolean {
            scroller.computeScrollOffset()
            val currX = scroller.currX
            val delta = scrollOffset - currX
            scrollOffset = currX
            if (delta != 0) {
                listener.onScrolled(delta)
            }

            // scrolling is not finished when it comes to final X
            // so, finish it manually
            if (abs(currX - scroller.finalX) < 1) {
                scrollOffset = scroller.finalX
                scroller.forceFinished(true)
            }
            if (!scroller.isFinished) {
                // Reposting the same what keeps an animate chain animate and a stop chain stop.
                animationHandler.sendEmptyMessage(msg!!.what)
            } else if (msg!!.what == MESSAGE_ANIMATE) {
                listener.onScrollEnd()
                // The scroller is already finished, so the first stop message reports no delta and
                // reaches the onStopped branch.
                startAnimation(MESSAGE_STOP)
            } else {
                if(scrolling) {
                    listener.onStopped()
                    scrolling = false
                }
            }
            return true
        }
    }) }
    private var scrolling = false
    private var downX = 0f
    private var lastTouchX = 0f

    private val gestureListener: GestureDetector.SimpleOnGestureListener by lazy {
        object: GestureDetector.SimpleOnGestureListener(){
            override fun onScroll(
                e1: MotionEvent?,
                e2: MotionEvent?,
                distanceX: Float,
                distanceY: Float
            ): Boolean {
                return true
            }

            override fun onFling(
                e1: MotionEvent?,
                e2: MotionEvent?,
                velocityX: Float,
                velocityY: Float
            ): Boolean {
                // Starting at 0 with scrollOffset cleared keeps deltas relative to this fling.
                // Negating velocity means a rightward fling lowers currX, so the handler reports
                // positive distances, matching drag direction.
                scrollOffset = 0
                scroller.fling(
                    0,
                    scrollOffset,
                    (-velocityX).toInt(),
                    0,
                    -Int.MAX_VALUE,
                    Int.MAX_VALUE,
                    0,
                    0
                )
                startAnimation(MESSAGE_ANIMATE)
                return true
            }
        }
    }

    private val gestureDetector: GestureDetector by lazy {
        GestureDetector(context, gestureListener).apply {
            setIsLongpressEnabled(true)
        }
    }

    private fun stopAnimation() {
        animationHandler.removeMessages(MESSAGE_ANIMATE)
        animationHandler.removeMessages(MESSAGE_STOP)
    }

    private fun startAnimation(what: Int) {
        // Clearing pending messages first keeps only one chain running.
        stopAnimation()
        animationHandler.sendEmptyMessage(what)
    }

    private val scroller: Scroller by lazy {
        Scroller(context).apply {
            setFriction(DEFAULT_FRICTION)
        }
    }

    var scrollOffset = 0

    /**
     * Because the handler inverts the scroller's motion, a distance of 100 reaches the listener as
     * deltas summing to -100.
     */
    fun smoothScrollBy(distance: Int, time: Int) {
        scroller.forceFinished(true)
        scrollOffset = 0
        scroller.startScroll(0, 0, distance, 0, if (time != 0) time else DEFAULT_DURATION)
        startAnimation(MESSAGE_ANIMATE)

        // started
        if (!scrolling) {
            scrolling = true
            listener.onStarted()
        }
    }

    fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                lastTouchX = event.x
                downX = event.x
                scroller.forceFinished(true)
                stopAnimation()
            }

            MotionEvent.ACTION_MOVE -> {
                //移动10才算滑动
                val distance = (event.x - lastTouchX).toInt()
                // The threshold is measured from downX. After a down at 100, a move to 105 reports
                // nothing, while 112 reports 12, so the first 10 pixels are not lost.
                if (abs(downX - event.x) > MIN_DELTA_FOR_SCROLLING && distance != 0) {
                    if (!scrolling) {
                        // started
                        scrolling = true
                        listener.onStarted()
                    }
                    listener.onScrolled(distance)
                    lastTouchX = event.x
                }
            }
            MotionEvent.ACTION_UP -> {
                // A release within 10 pixels of downX counts as a tap.
                if (abs(downX - event.x) > MIN_DELTA_FOR_SCROLLING) {
                } else {
                    listener.onTap(event.x, event.y)
                }
            }
        }

        // If the detector does not mark the release handled, as when no fling starts, the scroll
        // ends here. A fling ends through its animate chain instead.
        if (!gestureDetector.onTouchEvent(event) && event.action == MotionEvent.ACTION_UP) {
            listener.onScrollEnd()
            startAnimation(MESSAGE_STOP)
        }
        return true
    }

    interface ScrollingListener {
        /**
         * Scrolling started
         */
        fun onStarted()

        /**
         * Scrolling ended
         */
        fun onScrollEnd()

        /**
         * Scrolling is in progress
         */
        fun onScrolled(distance: Int)

        /**
         * Scrolling is stopped
         */
        fun onStopped()

        /**
         * Touch
         */
        fun onTap(x: Float, y: Float)
    }



}
