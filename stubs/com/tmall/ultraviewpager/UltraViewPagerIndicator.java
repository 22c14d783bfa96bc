// Stand-in for UltraViewPager 1.0.7.8 (served only on the support library): the dot indicator, configured builder-style and added by build().
package com.tmall.ultraviewpager;

import android.annotation.SuppressLint;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;

import androidx.viewpager.widget.ViewPager;

@SuppressLint("ViewConstructor")
public class UltraViewPagerIndicator extends View {
    private final UltraViewPager ultraViewPager;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private UltraViewPager.Orientation orientation = UltraViewPager.Orientation.HORIZONTAL;
    private int focusColor = 0xFFFFFFFF, normalColor = 0x80FFFFFF, radius, gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
    private int marginLeft, marginTop, marginRight, marginBottom;

    UltraViewPagerIndicator(UltraViewPager ultraViewPager) {
        super(ultraViewPager.getContext());
        this.ultraViewPager = ultraViewPager;
    }

    public UltraViewPagerIndicator setOrientation(UltraViewPager.Orientation orientation) {
        this.orientation = orientation;
        return this;
    }

    public UltraViewPagerIndicator setFocusColor(int focusColor) {
        this.focusColor = focusColor;
        return this;
    }

    public UltraViewPagerIndicator setNormalColor(int normalColor) {
        this.normalColor = normalColor;
        return this;
    }

    public UltraViewPagerIndicator setRadius(int radius) {
        this.radius = radius;
        return this;
    }

    public UltraViewPagerIndicator setMargin(int left, int top, int right, int bottom) {
        marginLeft = left;
        marginTop = top;
        marginRight = right;
        marginBottom = bottom;
        return this;
    }

    public UltraViewPagerIndicator setGravity(int gravity) {
        this.gravity = gravity;
        return this;
    }

    /** 按设置把指示器加到 UltraViewPager 上 */
    public void build() {
        FrameLayout.LayoutParams lp = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.WRAP_CONTENT, gravity);
        lp.setMargins(marginLeft, marginTop, marginRight, marginBottom);
        if (getParent() == null) {
            ultraViewPager.addView(this, lp);
            ultraViewPager.getViewPager().addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    invalidate();
                }
            });
        } else {
            setLayoutParams(lp);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = ultraViewPager.realCount();
        int length = count == 0 ? 0 : (count * 4 - 2) * radius, size = 2 * radius;
        boolean horizontal = orientation == UltraViewPager.Orientation.HORIZONTAL;
        setMeasuredDimension(horizontal ? length : size, horizontal ? size : length);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int current = ultraViewPager.getCurrentItem();
        for (int i = 0; i < ultraViewPager.realCount(); i++) {
            paint.setColor(i == current ? focusColor : normalColor);
            float along = radius + i * 4f * radius;
            if (orientation == UltraViewPager.Orientation.HORIZONTAL) canvas.drawCircle(along, radius, radius, paint);
            else canvas.drawCircle(radius, along, radius, paint);
        }
    }
}
