/*
 * Draws an animated pie or donut chart with leader-line labels on both sides. Items come in
 * through addItem, and geometry comes from onSizeChanged, which sets radius and outerBounds. On
 * attach a ValueAnimator runs from 0 to 720 over animDuration, and its listener sets animAngle,
 * fillRatio and labelAlpha before requesting a redraw. onDraw stores the canvas and calls drawPie,
 * which derives each slice's sweepAngle, fills slices up to animAngle and sorts items into
 * leftItems and rightItems. Only when animAngle is 360 does drawLabels use those lists to draw
 * lines and text.
 */
package com.eldatro.riskconsult.widget.pie;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.LinearInterpolator;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.List;

public class PieChartView extends View {

    public int width;//view的宽，
    public int height;//view的高。
    /**
     * Set in onSizeChanged to a third of the smaller side; slice, label and divider geometry all
     * scale from it.
     */
    public int radius;//圆的半径。

    public List<ItemType> items; //数据项
    /**
     * Rebuilt by drawPie on every frame from slice centres in the left half (canvas angles 90 to
     * 270), then read by drawLabels.
     */
    public List<ItemType> leftItems; // 左侧label
    public List<ItemType> rightItems; // 右侧label

    /**
     * Square of side 2*radius centred in the view; explodedBounds is the same square shifted along
     * a slice's centre direction.
     */
    public RectF outerBounds;
    public RectF explodedBounds;
    public PathMeasure pathMeasure = new PathMeasure(); // 用于截取标签线动画的路径。
    public Path segmentPath = new Path();

    /**
     * Start edge of the first slice, kept so its divider can be redrawn after the last slice
     * paints over part of it.
     */
    public Point cellPoint; // 首条单元格线的端点
    public int cellWidth = 0;

    /**
     * Fraction of radius, clamped to 0..1 by setInnerRadius; a positive value cuts a
     * background-coloured hole, giving a donut.
     */
    public float innerRadius = 0;

    public Point endPoint = new Point(); // 标签线终点
    public Point arcPoint = new Point(); // 圆弧连接点
    public Point elbowPoint = new Point(); // 弯折点
    public List<Point> anchorPoints; // 标签点位

    public Path mPath;
    public Paint mPaint;
    /**
     * Held only while onDraw runs, so drawPie and drawLabels can draw without taking a parameter.
     */
    public Canvas canvas;
    public Point edgePoint = new Point(); // 圆边缘点位

    /**
     * Share of each leader line that is drawn; it grows from 0 to 1 during the animation's second
     * half.
     */
    public float fillRatio;
    public float animAngle = 0; // 当前动画画到的角度

    public int backgroundColor = Color.WHITE;
    public int textSize = 30; // 文字大小
    public int textPadding = 8; // 文字和线间距
    public int labelAlpha; // 标签透明度

    /**
     * Distance each slice is pushed outward from the centre; when positive, dividers and the inner
     * circle are skipped.
     */
    public float explodeOffset; // 分离的偏移量。

    public ValueAnimator valueAnimator;

    /**
     * Canvas angles run clockwise from three o'clock, so -90 starts the first slice at twelve
     * o'clock.
     */
    public int startAngle = -90; // 初始角度
    /**
     * Read only in onAttachedToWindow, so a change made after attach takes effect on the next
     * attach.
     */
    public long animDuration = 1000; // 动画时长

    public PieChartView(Context context) {
        super(context);
        init();
    }

    public PieChartView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    /**
     * Called from both constructors, so the lists and bounds exist before addItem or either draw
     * pass uses them.
     */
    public final void init() {
        mPath = new Path();
        mPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.DITHER_FLAG);
        outerBounds = new RectF();
        explodedBounds = new RectF();

