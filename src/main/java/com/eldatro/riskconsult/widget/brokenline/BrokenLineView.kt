/*
 * Draws a horizontally scrollable line chart with a dashed grid, value labels on the left, a text
 * label under each point and an optional gradient fill under the line. onSizeChanged sets the
 * content rectangle, the axis position and the starting horizontal offset. onDraw then lays each
 * dataList entry out at a fixed spacing from offsetX and rebuilds one hit region per point. The
 * gesture listener uses those regions to toggle isSelect, and uses drags to move offsetX within
 * limits computed during the last draw. In mode 2 points extend leftwards from the right side, and
 * dragging to the far end can ask scrollListener for more data.
 */
package com.eldatro.riskconsult.widget.brokenline

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.LinearGradient
import android.graphics.Paint
import android.graphics.Path
import android.graphics.PorterDuff
import android.graphics.PorterDuffXfermode
import android.graphics.Rect
import android.graphics.RectF
import android.graphics.Region
import android.graphics.Shader
import android.text.Layout
import android.text.StaticLayout
import android.text.TextPaint
import android.util.AttributeSet
import android.view.GestureDetector
import android.view.MotionEvent
import android.view.View
import com.eldatro.riskconsult.R
import kotlin.math.abs

class BrokenLineView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    /**
     * Horizontal distance in px between neighbouring points. It also sets the tap radius (10 + 200
     * / 3 with integer division = 76 px) and the scroll limits.
     */
    private val pointSpacing = 200//点间距
    /**
     * Vertical distance in px between grid lines, one line per diffY step of value.
     */
    private val gridSpacing = 120//网格间距

    /**
     * Recomputed on every draw from dataList.size and read by the scroll helpers: in mode 2 it is
     * the upper bound of offsetX, otherwise its negation is the lower bound.
     */
    private var maxOffsetX = 0F//最大偏移距离
    /**
     * Offset set in onSizeChanged; drags never move offsetX past it back toward the initial
     * position.
     */
    private var startOffsetX = 0F//起始偏移距离
    /**
     * X of the first data point. Point i sits at offsetX + i * pointSpacing in mode 1 and at
     * offsetX - i * pointSpacing otherwise.
     */
    private var offsetX = 0F//偏移距离
    /**
     * Set from the latest draw; the area fill drops from this x down to plotBottom.
     */
    private var lastPointX = 0F//记录最后一个点位X坐标
    /**
     * The maxOffsetX at which loadMore was last called, so holding the drag at one limit calls it
     * once. For example, 10 items stop at 2000; after 5 more items load, the next call comes at
     * 3000.
     */
    private var lastNotifiedOffsetX = 0F

    /**
     * Called only from mode 2 scrolling and only while haveMore is true.
     */
    var scrollListener : OnScrollListener? = null
    interface OnScrollListener{
        fun loadMore()
    }

    /**
     * Position of the previous event seen by dispatchTouchEvent, used to tell horizontal moves
     * from vertical ones.
     */
    private var lastTouchX = 0
    private var lastTouchY  = 0
    /**
     * Any value other than 2 takes the mode 1 branches in onDraw and onScroll, but onSizeChanged
     * sets offsetX only for 1 or 2.
     */
    private var mode = 2//显示模式：左移/右移:1,2
    /**
     * Value 1 draws a filled dot on a background-coloured halo and shows a tooltip when selected;
     * any other value draws a ring and a shadowColor circle when selected.
     */
    private var type = 1//点类型：类型一：半透明圆点，类型二：涵洞
    /**
     * gridLineCount and valueScale read this on each use, but textLeftBounds is measured from it
     * only once, when textPaint is created in init.
     */
    var maxValueY = 100F//最大值
    /**
     * Must be positive, since gridLineCount divides by it.
     */
    var diffY  = 20F//间距值 举例：5
    private var bgColor = Color.WHITE//背景颜色
    private var pointRadius = 10F//节点圆圈半径
    private var shadowColor = Color.parseColor("#80999999")
    private var shaderColor = Color.parseColor("#805185F6")
    private var subtitle = "正确率"

    /**
     * Replacing the list redraws, but changing items in place needs its own invalidate; onDown
     * does that after changing isSelect.
     */
    var dataList: MutableList<BrokenLineDataIm> = mutableListOf()
        set(value) {
            field = value
            invalidate()
        }

    /**
     * Lazy, but forced in init after the attributes are read, so both bounds below exist before
     * measuring and layout. The one paint serves all text, so each drawing step sets its own
     * alignment and colour first.
     */
    private val textPaint by lazy {
        TextPaint().apply {
            isAntiAlias = true
            textSize = 36f
            color = Color.parseColor("#999999")
            getTextBounds("2019.11", 0, 7, textBottomBounds)
            getTextBounds(maxValueY.toString(), 0, maxValueY.toString().length, textLeftBounds)
        }
    }

    /**
     * Its height reserves the strip for x labels under the plot; its width shifts the starting
     * offset in onSizeChanged.
     */
    private val textBottomBounds = Rect()//底部坐标文本显示区域
    /**
     * Its width reserves the column for y labels left of plotLeft.
     */
    private val textLeftBounds = Rect()//左侧数值文本显示区域

    /**
     * The colour is read on first use in onDraw, so an XML lineColor applies. onDraw switches it
     * to shadowColor for selected type 2 points and resets it for each point.
     */
    private val pointPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = pointColor
        }
    }

    /**
     * Background-coloured fill: the halo behind type 1 dots and the hollow centre of other types.
     */
    private val pointPaint2 by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            color = bgColor
        }
    }

    private var pointColor = Color.RED//节点圆圈颜色

    private val brokenLinePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = 3F
            color = pointColor
            style = Paint.Style.STROKE
        }
    }

    /**
     * After the line and points are drawn, covers the area left of plotLeft in the background
     * colour.
     */
    private val paintBack by lazy {
        Paint(Paint.ANTI_ALIAS_FLAG).apply {
            color = bgColor//背景色，
            style = Paint.Style.FILL
        }
    }

    /**
     * Content area inside the padding, set in onSizeChanged; layout and the drag start check both
     * use it.
     */
    private val mRectF by lazy { RectF() }//矩形
    /**
     * Scratch path reused for each point's tap circle.
     */
    private val pointPath by lazy { Path() }//圆形
    private val regionRectF by lazy { RectF() }//区域矩形
    /**
     * One region per point, rebuilt on each draw in dataList order, so onDown maps a region index
     * to the same dataList index.
     */
    private val regionList = mutableListOf<Region>()//区域列表
    /**
     * Rebuilt each draw; when showArea is true it is extended after stroking to close the fill.
     */
    private val linePath by lazy { Path() }//折线路径

    //获取XY的变化率
    private val valueScale get() = (gridLineCount - 1) * gridSpacing / (maxValueY - minValueY)

    /**
     * Vertical gradient from shaderColor at y = 100 to transparent at the content height, clamped
     * outside. It is created on the first fill, so it keeps the height it had then.
     */
    private val mShader by lazy { LinearGradient(0F, 100F, 0F, mRectF.height(), intArrayOf(shaderColor, 0x00000000), null, Shader.TileMode.CLAMP) }
    private val shaderPaint by lazy {
        Paint().apply {
            isAntiAlias = true
            style = Paint.Style.FILL
            shader = mShader
        }
    }

    /**
     * Fill paint in the point colour for the tooltip outline and box.
     */
    private val linePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = 3F
            strokeCap = Paint.Cap.ROUND // 圆形线帽
            color = pointColor
            style = Paint.Style.FILL
        }
    }

    /**
     * One-line bounds of the tooltip text, compared with the wrapped layout width to size the box.
     */
    private val hintBounds by lazy { Rect() }
    private val gridLineCount get() = ((maxValueY - minValueY) / diffY).toInt() + 1//网格行数
    /**
     * Evaluates to 200 px, because toInt applies to 1.5 alone and gives 1. This is the wrap width
     * of tooltip text.
     */
    private var layoutWidth = pointSpacing * 1.5.toInt()
    private var yAxisTitle = "正确率(%)"
    private var xAxisTitle = "考试时间"
    /**
     * Set in onSizeChanged: plotLeft is the x of the vertical axis, and plotBottom is the y of the
     * lowest grid line, where minValueY sits.
     */
    private var plotLeft = 0F//网格顶点X坐标
    private var plotBottom = 0F//网格底点Y坐标


    /**
     * Dashed 10 px on, 10 px off, for the grid lines and the vertical axis.
     */
    private val dottedLinePaint by lazy {
        Paint().apply {
            isAntiAlias = true
            strokeWidth = 3F
            pathEffect = DashPathEffect(floatArrayOf(10F, 10F), 0F)
            color = Color.parseColor("#F7F7F7")
        }
    }

    /**
     * 是否还有更多数据需要加载
     */
    var haveMore = true
    /**
     * Value at plotBottom and the first y label.
     */
    var minValueY = 0F
    /**
     * When true, the area between the line and plotBottom is filled with the gradient.
     */
    private var showArea = false
    private var intValueLabels = false//标志纵坐标标识是否转化为整数标识

    /**
     * This has no initializer, so the assignment in the init block below is not overwritten when
     * later property initializers run.
     */
    private lateinit var gestureDetector: GestureDetector

    /**
     * Attributes are read before textPaint is forced and before the background is set, so both use
     * the XML values; without attrs every default stays.
     */
    init {
        if (null != attrs) {
            val typedArray = context.obtainStyledAttributes(attrs,  R.styleable.BrokenLineView)
            val count: Int = typedArray.indexCount
            // Only attributes present in the XML are visited, so absent ones keep the property
            // initialisers above.
            for (index in 0 until count) {
                when (val attr = typedArray.getIndex(index)) {
                    R.styleable.BrokenLineView_bgColor -> bgColor = typedArray.getColor(attr, Color.WHITE)//背景色
                    R.styleable.BrokenLineView_lineColor -> pointColor = typedArray.getColor(attr, Color.parseColor("#F7F7F7"))//折线颜色
                    R.styleable.BrokenLineView_yStandardName -> yAxisTitle = typedArray.getString(attr) ?: "正确率(%)"//y轴名称
                    R.styleable.BrokenLineView_type -> type = typedArray.getInt(attr, 1)//圆圈点样式
                    R.styleable.BrokenLineView_shadow -> shadowColor = typedArray.getColor(attr, Color.parseColor("#80888888"))//圆圈阴影
                    R.styleable.BrokenLineView_shader -> shaderColor = typedArray.getColor(attr, Color.parseColor("#805185F6"))//填充色
                    R.styleable.BrokenLineView_subtitle -> subtitle = typedArray.getString(attr) ?: "正确率"//提示框标题
                    R.styleable.BrokenLineView_xStandardName -> xAxisTitle = typedArray.getString(attr) ?: "考试时间"//x轴名称
                    R.styleable.BrokenLineView_max -> maxValueY = typedArray.getFloat(attr, 100F)//最大值
                    R.styleable.BrokenLineView_min -> minValueY = typedArray.getFloat(attr, 0F)//最小值
                    R.styleable.BrokenLineView_diff -> diffY = typedArray.getFloat(attr, 20F)//相邻2个刻度的差距
                    R.styleable.BrokenLineView_mode -> mode = typedArray.getInt(attr, 2)//展示模式
                    R.styleable.BrokenLineView_show_area -> showArea = typedArray.getBoolean(attr, false)//线条下方展示渐变
                    R.styleable.BrokenLineView_convert_value -> intValueLabels = typedArray.getBoolean(attr, false)//标志纵坐标标识是否转化为整数标识
                }
            }
            typedArray.recycle()
        }
        textPaint//提前计算文本显示区域
        // gridLineCount and valueScale follow maxValueY, minValueY and diffY, also when set later.
        // Requires maxValueY > minValueY and diffY > 0. With the defaults, (100 - 0) / 20 + 1 = 6
        // grid lines, and valueScale = 5 * 120 / 100 = 6 px per unit, so a value of 50 sits 300 px
        // above plotBottom (a value v sits (v - minValueY) * valueScale above it).
        gestureDetector = GestureDetector(context, MyOnGestureListener())//手势监听
        // paintBack and pointPaint2 also use bgColor, so the left mask and the halos match this
        // background.
        setBackgroundColor(bgColor)//设置背景
    }

    /**
     * Claims the gesture from scrolling parents on touch down, then releases it on any move that
     * is more vertical than horizontal. Vertical scrolls go to the parent and horizontal drags
     * stay here; a move of 3 px across and 10 px down releases it.
     */
    override fun dispatchTouchEvent(event: MotionEvent?): Boolean {
        event?.also {
            val x = it.x.toInt()
            val y = it.y.toInt()
            when (it.action) {
                MotionEvent.ACTION_DOWN -> {
                    parent.requestDisallowInterceptTouchEvent(true)
                }
                MotionEvent.ACTION_MOVE -> {
                    val deltaX = x - lastTouchX
                    val deltaY = y - lastTouchY
                    if (abs(deltaX) < abs(deltaY)) {
                        parent.requestDisallowInterceptTouchEvent(false)
                    }
                }
                MotionEvent.ACTION_UP -> {
                }
            }
            // Stored after every event, so each move is compared with the previous event, not with
            // the down point.
            lastTouchX = x
            lastTouchY = y
        }
        return super.dispatchTouchEvent(event)
    }

    override fun onDraw(canvas: Canvas?) {
        super.onDraw(canvas)
        canvas?.also {
            // In mode 2 offsetX may reach the width of all points (10 points give 2000). Otherwise
            // the limit is that width minus the content width, e.g. 2000 - 1000 = 1000, used by
            // scrollOffsetLeft as the most negative offset.
            maxOffsetX = if (mode == 2) {
                dataList.size * pointSpacing.toFloat()
            } else {
                (dataList.size * pointSpacing - mRectF.width())
            }

            //画网格横线
            for (i in 0 until gridLineCount) {
                // Grid line i sits i * gridSpacing above plotBottom; the y labels at the end of
                // onDraw use the same rows.
                val y = plotBottom - gridSpacing * i
                it.drawLine(mRectF.left + textLeftBounds.width() + 20, y, mRectF.right, y, dottedLinePaint)
            }

            //画网络纵线
            it.drawLine(mRectF.left + textLeftBounds.width() + 20, 0F, mRectF.left + textLeftBounds.width() + 20, mRectF.bottom - textBottomBounds.height() - 20, dottedLinePaint)

            //画y轴标题
            textPaint.textAlign = Paint.Align.LEFT
            textPaint.color = Color.parseColor("#999999")
            // Baseline is one label height plus 20 px below the top of the view.
            it.drawText(yAxisTitle, mRectF.left + textLeftBounds.width() + 20 + 10, textBottomBounds.height() + 20F, textPaint)

            //画X轴标题
            textPaint.textAlign = Paint.Align.RIGHT
            textPaint.color = Color.parseColor("#999999")
            // Right-aligned just above the lowest grid line.
            it.drawText(xAxisTitle, mRectF.right - 20, plotBottom - 20F, textPaint)

            // Regions and the path are rebuilt from scratch, so they follow the current offsetX
            // and list.
            regionList.clear()
            linePath.reset()
            var endX = 0F//记录首个X点
            var i = 0
            textPaint.textAlign = Paint.Align.CENTER
            textPaint.color = Color.parseColor("#999999")
            var tempX: Float
            for (im : BrokenLineDataIm in dataList) {
                tempX = if (mode == 1) {
                    offsetX + (pointSpacing * i)
                } else {
                    offsetX - (pointSpacing * i)
                }
                if (i == 0) {
                    endX = tempX
                }
                //画X坐标
                it.drawText(im.content, tempX, mRectF.bottom, textPaint)
                //累加连续点，用于画折线
                val tempY = plotBottom - (im.valueY - minValueY) * valueScale
                if (i == 0) {
                    linePath.moveTo(tempX, tempY)
                } else {
                    linePath.lineTo(tempX, tempY)
                }
                //记录最后一个点位X坐标
                if (i == dataList.size - 1) {
                    lastPointX = tempX
                }
                i++
            }
            //画折线
            it.drawPath(linePath, brokenLinePaint)
            if (showArea) {
                // Drops from the last point to plotBottom and runs back along it under the first
                // point. Filling closes the path to the first point, giving the area under the
                // line.
                linePath.lineTo(lastPointX, plotBottom)
                linePath.lineTo(endX, plotBottom)
                it.drawPath(linePath, shaderPaint)
            }
            //画正常点位
            for (index in dataList.indices) {
                val im = dataList[index]
                tempX = if (mode == 1) {
                    offsetX + (pointSpacing * index)
                } else {
                    offsetX - (pointSpacing * index)
                }
                pointPath.reset()
                //画点位
                val tempY = plotBottom - (im.valueY - minValueY) * valueScale
                // Tap radius 10 + 66 = 76 px, so neighbouring regions (152 px wide, 200 px apart)
                // never overlap and a tap hits at most one point.
                pointPath.addCircle(tempX, tempY, (pointRadius + (pointSpacing / 3)), Path.Direction.CW)//模拟范围较原始10F宽
                // The path bounds become the clip below, so each region is exactly the tap circle.
                pointPath.computeBounds(regionRectF, true)
                // Reset for each point because selected type 2 points switch the colour to
                // shadowColor.
                pointPaint.color = pointColor
                //画正常节点
                if (type == 1) {
                    it.drawCircle(tempX, tempY, pointRadius + 5, pointPaint2)
                    it.drawCircle(tempX, tempY, pointRadius, pointPaint)
                } else {
                    it.drawCircle(tempX, tempY, pointRadius, pointPaint)
                    it.drawCircle(tempX, tempY, pointRadius - 5, pointPaint2)
                }
                val region = Region()
                region.setPath(pointPath, Region(regionRectF.left.toInt(), regionRectF.top.toInt(), regionRectF.right.toInt(), regionRectF.bottom.toInt()))
                regionList.add(region)
                if (im.isSelect) {
                    if (type == 1) {
                        //被选中时显示提示框
                        val showContent = im.showContent(subtitle)
                        //计算节点框内文字需要显示的区域，为绘画框提供数据
                        textPaint.color = Color.WHITE
                        textPaint.textAlign = Paint.Align.LEFT
                        // Measures the whole text on one line, before wrapping.
                        textPaint.getTextBounds(showContent.toString(), 0, showContent.length, hintBounds)
                        //框内文字构造
                        val staticLayout = StaticLayout(showContent, textPaint, layoutWidth, Layout.Alignment.ALIGN_NORMAL, 1F, 0F, true)
                        val layoutHeight = staticLayout.height
                        var tempWidth: Int
                        // Text narrower than the layout gets a box of its width plus 5 px each
                        // side; wider text uses the layout width. For example, 120 px of text
                        // gives a 130 px box, while 260 px gives 200 px and wraps.
                        tempWidth = if (hintBounds.width() < staticLayout.width) {
                            //此处的10为文字左右各5的填充
                            hintBounds.width() + 10
                        } else {
                            staticLayout.width
                        }
                        //绘制提示框
                        val path = Path()
                        // Points in the upper half of the content get the tooltip below them,
                        // others above.
                        if (tempY < mRectF.bottom / 2) {
                            // Outline: a pointer 18 px tall and 36 px wide at its base, starting
                            // 10 px beyond the dot, then a tempWidth by layoutHeight box centred
                            // on the point.
                            path.moveTo(tempX, tempY + pointRadius + 10F)//点位下方
                            path.lineTo(tempX - 18F, tempY + pointRadius + 10F + 18F)
                            path.lineTo(tempX - (tempWidth / 2), tempY + pointRadius + 10F + 18F)
                            path.lineTo(tempX - tempWidth / 2, tempY + pointRadius + 10F + 18F + layoutHeight)
                            path.lineTo(tempX + tempWidth / 2, tempY + pointRadius + 10F + 18F + layoutHeight)
                            path.lineTo(tempX + tempWidth / 2, tempY + pointRadius + 10F + 18F)
                            path.lineTo(tempX + 18F, tempY + pointRadius + 10F + 18F)
                            path.lineTo(tempX, tempY + pointRadius + 10F)
                            it.drawPath(path, linePaint)
                            it.save()
                            // Text origin is the box's top-left corner inset 5 px.
                            it.translate(tempX - (tempWidth / 2) + 5, tempY + pointRadius + 10F + 18F)
                            staticLayout.draw(it)
                            it.restore()
                        } else {
                            path.moveTo(tempX, tempY - pointRadius - 10F)//点位上方
                            path.lineTo(tempX - 18F, tempY - pointRadius - 10F - 18F)
                            path.lineTo(tempX - tempWidth / 2, tempY - pointRadius - 10F - 18F)
                            path.lineTo(tempX - tempWidth / 2, tempY - pointRadius - 10F - 18F - layoutHeight)
                            path.lineTo(tempX + tempWidth / 2, tempY - pointRadius - 10F - 18F - layoutHeight)
                            path.lineTo(tempX + tempWidth / 2, tempY - pointRadius - 10F - 18F)
                            path.lineTo(tempX + 18F, tempY - pointRadius - 10F - 18F)
                            path.lineTo(tempX, tempY - pointRadius - 10F)
                            it.drawPath(path, linePaint)
                            it.save()
                            // Above the point, the box top is one layoutHeight higher than the
                            // pointer base.
                            it.translate((tempX - (tempWidth / 2) + 5), (tempY - pointRadius - 10F - 18F - layoutHeight))
                            staticLayout.draw(it)
                            it.restore()
                        }
                    } else {
                        pointPaint.color = shadowColor
                        it.drawCircle(tempX, tempY, pointRadius + 5, pointPaint)
                    }
                }
            }

            //在画点线和区域后，再画背景色，挡住点线超出左边界时的效果
            paintBack.xfermode = PorterDuffXfermode(PorterDuff.Mode.SRC_OVER)
            it.drawRect(RectF(0F, 0F, plotLeft, mRectF.bottom), paintBack)

            textPaint.textAlign = Paint.Align.RIGHT
            textPaint.color = Color.parseColor("#999999")
            //画Y坐标
            for (i in 0 until gridLineCount) {
                // Label i is minValueY + i * diffY, shown as "20.0" by default or "20" when
                // intValueLabels is set.
                val value = (if (!intValueLabels) {
                    (minValueY + diffY * i).toString()
                } else {
                    (minValueY + diffY * i).toInt().toString()//转化为整数标识
                })
                // Equals plotBottom - gridSpacing * i, so each label lies on its grid line,
                // right-aligned 5 px into the label column.
                val y = mRectF.bottom - textBottomBounds.height() - 20 - gridSpacing * i
                it.drawText(value, mRectF.left + textLeftBounds.width() + 5, y, textPaint)
            }
        }
    }


    /**
     * 设置最小宽度和高度
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        //最小宽度,自定义值
        val minWidth = 600
        val wMode = MeasureSpec.getMode(widthMeasureSpec)
        val wSize = MeasureSpec.getSize(widthMeasureSpec)
        // Any mode except EXACTLY, including AT_MOST, takes the fixed 600 px width; the height
        // below works the same way.
        val width = if (wMode == MeasureSpec.EXACTLY) {
            wSize//当前视图最大值
        } else {
            minWidth
        }
        //最小高度,自定义值
        var minHeight = gridLineCount * gridSpacing + textBottomBounds.height() + 20 + paddingBottom + paddingTop
        val hMode = MeasureSpec.getMode(heightMeasureSpec)
        val hSize = MeasureSpec.getSize(heightMeasureSpec)
        val height = if (hMode == MeasureSpec.EXACTLY) {
            hSize//当前视图最大值
        } else {
            minHeight
        }
        setMeasuredDimension(width, height)
    }

    /**
     * 监听View大小变化
     */
    override fun onSizeChanged(w: Int, h: Int, oldw: Int, oldh: Int) {
        super.onSizeChanged(w, h, oldw, oldh)
        mRectF.set(paddingLeft + 0f, paddingTop + 0f, w-paddingRight.toFloat(), height - paddingBottom.toFloat())
        plotLeft = mRectF.left + textLeftBounds.width() + 20//网格顶点X坐标
        plotBottom = mRectF.bottom - textBottomBounds.height() - 20//网格底点Y坐标
        // Mode 2 puts the first point near the right edge (right + 20 minus one label width); mode
        // 1 puts it one label width right of the axis. The result becomes startOffsetX, so a
        // resize resets the scroll.
        if (mode == 2) {
            offsetX = (-textBottomBounds.width() + mRectF.right + 20)//右移
        } else if (mode == 1) {
            offsetX = (plotLeft + textBottomBounds.width())//左移
        }
        startOffsetX = offsetX
    }

    /**
     * 触摸事件交给手势监听处理
     */
    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Always returns true, so the view keeps receiving the gesture's move and up events
        // whatever the detector returns.
        gestureDetector.onTouchEvent(event)
        return true
    }

    inner class MyOnGestureListener : GestureDetector.OnGestureListener {
        /**
         * On each touch down, the point whose region contains the touch becomes selected and every
         * other is cleared; a touch outside all regions clears all. It uses regions from the last
         * draw.
         */
        override fun onDown(event: MotionEvent?): Boolean {
            //匹配点击事件，对照区域列表处理
            event?.apply {
                for ((index, region) in regionList.withIndex()) {
                    if (region.contains(this.x.toInt(), this.y.toInt())) {
                        dataList[index].isSelect = true
                    } else {
                        dataList[index]?.isSelect = false
                    }
                    this@BrokenLineView.invalidate()
                }
            }
            return false
        }

        override fun onShowPress(event: MotionEvent?) {
        }

        override fun onSingleTapUp(event: MotionEvent?): Boolean {
            return false
        }

        /**
         * e1 is the down event, so the scroll helpers test where the drag started. -distanceX is
         * the finger's move since the previous scroll event, positive to the right.
         */
        override fun onScroll(e1: MotionEvent, e2: MotionEvent, distanceX: Float, distanceY: Float): Boolean {
            if (mode == 2) {
                scrollOffsetRight(e1, distanceX)
            } else {
                scrollOffsetLeft(e1, distanceX)
            }
            return false
        }

        override fun onLongPress(event: MotionEvent?) {
        }

        override fun onFling(e1: MotionEvent?, e2: MotionEvent?, velocityX: Float, velocityY: Float): Boolean {
            return false
        }
    }

    /**
     * Used outside mode 2. Moves offsetX by the drag, clamped between -maxOffsetX and
     * startOffsetX. It acts only when the drag began inside the plot and the points are wider than
     * the content: 10 points in 1000 px stop at -1000, leaving the last point at 800.
     */
    private fun scrollOffsetLeft(event: MotionEvent, distanceX: Float) {
        if (event.x > plotLeft && event.x < mRectF.width() && event.y > 0 && event.y < mRectF.height()) {
            //手指触摸控件范围
            if (dataList.size * pointSpacing > mRectF.width()) {
                //当指定的值导致超出控件需要显示的宽度时 支持滑动效果
                var tempX = offsetX + -distanceX
                if (-tempX > maxOffsetX) {
                    tempX = -maxOffsetX
                } else if (tempX > startOffsetX) {
                    tempX = startOffsetX
                }
                offsetX = tempX
                invalidate()
            }
        }
    }

    /**
     * Mode 2: offsetX moves between startOffsetX and maxOffsetX, and only while the points are
     * wider than the content.
     */
    private fun scrollOffsetRight(event: MotionEvent, distanceX: Float) {
        if (event.x > plotLeft && event.x < mRectF.width() && event.y > 0 && event.y < mRectF.height()) {
            if (dataList.size * pointSpacing > mRectF.width()) {
                // Snaps exactly to the limit, so the comparison with lastNotifiedOffsetX sees the
                // same value on each further drag there.
                if (offsetX + -distanceX > maxOffsetX) {
                    offsetX = maxOffsetX
                    if(lastNotifiedOffsetX != offsetX && haveMore) {
                        scrollListener?.loadMore()
                        lastNotifiedOffsetX = offsetX
                    }
                } else if (offsetX + -distanceX < startOffsetX) {
                    offsetX = startOffsetX
                } else {
                    offsetX += -distanceX
                }
                invalidate()
            }
        }
    }

    companion object
}
