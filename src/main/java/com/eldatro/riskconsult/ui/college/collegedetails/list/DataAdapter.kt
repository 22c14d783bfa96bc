/*
 * Binds a mixed list of college-detail rows in a RecyclerView, choosing each row's layout from the
 * item's own layoutId and then filling that layout from the matching CollegeDetailsBeen subtype.
 * getItemViewType returns the layout resource id, and bindData switches on that same id, so the
 * layout an item reports and its runtime type must agree, because every branch also checks the
 * type with `is`. Every tap is passed to one of the constructor callbacks, except on aspect-axis
 * rows, which open an article directly through ArticleHelper.
 */
package com.eldatro.riskconsult.ui.college.collegedetails.list

import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.ArticleHelper
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.ImaBeen
import com.eldatro.riskconsult.ui.college.ListPictureAdapter
import com.eldatro.riskconsult.ui.college.entity.CollegeDetailsBeen
import com.eldatro.riskconsult.ext.loadImage
import com.eldatro.riskconsult.ext.setOnClick

/**
 * The callbacks are invoked with the tapped item, or with a picture list and a start index. The
 * adapter calls them but does nothing else with the tap.
 */
class DataAdapter(
    context: Context,
    dataList: MutableList<CollegeDetailsBeen.ViewResIdIm>,
    val onMoreClick: ((CollegeDetailsBeen.TitleBeen) -> Unit),
    val onArticleClick: ((CollegeDetailsBeen.ArticleBeen) -> Unit),
    val onShowPicture: ((List<ImaBeen>, Int) -> Unit),
    val onVideoClick: ((CollegeDetailsBeen.VideoBeen) -> Unit),
    val onLectureVideoClick: ((CollegeDetailsBeen.LectureVideoBeen) -> Unit),
    val onDiscussClick: ((CollegeDetailsBeen.DiscussBeen) -> Unit),
    val onThumbClick: ((CollegeDetailsBeen.DiscussBeen) -> Unit),
    val onImageClick: ((List<MultipleFileIm>, Int) -> Unit),
    val onAspectItemClick:((CollegeDetailsBeen.AspectBeen)->Unit),
    val onAspectWeekClick:((CollegeDetailsBeen.AspectWeekBeen)->Unit)
) : CommonAdapter<CollegeDetailsBeen.ViewResIdIm>(context, dataList) {

    /**
     * The layout resource id doubles as the view type, so RecyclerView recycles holders only
     * between items that share a layout, and bindData can switch on the same value.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].layoutId
    }

    /**
     * If an item's class does not match its layoutId, or its layoutId has no branch, nothing is
     * bound, and a recycled holder keeps whatever an earlier item put into it.
     */
    override fun bindData(holder: ViewHolder, position: Int) {
        when (getItemViewType(position)) {
            R.layout.college_details_aspect_axis ->{
                dataList[position].let { been ->
                    if(been is CollegeDetailsBeen.AspectAxisBeen){
                        holder.setText(R.id.tvTime,been.week)
                            .setText(R.id.tvTitle,been.aspectDescription)
                        // The picture list may hold fewer than two entries
                        holder.itemView.findViewById<ImageView>(R.id.iv1).setImageDrawable(null)
                        holder.itemView.findViewById<ImageView>(R.id.iv2).setImageDrawable(null)
                        // Clearing both slots first means a recycled row cannot keep an earlier
                        // item's picture in a slot this item cannot fill.
                        try {
                            // One catch covers both images. With one picture, iv1 loads and the
                            // [1] lookup throws, so iv2 is skipped. With none, neither loads.
                            holder.itemView.findViewById<ImageView>(R.id.iv1).loadImage(been.pictureList()[0])
                            holder.itemView.findViewById<ImageView>(R.id.iv2).loadImage(been.pictureList()[1])
                        }catch (e:Exception){
                            // The exception is printed and not rethrown, so a short picture list
                            // still lets the click listener below be attached.
                            e.printStackTrace()
                        }
                        holder.itemView.setOnClickListener {
                            // This row opens the article itself rather than using a callback.
                            // articleType is converted with toInt() only when the row is tapped,
                            // not while it is bound.
                            ArticleHelper.openArticle(context,been.articleId,been.paragraphType,been.aspectDescription,been.articleType.toInt())
                        }
                    }
                }
            }
            R.layout.college_details_title -> {
                dataList[position].let { been ->
                    if(been is CollegeDetailsBeen.TitleBeen){
                        holder.setText(R.id.mTextView,been.typeName)
                        // The whole header row acts as the "more" target for its section.
                        holder.itemView.setOnClickListener { onMoreClick(been) }
                    }
                }
            }
            R.layout.college_details_video -> {
                dataList[position].let { been ->
                    if(been is CollegeDetailsBeen.VideoBeen){
                        holder.itemView.findViewById<ImageView>(R.id.ivCover).loadImage(been.coverUrl)
                        holder.setText(R.id.tvDuration,been.timeStr())
                            .setText(R.id.tvTitle,been.title)
                            .setText(R.id.tvWatch,been.watchStr())
                            .setText(R.id.tvTime,been.releaseTimeStr())
                        // Only the row as a whole is clickable, and it passes the full VideoBeen
                        // to the callback.
                        holder.itemView.setOnClickListener { onVideoClick(been) }
                    }
                }
            }
            R.layout.college_details_lecture_video -> {
                dataList[position].let { been ->
                    if(been is CollegeDetailsBeen.LectureVideoBeen){
                        holder.itemView.findViewById<ImageView>(R.id.ivCover).loadImage(been.coverUrl)
                        holder.setText(R.id.tvTitle,been.title)
                            .setText(R.id.tvWatch,been.watchStr())
                            .setText(R.id.tvTime,been.timeStr())
                        // This works the same way as the video row, but it has no duration field
                        // and uses a separate callback.
                        holder.itemView.setOnClickListener { onLectureVideoClick(been) }
                    }
                }
            }
            R.layout.college_details_discuss -> {
                dataList[position].let { been ->
                    if(been is CollegeDetailsBeen.DiscussBeen){
                        // setText returns the holder, so the chain can reach itemView to load the
                        // avatar into ivHead.
                        holder.setText(R.id.tvQuestionDescription,been.content)
                            .itemView.findViewById<ImageView>(R.id.ivHead).loadImage(been.userHeadImage)
                        holder.setText(R.id.tvName,been.userName)
                            .setText(R.id.tvTime,been.releaseTime())
                        holder.setText(R.id.tvBrowse,been.browseStr())
                            .setText(R.id.tvCollect,been.collectStr())
                        holder.setText(R.id.tvAnswer,been.answerStr())
                            .setText(R.id.tvThumb,been.thumbStr())
                        holder.itemView.findViewById<TextView>(R.id.tvThumb).let {
                            it.text = been.thumbNum.toString()
                            // The selected state follows asThumb, so the view's state-dependent
                            // styling reflects it on every bind.
                            it.setSelected(been.asThumb)
                            // A view with its own listener consumes the tap, so tapping the thumb
                            // calls onThumbClick and does not trigger the row's onDiscussClick.
                            it.setOnClickListener {
                                onThumbClick(been)
                            }
                        }

                        holder.itemView.findViewById<RecyclerView>(R.id.rcvAnswer).let {
                            // Both branches set visibility explicitly, because holders are
                            // recycled. A list hidden for one item must be shown again for the
                            // next item that has comments.
                            if(been.commentList.isEmpty()){
                                it.visibility = View.GONE
                            }else{
                                it.visibility = View.VISIBLE
                                // A new CaseCommentAdapter is built on every bind. Image taps
                                // inside a comment are forwarded to onImageClick, always starting
                                // at index 0.
                                it.adapter =
                                    CaseCommentAdapter(
                                        context,
                                        been.commentList,
                                        3,
                                        been.answerNum
                                    ) { imaList ->
                                        onImageClick(imaList,0)
                                    }
                                // The nested list's setOnClick handler calls onDiscussClick, the
                                // same callback the row uses.
                                it.setOnClick {
                                    onDiscussClick(been)
                                }
                            }
                        }
                        holder.itemView.findViewById<RecyclerView>(R.id.rcvImage).let {
                            // imageList() is called again below when building the adapter, so the
                            // emptiness check and the adapter see separately computed lists.
                            if (been.imageList().isEmpty()) {
                                it.visibility = View.GONE
                            } else {
                                it.visibility = View.VISIBLE
                                // Unlike the comment images, a picture tap here forwards the
                                // tapped index, so the viewer can open at that picture.
                                it.adapter =
                                    ListPictureAdapter(
                                        context,
                                        been.imageList(),
                                        3
                                    ) { imaList, index ->
                                        onShowPicture(imaList, index)
                                    }
                                it.setOnClick {
                                    onDiscussClick(been)
                                }
                            }
                        }
                        // This is the row-level fallback; taps on tvThumb are consumed by that
                        // view's own listener.
                        holder.itemView.setOnClickListener { onDiscussClick(been) }
                    }
                }

            }
            R.layout.college_details_article -> {
                dataList[position].let { been ->
                    if(been is CollegeDetailsBeen.ArticleBeen){
                        holder.itemView.findViewById<ImageView>(R.id.ivCover).loadImage(been.coverUrl)
                        holder.setText(R.id.tvTitle,been.title)
                            .setText(R.id.tvAttachedInfo,been.attachedInfo())
                        // TextUtils.isEmpty treats both null and "" as empty, so a label with no
                        // displayType is removed from the layout instead of showing as a blank.
                        holder.setText(R.id.tvLabel,been.displayType).itemView.findViewById<TextView>(R.id.tvLabel).setVisibility(
                            if(TextUtils.isEmpty(been.displayType)) View.GONE
                            else View.VISIBLE
                        )

                        // The ArticleBeen goes to onArticleClick, unlike aspect-axis rows, which
                        // open articles inside the adapter.
                        holder.itemView.setOnClickListener { onArticleClick(been) }
                    }
                }
            }
            R.layout.college_details_aspect ->{
                dataList[position].let { been ->
                    if(been is CollegeDetailsBeen.AspectBeen){
                        // been.images is passed to loadImage as a single source, while the
                        // aspect-axis row uses a picture list.
                        holder.itemView.findViewById<ImageView>(R.id.ivCover).loadImage(been.images)
                            holder.setText(R.id.tvTitle,been.name)
                                .setText(R.id.tvAttachedInfo,been.timeStr())
                        holder.itemView.setOnClickListener {
                            onAspectItemClick(been)
                        }
                    }
                }
            }
            // This binds the same fields as the aspect row, but a tap goes to onAspectWeekClick
            // instead of onAspectItemClick.
            R.layout.college_details_aspect_week ->{
                dataList[position].let { been ->
                    if(been is CollegeDetailsBeen.AspectWeekBeen){
                        holder.itemView.findViewById<ImageView>(R.id.ivCover).loadImage(been.images)
                        holder.setText(R.id.tvTitle,been.name)
                            .setText(R.id.tvAttachedInfo,been.timeStr())
                        holder.itemView.setOnClickListener {
                            onAspectWeekClick(been)
                        }
                    }
                }
            }
        }
    }
}