        items = new ArrayList<>();
        leftItems = new ArrayList<>();
        rightItems = new ArrayList<>();
        anchorPoints = new ArrayList<>();
    }

    /**
     * One slice: its label text, raw value, fill colour, and the sweepAngle that drawPie derives
     * from the value.
     */
    public static class ItemType {

        public static final DecimalFormat percentFormat = new DecimalFormat("0.0%");
        public int color;
        public int value; // 数值
        public String type;

        /**
         * Degrees, recomputed on each drawPie as value times 360 over the sum of all values.
         */
        public float sweepAngle;

        public ItemType(String type, int value, int color) {
            this.type = type;
            this.value = value;
            this.color = color;
        }

        public int getValue() {
            return value;
        }

        /**
         * sweepAngle holds the slice sweep in degrees, so a 90° slice gives 90/360 → "25.0%".
         */
        public String getPercent() {
            return percentFormat.format(sweepAngle / 360F);
        }

    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();

        // The first 360 units sweep the pie and the next 360 grow the labels; e.g. value 630 gives
        // fillRatio 0.75 and labelAlpha (0.25 / 0.5) * 255 = 127.
        valueAnimator = ValueAnimator.ofFloat(0, 360F * 2); // 两个圈
        valueAnimator.setDuration(animDuration);
        valueAnimator.setInterpolator(new LinearInterpolator());
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (float) animation.getAnimatedValue();
                if (value < 360F) { // 动画第一个周期，一点点画出扇形，而标签不显示也不动
                    animAngle = value;
                    fillRatio = 0;
                    labelAlpha = 0;
                } else if (value >= 360F) { // 第二个周期，标签一点点画出来
                    animAngle = 360F;
                    fillRatio = (value - 360F) / 360F;
                    if (fillRatio > 0.5F) { // 标签线动画一半后，标签出现
                        labelAlpha = (int) ((fillRatio - 0.5F) / 0.5F * 255);
                    } else { // 否则仍不显示
                        labelAlpha = 0;
                    }
                } else if (value == 720F) { // 动画结束
                    animAngle = 360F;
                    fillRatio = 1F;
                    labelAlpha = 255; // alpha 255
                }
                postInvalidate();
            }
        });
        valueAnimator.start();

    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (valueAnimator != null) {
            // Stops frame updates after detach; a later attach builds and starts a fresh animator
            // from zero.
            valueAnimator.cancel();
        }
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        try {
            this.canvas = canvas;
            // drawLabels reads the leftItems and rightItems that drawPie has just rebuilt, so the
            // pie pass must run first.
            drawPie();
            if (animAngle == 360F) { // 动画结束
                drawLabels();
            }
        } catch (Exception e) {
            // A failure in either pass is printed, and the frame keeps whatever was drawn before
            // it.
            e.printStackTrace();
        }
    }

    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;

        // E.g. a 900x600 view gives radius 200 and bounds (250, 100, 650, 500).
        radius = Math.min(width, height) / 3;
        outerBounds.set(width / 2 - radius, height / 2 - radius, width / 2 + radius, height / 2 + radius);
    }

    /**
     * 重置画笔设置。
     */
    public void resetPaint() {
        // Clears the style, colour, stroke and text settings left by earlier drawing; reset also
        // drops anti-aliasing and dither, so both are set again.
        mPaint.reset();
        mPaint.setAntiAlias(true); //抗锯齿
        mPaint.setDither(true); //使用高斯抖动
        mPaint.setAlpha(0x100);
    }

    /* ----------------------------------- 数据 api -------------------------------------------- */

    /**
     * 设置动画时长。
     */
    public void setAnimDuration(long duration) {
        this.animDuration = duration;
    }

    /**
     * Used both as the canvas fill and as the colour of the dividers and the inner circle, so
     * those read as gaps.
     */
    public void setBackGroundColor(int color) {
        this.backgroundColor = color;
    }

    /**
     * 单个间隙
     */
    public void setCell(int cell) {
        // Stroke width of the background-coloured dividers between slices; zero draws none.
        this.cellWidth = cell;
    }

    /**
     * 内圈半径。
     *
     * @param innerRadius 百分比 0 ~ 1
     */
    public void setInnerRadius(float innerRadius) {
        // Out-of-range values are clamped: 1.5 becomes 1, a hole the size of the pie, and -0.2
        // becomes 0, no hole.
        if (innerRadius > 1) {
            innerRadius = 1;
        } else if (innerRadius < 0) {
            innerRadius = 0;
        }
        this.innerRadius = innerRadius;
    }

    /**
     * 设置标签大小。
     */
    public void setItemTextSize(int textSize) {
        // Size of the item name; the percentage below it uses four fifths of this.
        this.textSize = textSize;
    }

    @Deprecated
    public void setPieCell(int cell) {
        // Same effect as setCell.
        this.cellWidth = cell;
    }

    /**
     * 设置文字和线的间距
     *
     * @param padding
     */
    public void setTextPadding(int padding) {
        // Gap between the line and the name above it; the percentage sits (textSize + textPadding)
        // * 4/5 below the line.
        this.textPadding = padding;
    }

    /**
     * 添加数据项
     *
     * @param item
     */
    public void addItem(ItemType item) {
        if (items != null) {
            items.add(item);
        }
    }

    /**
     * 清空数据项
     */
    public void clearItems() {
        // Only items needs clearing here, because drawPie empties and refills the side lists on
        // every frame.
        this.items.clear();
    }

    /**
     * 绘制饼型图
     */
    public final void drawPie() {
        // Has something to draw on only when called from onDraw, which stores the canvas first.
        if (canvas == null) {
            return;
        }
        canvas.drawColor(backgroundColor);
        mPaint.setStyle(Paint.Style.FILL);
        // With no items the sum is 0 and anglePerValue becomes infinite, but the slice loop then
        // never runs.
        int valueSum = 0; //总数值
        for (ItemType item : items) {
            valueSum += item.getValue();
        }

        // E.g. values 1 and 3 give 90 degrees per unit, so sweeps of 90 and 270.
        float anglePerValue = 360f / valueSum; // 每一份的角度
        float startAngle = this.startAngle; // 起始角度
        float angle = 0F;

        leftItems.clear();
        rightItems.clear();
        anchorPoints.clear();

        for (ItemType item : items) {
            item.sweepAngle = anglePerValue * item.getValue();

            // Adding 90 degrees and using sin for x and -cos for y yields (cos a, sin a), the
            // canvas point at angle a, here the slice's start edge.
            double radian = (90F + startAngle) / 360.0 * (Math.PI * 2);

            edgePoint.set(
                    (int) (width / 2 + radius * Math.sin(radian)),
                    (int) (height / 2 - radius * Math.cos(radian)));

            // 计算单元格的顶点位置。
            if (cellWidth > 0) {
                // Only the first slice still has startAngle equal to the field, so its edge is
                // stored just once.
                if (startAngle == this.startAngle) { // 首个
                    this.cellPoint = new Point(edgePoint);
                }
            }

            float centerAngle = startAngle + item.sweepAngle / 2;
            double centerRadian = centerAngle / 360.0 * (Math.PI * 2);

            double centerX = Math.sin(centerRadian);
            double centerY = Math.cos(centerRadian);

            // After negation centerY is -cos of the centre angle, which is positive only in the
            // left half; a slice centred at 180 goes left, one centred at 0 goes right.
            centerX = -centerX;
            centerY = -centerY;

            if (centerY > 0) { // 左侧
                leftItems.add(item);
            } else {
                rightItems.add(item);
            }

            // 计算画扇形的部分。
            angle += Math.abs(item.sweepAngle);
            mPaint.setStyle(Paint.Style.FILL);
            mPaint.setColor(item.color);

            // 分离的情况下，画一个局部的扇型。比较复杂。
            if (explodeOffset > 0) {
                // Shifts the square by explodeOffset along (cos, sin) of the slice centre, which
                // moves the slice outward.
                explodedBounds.set(
                        outerBounds.left - (float) (explodeOffset * centerY),
                        outerBounds.top - (float) (explodeOffset * centerX),
                        outerBounds.right - (float) (explodeOffset * centerY),
                        outerBounds.bottom - (float) (explodeOffset * centerX));
                // angle is the running end of this slice; slices that end within animAngle are
                // drawn whole.
                if (angle <= animAngle) {
                    canvas.drawArc(explodedBounds, startAngle, item.sweepAngle, true, mPaint);
                } else {
                    // The slice that crosses animAngle is cut there: with two 90-degree slices and
                    // animAngle 135, the second gets 90 - |135 - 180| = 45 degrees. The loop then
                    // stops, so later slices are neither drawn nor sorted.
                    float subAngle = animAngle - angle;
                    subAngle = item.sweepAngle - Math.abs(subAngle);
                    canvas.drawArc(explodedBounds, startAngle, subAngle, true, mPaint);
                    break;
                }
            } else {
                if (angle <= animAngle) {
                    canvas.drawArc(outerBounds, startAngle, item.sweepAngle, true, mPaint);
                } else {
                    float subAngle = animAngle - angle; // 这时负数。
                    subAngle = item.sweepAngle - Math.abs(subAngle);
                    canvas.drawArc(outerBounds, startAngle, subAngle, true, mPaint);
                    break;
                }
            }

            // Advanced only after a whole slice, so the next slice starts where this one ended.
            startAngle = startAngle + item.sweepAngle; // 下一个起始角度。

            // 画单元格线。
            if (cellWidth > 0 && explodeOffset == 0) {
                // Divider along this slice's start edge, drawn once both neighbouring fills are
                // down, except at the first edge, which the last slice later overlaps.
                mPaint.setColor(backgroundColor);
                mPaint.setStrokeWidth(cellWidth);
                canvas.drawLine(getWidth() / 2, getHeight() / 2, edgePoint.x, edgePoint.y, mPaint);
            }
        }

        // 补一个单元格线。
        if (cellWidth > 0 && cellPoint != null && explodeOffset == 0) {
            // Redraws the first slice's start edge, half of which the last slice painted over.
            mPaint.setColor(backgroundColor);
            mPaint.setStrokeWidth(cellWidth);
            canvas.drawLine(getWidth() / 2, getHeight() / 2, cellPoint.x, cellPoint.y, mPaint);
        }

        mPaint.setStyle(Paint.Style.FILL);
        mPaint.setColor(backgroundColor);

        // 画中心圆
        if (innerRadius > 0 && explodeOffset == 0) {
            // E.g. innerRadius 0.5 with radius 200 covers the centre with a background circle of
            // radius 100.
            canvas.drawCircle(width / 2, height / 2, radius * innerRadius, mPaint);
        }
    }

    /**
     * 画标签。
     */
    public final void drawLabels() {
        resetPaint();

        // Restarts from the field value and adds up the sweeps of the right items, then the left
        // items, to place each arc point.
        float startAngle = this.startAngle; // 起始角度
        float angle = 0F;

        // Vertical spacing that spreads one side's labels over 2*radius; e.g. radius 200 with
        // three right items gives 200, putting lines at the top, centre and bottom of the pie.
        int labelMargin = radius;

        int rn = rightItems.size();
        if (rn > 1) {
            labelMargin = radius * 2 / (rn - 1);
        }

        // 由内到外
        for (int i = 0; i < rn; i++) {

            mPath.reset();
            ItemType rightItem = rightItems.get(i);
            float centerAngle = startAngle + rightItem.sweepAngle / 2;
            double centerRadian = centerAngle / 360.0 * (Math.PI * 2);

            // Same (cos, sin) mapping as drawPie, giving the rim point at the slice centre.
            arcPoint.set(
                    (int) (width / 2 + radius * Math.cos(centerRadian)),
                    (int) (height / 2 + radius * Math.sin(centerRadian)));

            // 标签线位置。
            elbowPoint.set((int) (width / 2 + radius * 1.2F), (int) (height / 2 - radius + labelMargin * i));
            // The leader runs from the rim to an elbow 1.2*radius right of centre, then flat to
            // 98% of the width.
            endPoint.set((int) (width * 0.98F), elbowPoint.y);

            mPath.moveTo(arcPoint.x, arcPoint.y);
            mPath.lineTo(elbowPoint.x, elbowPoint.y);
            mPath.lineTo(endPoint.x, endPoint.y);

            resetPaint();
            mPaint.setStrokeWidth(2F);
            mPaint.setColor(rightItem.color);
            mPaint.setStyle(Paint.Style.STROKE);

            // 设置标签线动画
            pathMeasure.setPath(mPath, false);

            segmentPath.reset();
            // Keeps the first fillRatio share of the path length, so the line grows outward from
            // the rim.
            pathMeasure.getSegment(0, pathMeasure.getLength() * fillRatio, segmentPath, true);
            canvas.drawPath(segmentPath, mPaint);
            startAngle += rightItem.sweepAngle;

            if (labelAlpha > 0) { // 开始画文字。
                mPaint.setTextSize(textSize);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setAlpha(labelAlpha);
                // The name is centred above the flat segment, and the percentage, in smaller text,
                // below it.
                canvas.drawText(rightItem.type, elbowPoint.x + (endPoint.x - elbowPoint.x) / 2, elbowPoint.y - textPadding, mPaint);
                mPaint.setTextSize(textSize * 4 / 5);
                canvas.drawText(rightItem.getPercent(), elbowPoint.x +
                        (endPoint.x - elbowPoint.x) / 2, elbowPoint.y + (textSize + textPadding) * 4 / 5, mPaint);
            }
        }


        // 左侧数据。
        int ln = leftItems.size();
        if (ln > 1) {
            labelMargin = radius * 2 / (ln - 1);
        } else {
            labelMargin = radius;
        }
        //由内到外
        for (int i = 0; i < ln; i++) {
            mPath.reset();
            ItemType leftType = leftItems.get(i);
            float centerAngle = startAngle + leftType.sweepAngle / 2;
            double centerRadian = centerAngle / 360.0 * (Math.PI * 2);
            arcPoint.set(
                    (int) (width / 2 + radius * Math.cos(centerRadian)),
                    (int) (height / 2 + radius * Math.sin(centerRadian)));

            // 标签线的位置。
            elbowPoint.set((int) (width / 2 - radius * 1.2f), (int) (height / 2 - radius + labelMargin * (ln - 1 - i)));
            // Mirrors the right side: the elbow is 1.2*radius left of centre, the line ends at 2%
            // of width, and (ln - 1 - i) puts the first left item lowest.
            endPoint.set((int) (width * 0.02F), elbowPoint.y);

            mPath.moveTo(arcPoint.x, arcPoint.y);
            mPath.lineTo(elbowPoint.x, elbowPoint.y);
            mPath.lineTo(endPoint.x, endPoint.y);

            resetPaint();
            // 画标签线
            mPaint.setStrokeWidth(2f);
            mPaint.setColor(leftType.color);
            mPaint.setAntiAlias(true); //抗锯齿
            mPaint.setDither(true); //使用高斯抖动
            mPaint.setStyle(Paint.Style.STROKE);

            // 设置标签线动画
            pathMeasure.setPath(mPath, false);
            segmentPath.reset();
            pathMeasure.getSegment(0, pathMeasure.getLength() * fillRatio, segmentPath, true);
            canvas.drawPath(segmentPath, mPaint);
            startAngle += leftType.sweepAngle;

            if (labelAlpha > 0) { // 开始画文字。
                mPaint.setTextSize(textSize);
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setTextAlign(Paint.Align.CENTER);
                mPaint.setAlpha(labelAlpha);
                canvas.drawText(leftType.type, elbowPoint.x + (endPoint.x - elbowPoint.x) / 2, elbowPoint.y - textPadding, mPaint);
                mPaint.setTextSize(textSize * 4 / 5); // 副标题
                canvas.drawText(leftType.getPercent(), elbowPoint.x + (endPoint.x - elbowPoint.x) / 2, elbowPoint.y + (textSize + textPadding) * 4 / 5, mPaint);
            }
        }

        // When labelAlpha reaches 255 on the last frame, items and the side lists are emptied, so
        // any later redraw shows only the background until items are added again.
        if (labelAlpha == 255) { // 动画结束。
            clearItems();
            leftItems.clear();
            rightItems.clear();
            anchorPoints.clear();
        }
    }
}
