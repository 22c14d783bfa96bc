// Stand-in for UltraViewPager 1.0.7.8 (served only on the support library): an androidx ViewPager banner with infinite loop, auto scroll and a dot indicator.
package com.tmall.ultraviewpager;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

public class UltraViewPager extends FrameLayout {
    public enum ScrollMode { HORIZONTAL }

    public enum Orientation { HORIZONTAL, VERTICAL }

    /** 循环时页数放大的倍数，起始页在正中 */
    private static final int LOOP_MULTIPLE = 400;
    private final ViewPager viewPager;
    private LoopAdapter loopAdapter;
    private final DataSetObserver observer = new DataSetObserver() {
        @Override
        public void onChanged() {
            loopAdapter.notifyDataSetChanged();
            if (indicator != null) indicator.requestLayout();
        }
    };
    private final Runnable autoScroll = new Runnable() {
        @Override
        public void run() {
            int count = loopAdapter == null ? 0 : loopAdapter.getCount();
            if (count > 1) viewPager.setCurrentItem((viewPager.getCurrentItem() + 1) % count, true);
            postDelayed(this, autoScrollInterval);
        }
    };
    private ScrollMode scrollMode = ScrollMode.HORIZONTAL;
    private PagerAdapter adapter;
    private boolean infiniteLoop;
    private int autoScrollInterval;
    private UltraViewPagerIndicator indicator;

    public UltraViewPager(Context context) {
        this(context, null);
    }

    public UltraViewPager(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public UltraViewPager(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        viewPager = new ViewPager(context);
        addView(viewPager, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    public ScrollMode getScrollMode() {
        return scrollMode;
    }

    public void setScrollMode(ScrollMode scrollMode) {
        // The mode is only stored; pages always scroll horizontally here, while the library also
        // scrolls vertically in its vertical mode.
        this.scrollMode = scrollMode;
    }

    public PagerAdapter getAdapter() {
        return adapter;
    }

    public void setAdapter(PagerAdapter adapter) {
        if (this.adapter != null) this.adapter.unregisterDataSetObserver(observer);
        this.adapter = adapter;
        adapter.registerDataSetObserver(observer);
        loopAdapter = new LoopAdapter(adapter);
        viewPager.setAdapter(loopAdapter);
        toFirstPage();
    }

    public void setInfiniteLoop(boolean infiniteLoop) {
        this.infiniteLoop = infiniteLoop;
        if (loopAdapter == null) return;
        loopAdapter.notifyDataSetChanged();
        toFirstPage();
    }

    private void toFirstPage() {
        viewPager.setCurrentItem(loopAdapter.getCount() > realCount() ? realCount() * (LOOP_MULTIPLE / 2) : 0, false);
        if (indicator != null) indicator.requestLayout();
    }

    /** 每隔 intervalInMillis 毫秒翻到下一页；按住时暂停 */
    public void setAutoScroll(int intervalInMillis) {
        autoScrollInterval = intervalInMillis;
        removeCallbacks(autoScroll);
        postDelayed(autoScroll, intervalInMillis);
    }

    public UltraViewPagerIndicator initIndicator() {
        if (indicator != null) removeView(indicator);
        indicator = new UltraViewPagerIndicator(this);
        return indicator;
    }

    public UltraViewPagerIndicator getIndicator() {
        return indicator;
    }

    ViewPager getViewPager() {
        return viewPager;
    }

    int realCount() {
        return adapter == null ? 0 : adapter.getCount();
    }

    /** 当前页在原 adapter 里的位置 */
    int getCurrentItem() {
        return realCount() == 0 ? 0 : viewPager.getCurrentItem() % realCount();
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (autoScrollInterval > 0) {
            int action = ev.getActionMasked();
            if (action == MotionEvent.ACTION_DOWN) removeCallbacks(autoScroll);
            else if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) setAutoScroll(autoScrollInterval);
        }
        return super.dispatchTouchEvent(ev);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (autoScrollInterval > 0) setAutoScroll(autoScrollInterval);
    }

    @Override
    protected void onDetachedFromWindow() {
        removeCallbacks(autoScroll);
        super.onDetachedFromWindow();
    }

    /** 把原 adapter 的页重复 LOOP_MULTIPLE 遍，实现无限循环 */
    private class LoopAdapter extends PagerAdapter {
        private final PagerAdapter adapter;

        LoopAdapter(PagerAdapter adapter) {
            this.adapter = adapter;
        }

        private int inner(int position) {
            int count = adapter.getCount();
            return count == 0 ? position : position % count;
        }

        @Override
        public int getCount() {
            int count = adapter.getCount();
            return infiniteLoop && count > 1 ? count * LOOP_MULTIPLE : count;
        }

        @NonNull
        @Override
        public Object instantiateItem(@NonNull ViewGroup container, int position) {
            return adapter.instantiateItem(container, inner(position));
        }

        @Override
        public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
            adapter.destroyItem(container, inner(position), object);
        }

        @Override
        public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
            return adapter.isViewFromObject(view, object);
        }

        @Override
        public int getItemPosition(@NonNull Object object) {
            return POSITION_NONE;
        }

        @Override
        public void startUpdate(@NonNull ViewGroup container) {
            adapter.startUpdate(container);
        }

        @Override
        public void finishUpdate(@NonNull ViewGroup container) {
            adapter.finishUpdate(container);
        }
    }
}
