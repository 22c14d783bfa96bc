/*
 * Shows an exam as one flat RecyclerView list. Each row is a question (plain text, text with one
 * image, or text with an image grid), a separator, or an answer option in one of several layouts,
 * and the item's type code picks which. Answer-row taps go through selectAnswer before
 * onAnswerClick fires, so the items already carry the new isDo and isSelect flags.
 * Fill-in-the-blank questions write the FillBlankView's state back into the item and report it
 * through onAnswerClick. When hasMore is false, one extra footer row is added, and its submit
 * button passes the typed opinion to onFinishExam.
 */
package com.eldatro.riskconsult.ui.score.exam.examquestion

import android.content.Context
import android.view.View
import android.widget.Button
import android.widget.EditText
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
import com.eldatro.riskconsult.ext.loadImage
import com.eldatro.riskconsult.entity.commont.ImaBeen
import com.eldatro.riskconsult.ui.score.exam.entity.ExamQuestionBeen
import com.eldatro.riskconsult.widget.ImgGridView
import com.eldatro.riskconsult.widget.fill.AnswerRange
import com.eldatro.riskconsult.widget.fill.FillBlankView

/**
 * onAnswerClick gets the item and the bind-time position. Fill-in question rows also pass the
 * FillBlankView's current content, ranges and answers, while answer rows pass three nulls.
 * onCheckBigPicture gets an image list and the index to open.
 */
