/*
 * Renders an exam review list in which each ReviewBeen row is a question, an answer option or an
 * analysis block, chosen by its numeric type. getItemViewType turns that type into a layout
 * resource id, bindData switches on the same id to fill the row, and onAttachedToRecyclerView
 * reuses it to size grid spans. Answer rows set drawable levels and selected states from the
 * asRight and asChoose flags. Every image tap, whether on a single image, an image grid cell or a
 * link in the analysis text, goes to onCheckBigPicture with a picture list and a start index. One
 * lazily built loader serves all image grids.
 */
package com.eldatro.riskconsult.ui.score.exam.review

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import android.text.TextPaint
import android.text.method.LinkMovementMethod
import android.text.style.ClickableSpan
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.request.RequestOptions
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.ImaBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ReviewBeen
import com.eldatro.riskconsult.widget.ImgGridView
import com.eldatro.riskconsult.widget.fill.FillBlankView

/**
 * Adapter for review rows; onCheckBigPicture receives the pictures to show and the index to open
 * first, and is the only way image taps leave this class.
 */
class ReviewAdapter(
    context: Context,
    dataList: List<ReviewBeen>,
    private val onCheckBigPicture: (List<MultipleFileIm>, Int) -> Unit
) : CommonAdapter<ReviewBeen>(context, dataList) {
    /**
     * Looks up the view type again and fills only the views that exist in that layout, so each
     * branch must match the ids in its own layout.
     */
    override fun bindData(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            // Plain question row: number plus a FillBlankView built from the title, its fill
            // ranges and qType, with a new empty mutable list passed each time a row is bound.
            R.layout.item_exam_review_question_text -> {
                val item = dataList[position]
                holder.setText(R.id.tvNum, item.questionNum)
                holder.containerView.findViewById<FillBlankView>(R.id.tvQuestionTitle)
                    .setData(
                        item.questionTitle,
                        item.fillRangeList,
                        mutableListOf(),
                        item.qType
                    )
            }
            // Question with one image: questionImages must hold at least one entry, because
            // element 0 is read directly.
            R.layout.item_exam_review_question_text_img -> {
                val item = dataList[position]
                holder.setText(R.id.tvNum, item.questionNum)
                holder.containerView.findViewById<FillBlankView>(R.id.tvQuestionTitle)
                    .setData(
                        item.questionTitle,
                        item.fillRangeList,
                        mutableListOf(),
                        item.qType
                    )
                // Only the first image is displayed, but a tap hands the whole questionImages list
                // to the viewer starting at 0; with three images, the viewer gets all three and
                // opens on the first.
                holder.containerView.findViewById<ImageView>(R.id.mImageView).loadImage(item.questionImages[0].pathStr)
                holder.containerView.findViewById<ImageView>(R.id.mImageView)
                    .setOnClickListener {
                        onCheckBigPicture(
                            item.questionImages,
                            0
                        )
                    }
            }
            // Question with several images, shown in an ImgGridView using the shared imgLoader.
            R.layout.item_exam_review_question_text_many_img -> {
                val item = dataList[position]
                holder.setText(R.id.tvNum, item.questionNum)
                holder.containerView.findViewById<FillBlankView>(R.id.tvQuestionTitle)
                    .setData(
                        item.questionTitle,
                        item.fillRangeList,
                        mutableListOf(),
                        item.qType
                    )
                val imgGridView = holder.containerView.findViewById<ImgGridView>(R.id.mImgGridView)
                imgGridView.setImageLoader(imgLoader)
                imgGridView.setData(item.questionImages)
                // The callback is replaced on every bind, so a recycled grid always reports taps
                // for the item now bound; the grid supplies its own list and the tapped index.
                imgGridView.setCallback(object : ImgGridView.OnItemClickListener {
                    override fun onItemClick(position: Int, list: ArrayList<out MultipleFileIm>) =
                        onCheckBigPicture(list, position)
                })
            }
            // Text answer option: the number badge and the line are selected when the option is
            // correct or was chosen, and three drawables then get a level.
            R.layout.item_exam_review_answer_text -> {
                val item = dataList[position]
                val constraintLayout =
                    holder.containerView.findViewById<ConstraintLayout>(R.id.mConstraintLayout)
                // The container background is kept so its level can be changed below; the same
                // drawable objects are changed in place for each bind.
                val background = constraintLayout.background
                val tvNum = holder.containerView.findViewById<TextView>(R.id.tvNum)
                tvNum.isSelected = item.asChoose || item.asRight
                val backgroundNum = tvNum.background
                tvNum.text = item.answerNum
                holder.containerView.findViewById<View>(R.id.line).isSelected =
                    item.asRight || item.asChoose
                holder.containerView.findViewById<TextView>(R.id.tvAnswerContent).text =
                    item.answerTitle
                val ivStatus = holder.containerView.findViewById<ImageView>(R.id.ivStatus)
                val statusBackground = ivStatus.drawable
                // Order of the branches matters: asRight is tested first, so a correct option that
                // was also chosen takes the level 1 path, not level 2. Trace: asRight and asChoose
                // both true gives levels 1, 1, 1; asRight true and asChoose false gives 1, 1, 0;
                // only asChoose true gives 2, 2, 2; neither gives 0, 0, 0.
                when {
                    item.asRight -> {//是正确答案 包含答对和答错两种情况
                        background.level = 1
                        backgroundNum.level = 1
                        statusBackground.level = if (item.asChoose) 1 else 0//名字取正确错误 实现效果确是根据是否是选出来的答案进行打勾还是修改
                    }
                    item.asChoose -> {//不是正确答案且被识别选择出来
                        background.level = 2
                        backgroundNum.level = 2
                        statusBackground.level = 2
                    }
                    else -> {
                        // Neither correct nor chosen: every drawable is reset to level 0, which a
                        // recycled row needs so that no state from an earlier item stays behind.
                        background.level = 0
                        backgroundNum.level = 0
                        statusBackground.level = 0
                    }
                }
            }
            // Text answer with an image grid: the same badge, line and level rules as the plain
            // text answer, plus answerImages in an ImgGridView.
            R.layout.item_exam_review_answer_text_img -> {
                val item = dataList[position]
                val constraintLayout =
                    holder.containerView.findViewById<ConstraintLayout>(R.id.mConstraintLayout)
                val background = constraintLayout.background
                val tvNum = holder.containerView.findViewById<TextView>(R.id.tvNum)
                tvNum.isSelected = item.asChoose || item.asRight
                val backgroundNum = tvNum.background
                tvNum.text = item.answerNum
                holder.containerView.findViewById<View>(R.id.line).isSelected =
                    item.asRight || item.asChoose
                holder.containerView.findViewById<TextView>(R.id.tvAnswerContent).text =
                    item.answerTitle
                val ivStatus = holder.containerView.findViewById<ImageView>(R.id.ivStatus)
                val statusBackground = ivStatus.drawable
                val imgGridView = holder.containerView.findViewById<ImgGridView>(R.id.mImgGridView)
                imgGridView.setImageLoader(imgLoader)
                imgGridView.setData(item.answerImages)
                imgGridView.setCallback(object : ImgGridView.OnItemClickListener {
                    override fun onItemClick(position: Int, list: ArrayList<out MultipleFileIm>) =
                        onCheckBigPicture(list, position)
                })
                // Same level mapping as the plain text answer, applied after the grid has been set
                // up.
                when {
                    item.asRight -> {//是正确答案 包含答对和答错两种情况
                        background.level = 1
                        backgroundNum.level = 1
                        statusBackground.level = if (item.asChoose) 1 else 0//名字取正确错误 实现效果确是根据是否是选出来的答案进行打勾还是修改
                    }
                    item.asChoose -> {//不是正确答案且被识别选择出来
                        background.level = 2
                        backgroundNum.level = 2
                        statusBackground.level = 2
                    }
                    else -> {
                        background.level = 0
                        backgroundNum.level = 0
                        statusBackground.level = 0
                    }
                }
            }
            // True/false answer row: the levels go on the content container background rather than
            // on an image.
            R.layout.item_exam_review_answer_judge -> { //判断题图片不存在 字母和内容直接都放在内容中
                val item = dataList[position]
                val backgroundContent =
                    holder.containerView.findViewById<ConstraintLayout>(R.id.mConstraintLayout).background
                val tvNum = holder.containerView.findViewById<TextView>(R.id.tvNum)
                tvNum.isSelected = item.asChoose || item.asRight
                val backgroundNum = tvNum.background
                tvNum.text = item.answerNum
                holder.containerView.findViewById<View>(R.id.line).isSelected =
                    item.asRight || item.asChoose
                holder.containerView.findViewById<TextView>(R.id.tvAnswerContent).text =
                    item.answerTitle
                val ivStatus = holder.containerView.findViewById<ImageView>(R.id.ivStatus)
                val statusBackground = ivStatus.drawable
                // Level rules match the other answer rows: correct first, then chosen but wrong,
                // then neither.
                when {
                    item.asRight -> {//是正确答案 包含答对和答错两种情况
                        backgroundContent.level = 1
                        backgroundNum.level = 1
                        statusBackground.level = if (item.asChoose) 1 else 0//名字取正确错误 实现效果确是根据是否是选出来的答案进行打勾还是修改
                    }
                    item.asChoose -> {//不是正确答案且被识别选择出来
                        backgroundContent.level = 2
                        backgroundNum.level = 2
                        statusBackground.level = 2
                    }
                    else -> {
                        backgroundContent.level = 0
                        backgroundNum.level = 0
                        statusBackground.level = 0
                    }
                }
            }
            // Single-image answer: answerImages must be non-empty and its first element must be an
            // ImaBeen, since the cast on the next lines fails otherwise.
            R.layout.item_exam_review_answer_img -> {
                val item = dataList[position]
                holder.containerView.findViewById<TextView>(R.id.tvNum).text = item.answerNum
                holder.containerView.findViewById<TextView>(R.id.tvNum).isSelected =
                    item.asChoose || item.asRight
                val backgroundNum = holder.containerView.findViewById<TextView>(R.id.tvNum)
                    .background
                // The status icon's drawable, not its background, carries the level, as in the
                // other answer rows.
                val statusBackground = holder.containerView.findViewById<ImageView>(R.id.ivStatus).drawable
                val ivAnswer = holder.containerView.findViewById<ImageView>(R.id.mImgGridView)
                ivAnswer.loadImage((item.answerImages[0] as ImaBeen).pathStr)
                // The tap builds a new one-element list from the first image's path, so the viewer
                // shows only that picture, opened at index 0.
                ivAnswer.setOnClickListener {
                    onCheckBigPicture(
                        mutableListOf(ImaBeen((item.answerImages[0] as ImaBeen).pathStr)),
                        0
                    )
                }
                // This row shows the level on the answer image's background, since it has no text
                // container.
                val backgroundImg = ivAnswer.background
                when {
                    item.asRight -> {//是正确答案 包含答对和答错两种情况
                        backgroundImg.level = 1
                        backgroundNum.level = 1
                        statusBackground.level = if (item.asChoose) 1 else 0//名字取正确错误 实现效果确是根据是否是选出来的答案进行打勾还是修改
                    }
                    item.asChoose -> {//不是正确答案且被识别选择出来
                        backgroundImg.level = 2
                        backgroundNum.level = 2
                        statusBackground.level = 2
                    }
                    else -> {
                        backgroundImg.level = 0
                        backgroundNum.level = 0
                        statusBackground.level = 0
                    }
                }
            }
            // Multi-image answer: the grid itself is marked selected when the option is correct or
            // chosen, and its background carries the level.
            R.layout.item_exam_review_answer_many_img -> {
                val item = dataList[position]
                holder.containerView.findViewById<TextView>(R.id.tvNum).text = item.answerNum
                holder.containerView.findViewById<TextView>(R.id.tvNum).isSelected =
                    item.asChoose || item.asRight
                val backgroundNum = holder.containerView.findViewById<TextView>(R.id.tvNum)
                    .background
                val statusBackground = holder.containerView.findViewById<ImageView>(R.id.ivStatus).drawable
                val imgGridView = holder.containerView.findViewById<ImgGridView>(R.id.mImgGridView)
                imgGridView.isSelected = item.asChoose || item.asRight
                imgGridView.setImageLoader(imgLoader)
                imgGridView.setData(item.answerImages)
                imgGridView.setCallback(object : ImgGridView.OnItemClickListener {
                    override fun onItemClick(position: Int, list: ArrayList<out MultipleFileIm>) =
                        onCheckBigPicture(list, position)
                })
                // The level is set after the grid's data and callback, on the grid's own
                // background drawable.
                val backgroundImg = imgGridView.background
                when {
                    item.asRight -> {//是正确答案 包含答对和答错两种情况
                        backgroundImg.level = 1
                        backgroundNum.level = 1
                        statusBackground.level = if (item.asChoose) 1 else 0//名字取正确错误 实现效果确是根据是否是选出来的答案进行打勾还是修改
                    }
                    item.asChoose -> {//不是正确答案且被识别选择出来
                        backgroundImg.level = 2
                        backgroundNum.level = 2
                        statusBackground.level = 2
                    }
                    else -> {
                        backgroundImg.level = 0
                        backgroundNum.level = 0
                        statusBackground.level = 0
                    }
                }
            }
            // Analysis row; hidden entirely when the item produces no analysis text.
            R.layout.item_exam_review_analysis -> { //解析
                val item = dataList[position]
                val tvAnalysis = holder.containerView.findViewById<TextView>(R.id.tvAnalysis)
                // LinkMovementMethod is what lets taps on a ClickableSpan in a TextView call
                // onClick; without it the link would show but do nothing.
                tvAnalysis.movementMethod = LinkMovementMethod.getInstance()
                // The span passed to getAnalysisSB turns the comma-separated analysisImg paths
                // into ImaBeen objects when tapped; with "a.png,b.png" the viewer gets two
                // pictures and opens at 0.
                val analysisSB = item.getAnalysisSB(object : ClickableSpan() {
                    override fun onClick(widget: View) {
                        onCheckBigPicture(
                            item.analysisImg
                                .split(",")
                                .addImaBeen(),
                            0
                        )
                    }

                    override fun updateDrawState(ds: TextPaint) {
                        ds.color = ds.linkColor    // 修改文字颜色
                        ds.isUnderlineText = false      // 去掉下划线
                    }
                })
                // A null result hides the view; the else branch must set VISIBLE again because a
                // recycled view may have been hidden for an earlier item.
                if (analysisSB == null) {
                    tvAnalysis.visibility = View.GONE
                } else {
                    tvAnalysis.visibility = View.VISIBLE
                    tvAnalysis.text = analysisSB
                }
            }
        }
    }

    /**
     * 将图片路径列表转换成 ImaBeen 列表
     */
    private fun List<String>.addImaBeen(): List<ImaBeen> {
        // One ImaBeen per path, keeping the input order; an empty list gives an empty result.
        val list = mutableListOf<ImaBeen>()
        forEach { list.add(ImaBeen(it)) }
        return list
    }


    /**
     * The view type is a layout resource id, so bindData and the span lookup can compare it
     * directly to R.layout values.
     */
    override fun getItemViewType(position: Int): Int {
        return when (dataList[position].type) {
            0 -> R.layout.item_exam_review_question_text
            1 -> R.layout.item_exam_review_question_text_img
            2 -> R.layout.item_exam_review_question_text_many_img
            3 -> R.layout.item_exam_review_answer_text
            4 -> R.layout.item_exam_review_answer_text_img
            5 -> R.layout.item_exam_review_answer_judge
            6 -> R.layout.item_exam_review_answer_img
            7 -> R.layout.item_exam_review_analysis
            8 -> R.layout.item_exam_review_answer_many_img
            else -> {
                // Any type outside 0 to 8 is rejected here, before any binding is attempted.
                throw IndexOutOfBoundsException()
            }
        }
    }

    /**
     * Created on first use and then shared by every ImgGridView in this adapter, so all grids load
     * images the same way.
     */
    private val imgLoader by lazy {
        object : ImgGridView.ImageLoader() {
            override fun displayImage(imageView: ImageView, path: String) {
                //Glide加载图片简单用法
                val options =
                    RequestOptions()
                // DiskCacheStrategy.ALL keeps both the source data and the decoded result on disk,
                // so scrolling back to a row reuses cached images.
                options.diskCacheStrategy(DiskCacheStrategy.ALL)
                // Loading into the view with Glide ties the request to that view, so a new request
                // on a recycled view replaces the old one and no stale image is left.
                Glide.with(imageView)
                    .asDrawable()
                    .load(path)
                    .apply(options)
                    .into(imageView)

            }
        }
    }


    /**
     * Span sizes are only set when the RecyclerView uses a GridLayoutManager; with any other
     * layout manager each row keeps its default size.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val layoutManager = recyclerView.layoutManager
        if (layoutManager is GridLayoutManager) {
            layoutManager.spanSizeLookup = object : GridLayoutManager.SpanSizeLookup() {
                // Single-image answers and true/false answers take one span, every other row takes
                // two, so with a two-span grid those answers sit side by side while questions,
                // other answers and analysis fill a whole row.
                override fun getSpanSize(position: Int): Int {
                    return when (getItemViewType(position)) {
                        R.layout.item_exam_review_answer_img,
                        R.layout.item_exam_review_answer_judge -> 1
                        else -> 2
                    }
                }
            }
        }
    }

}