class ExamQuestionAdapter(
    context: Context,
    dataList:List<ExamQuestionBeen>,
    private val onAnswerClick:((been: ExamQuestionBeen,position:Int,currentContent:String?,rangList:List<AnswerRange>?,answerList:List<String>?)->Unit),
    private val onFinishExam:((suggestion:String)->Unit),
    private val onCheckBigPicture:(images:List<out MultipleFileIm>, position:Int)->Unit
):CommonAdapter<ExamQuestionBeen>(context,dataList) {

    /**
     * While true, no footer row exists. When false, getItemCount adds one footer position.
     * Assigning it does not refresh the list by itself, so the caller has to notify.
     */
    var hasMore:Boolean = true

    /**
     * 标记题目已作答并更新答案的选中状态
     */
    private fun selectAnswer(been: ExamQuestionBeen) {
        // Only question rows (type 0, 1 or 2) that share the tapped item's questionId are marked
        // as done. Answer rows keep their isDo value.
        val list = ArrayList<ExamQuestionBeen>()
        dataList.forEach {
            if (been.questionId == it.questionId && (it.type == 0 || it.type == 1 || it.type == 2)) list.add(it)
        }
        list.forEach { it.isDo = true }
        // For questionType 0 and 2 the choice is exclusive: every row with the same questionId,
        // including the question header, is cleared, then the tapped row is set. For example,
        // tapping B after A leaves only B selected. For 1 the tapped row toggles, so several can
        // be selected. Any other questionType still sets isDo but changes no selection and
        // triggers no notify.
        when(been.questionType){
            0,2->{
                val list = ArrayList<ExamQuestionBeen>()
                dataList.forEach {
                    if (been.questionId == it.questionId) list.add(it)
                }
                list.forEach { it.isSelect = false }
                been.isSelect = true
                // Every row is rebound because the cleared sibling rows may sit at any position in
                // the list.
                notifyDataSetChanged()
            }
            1->{
                been.isSelect = !been.isSelect
                notifyDataSetChanged()
            }
        }
    }

    /**
     * The view type is the layout resource id itself, so bindData switches directly on layouts. A
     * type code not listed here throws IndexOutOfBoundsException.
     */
    override fun getItemViewType(position: Int): Int {
        return if(hasMore){
            when(dataList[position].type){
                9999->R.layout.item_exam_question_line
                0->R.layout.item_exam_question_question_text
                1->R.layout.item_exam_question_question_text_img
                2->R.layout.item_exam_question_question_text_many_img
                3->R.layout.item_exam_question_answer_text
                4->R.layout.item_exam_question_answer_text_img
                5->R.layout.item_exam_question_answer_judge
                6->R.layout.item_exam_question_answer_img
                7->R.layout.item_exam_question_answer_many_img//图片多选(特殊处理)
                else-> throw IndexOutOfBoundsException()
            }
        }else{
            // Without hasMore, itemCount is dataList.size + 1, so the last position has no
            // dataList entry. The footer check must therefore come before any dataList lookup. For
            // example, with 10 items the count is 11, and position 10 is the footer.
            if(position+1==itemCount){
                R.layout.item_exam_question_footer
            }else{
                when(dataList[position].type){
                    9999->R.layout.item_exam_question_line
                    0->R.layout.item_exam_question_question_text
                    1->R.layout.item_exam_question_question_text_img
                    2->R.layout.item_exam_question_question_text_many_img
                    3->R.layout.item_exam_question_answer_text
                    4->R.layout.item_exam_question_answer_text_img
                    5->R.layout.item_exam_question_answer_judge
                    6->R.layout.item_exam_question_answer_img
                    7->R.layout.item_exam_question_answer_many_img
                    else-> throw IndexOutOfBoundsException()
                }
            }
        }

    }

    /**
     * One loader is built lazily and shared by every ImgGridView row. Glide caches both the source
     * and transformed images on disk.
     */
    private val imgLoader by lazy {
        object : ImgGridView.ImageLoader() {
            override fun displayImage(iv: ImageView, path: String) {
                Glide.with(iv).asDrawable().load(path).apply(RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL)).into(iv)
            }
        }
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        when(getItemViewType(position)){
            R.layout.item_exam_question_question_text->{
                val been = dataList[position]
                holder.setText(R.id.tvNum,been.questionNum)
                // setData restores the stored title, ranges and answers, so a recycled view shows
                // this item's previous input rather than the old row's.
                var tvQuestionTitle = holder.itemView.findViewById<FillBlankView>(R.id.tvQuestionTitle)
                tvQuestionTitle.setData(been.questionTitle, been.fillRangList, been.fillAnswerList, been.qType)
                // On finish, the view's state is copied into the item, with nulls replaced by ""
                // or empty lists. This gives the next bind non-null values. The position is the
                // one captured at bind time.
                tvQuestionTitle.setOnFinishListener(object : FillBlankView.OnFinishListener{
                    override fun onFinish() {
                        been.questionTitle = tvQuestionTitle.currentContent?:""
                        been.fillRangList = tvQuestionTitle.rangList?: ArrayList()
                        been.fillAnswerList = tvQuestionTitle.answerList?: ArrayList()
                        onAnswerClick(been,position,tvQuestionTitle.currentContent,tvQuestionTitle.rangList,tvQuestionTitle.answerList)
                    }
                })
            }
            R.layout.item_exam_question_question_text_img->{
                val been = dataList[position]
                holder.setText(R.id.tvNum,been.questionNum)
                var tvQuestionTitle = holder.itemView.findViewById<FillBlankView>(R.id.tvQuestionTitle)
                tvQuestionTitle.setData(been.questionTitle, been.fillRangList, been.fillAnswerList, been.qType)
                // This row type expects at least one question image, and the first one must be an
                // ImaBeen. Tapping it opens the whole question image list starting at index 0.
                holder.itemView.findViewById<ImageView>(R.id.mImageView).loadImage((been.questionImages[0] as ImaBeen).pathStr)
                holder.itemView.findViewById<ImageView>(R.id.mImageView).setOnClickListener {   //显示大图
                    onCheckBigPicture(been.questionImages,0)
                }
                tvQuestionTitle.setOnFinishListener(object : FillBlankView.OnFinishListener{
                    override fun onFinish() {
                        been.questionTitle = tvQuestionTitle.currentContent?:""
                        been.fillRangList = tvQuestionTitle.rangList?: ArrayList()
                        been.fillAnswerList = tvQuestionTitle.answerList?: ArrayList()
                        onAnswerClick(been,position,tvQuestionTitle.currentContent,tvQuestionTitle.rangList,tvQuestionTitle.answerList)
                    }
                })
            }
            R.layout.item_exam_question_question_text_many_img->{
                val been = dataList[position]
                holder.setText(R.id.tvNum,been.questionNum)
                val fillBlankView = holder.itemView.findViewById<FillBlankView>(R.id.tvQuestionTitle)
                fillBlankView.setData(been.questionTitle, been.fillRangList, been.fillAnswerList, been.qType)
                val imgGridView = holder.itemView.findViewById<ImgGridView>(R.id.mImgGridView)
                // The shared loader must be set before setData so the grid can load the images it
                // receives.
                imgGridView.setImageLoader(imgLoader)
                imgGridView.setData(been.questionImages)
                // imageIndex is the index within the grid's own image list, not the adapter
                // position.
                imgGridView.setCallback { imageIndex, list ->
                    onCheckBigPicture(list,imageIndex)
                }
                fillBlankView.setOnFinishListener(object : FillBlankView.OnFinishListener{
                    override fun onFinish() {
                        been.questionTitle = fillBlankView.currentContent?:""
                        been.fillRangList = fillBlankView.rangList?: ArrayList()
                        been.fillAnswerList = fillBlankView.answerList?: ArrayList()
                        onAnswerClick(been,position,fillBlankView.currentContent,fillBlankView.rangList,fillBlankView.answerList)
                }
                })
            }
            // Separator rows have no data to bind.
            R.layout.item_exam_question_line->{

            }
            R.layout.item_exam_question_answer_text->{
                val been = dataList[position]
                // The same isSelect value is pushed to the container, the number, the line and the
                // content. This keeps every state-dependent part of the row in step with the item.
                holder.itemView.findViewById<ConstraintLayout>(R.id.mConstraintLayout).isSelected = been.isSelect
                val tvNum = holder.itemView.findViewById<TextView>(R.id.tvNum)
                tvNum.isSelected = been.isSelect
                tvNum.text = been.answerNum
                holder.itemView.findViewById<View>(R.id.line).isSelected = been.isSelect
                val tvAnswerContent = holder.itemView.findViewById<TextView>(R.id.tvAnswerContent)
                tvAnswerContent.text = been.answerTitle
                tvAnswerContent.isSelected = been.isSelect
                // selectAnswer runs first, so the flags on the item are already updated when
                // onAnswerClick reads them.
                holder.itemView.setOnClickListener { selectAnswer(been);onAnswerClick(been,position,null,null,null) }
            }
            R.layout.item_exam_question_answer_text_img->{
                val been = dataList[position]
                holder.itemView.findViewById<ConstraintLayout>(R.id.mConstraintLayout).isSelected = been.isSelect
                val tvNum = holder.itemView.findViewById<TextView>(R.id.tvNum)
                tvNum.isSelected = been.isSelect
                tvNum.text = been.answerNum
                holder.itemView.findViewById<View>(R.id.line).isSelected = been.isSelect
                val tvAnswerContent = holder.itemView.findViewById<TextView>(R.id.tvAnswerContent)
                tvAnswerContent.text = been.answerTitle
                tvAnswerContent.isSelected = been.isSelect
                val imgGridView = holder.itemView.findViewById<ImgGridView>(R.id.mImgGridView)
                // The grid's selected state follows the item so it matches the rest of the row.
                imgGridView.isSelected = been.isSelect
                imgGridView.setImageLoader(imgLoader)
                imgGridView.setData(been.answerImages)
                imgGridView.setCallback { imageIndex, list ->
                    onCheckBigPicture(list,imageIndex)
                }
                holder.itemView.setOnClickListener { selectAnswer(been);onAnswerClick(been,position,null,null,null) }
            }
            R.layout.item_exam_question_answer_judge->{
                val been = dataList[position]
                val mTextView = holder.itemView.findViewById<TextView>(R.id.mTextView)
                mTextView.isSelected = been.isSelect
                mTextView.text = been.answerTitle
                // For judge rows only the text view is clickable, not the whole row.
                mTextView.setOnClickListener { selectAnswer(been) ;onAnswerClick(been,position,null,null,null) }
            }
            R.layout.item_exam_question_answer_img->{
                val been = dataList[position]
                val tvNum = holder.itemView.findViewById<TextView>(R.id.tvNum)
                tvNum.text = been.answerNum
                tvNum.isSelected = been.isSelect
                // Unlike the type 1 question row, an empty image list is tolerated here and the
                // image is simply cleared.
                val imageView = holder.itemView.findViewById<ImageView>(R.id.mImgGridView)
                if(been.answerImages.isNotEmpty()){
                    val pathStr = (been.answerImages[0] as ImaBeen).pathStr
                    imageView.loadImage(pathStr)
                    // The big-picture view gets a new one-item list built from this path, not the
                    // full answerImages list.
                    imageView.setOnClickListener {
                        //显示大图
                        onCheckBigPicture(mutableListOf(ImaBeen(pathStr)),0)
                    }
                }else{
                    // Clearing cancels any pending load and removes the image from a previous
                    // binding. Removing the listener keeps a recycled row from opening another
                    // item's picture.
                    Glide.with(imageView).clear(imageView)
                    imageView.setOnClickListener(null)
                    imageView.isClickable = false
                }
                holder.itemView.findViewById<View>(R.id.mView).isSelected = been.isSelect
                // The number and the whole row both select. Each tap goes through selectAnswer
                // once, so for questionType 1 a single tap toggles once.
                tvNum.setOnClickListener { selectAnswer(been) ;onAnswerClick(been,position,null,null,null) }
                holder.itemView.setOnClickListener { selectAnswer(been) ;onAnswerClick(been,position,null,null,null) }
            }
            R.layout.item_exam_question_answer_many_img->{
                val been = dataList[position]
                val tvNum = holder.itemView.findViewById<TextView>(R.id.tvNum)
                tvNum.text = been.answerNum
                tvNum.isSelected = been.isSelect
                val imgGridView = holder.itemView.findViewById<ImgGridView>(R.id.mImgGridView)
                imgGridView.isSelected = been.isSelect
                imgGridView.setImageLoader(imgLoader)
                imgGridView.setData(been.answerImages)
                imgGridView.setCallback { imageIndex, list ->
                    onCheckBigPicture(list,imageIndex)
                }
                // As with the single-image row, both the number and the row trigger selection.
                // Taps on images go to the grid callback instead.
                tvNum.setOnClickListener { selectAnswer(been) ;onAnswerClick(been,position,null,null,null) }
                holder.itemView.setOnClickListener { selectAnswer(been) ;onAnswerClick(been,position,null,null,null) }
            }
            R.layout.item_exam_question_footer->{
                // The opinion text is read when the button is clicked, so whatever was typed last
                // is what gets submitted.
                val btSubmit = holder.itemView.findViewById<Button>(R.id.btSubmit)
                btSubmit.setOnClickListener {
                    val edtOpinion = holder.itemView.findViewById<EditText>(R.id.edtOpinion)
                    onFinishExam(edtOpinion.text.toString())
                }
            }
        }

    }

    override fun getItemCount(): Int {
        // The footer adds exactly one position beyond the data list, and only when hasMore is
        // false.
        return if(hasMore) super.getItemCount() else super.getItemCount()+1
    }

    /**
     * The span lookup is installed only if the RecyclerView already has a GridLayoutManager when
     * the adapter is attached. Other layout managers are left unchanged.
     */
    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        val manager = recyclerView.layoutManager
        if(manager is GridLayoutManager){
            manager.setSpanSizeLookup(object :GridLayoutManager.SpanSizeLookup(){
                override fun getSpanSize(position: Int): Int {
                    // Judge rows and single-image answer rows take one span, and every other row,
                    // including the footer, takes two. With a span count of 2, two such answers
                    // can share a line while questions fill the full width.
                    return if(getItemViewType(position)==R.layout.item_exam_question_answer_judge
                        || getItemViewType(position)==R.layout.item_exam_question_answer_img){
                        1
                    }else{
                        2
                    }
                }

            })
        }
    }
}
