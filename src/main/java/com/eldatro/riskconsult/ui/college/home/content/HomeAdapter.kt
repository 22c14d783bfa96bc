/*
 * Binds a mixed college home list into one RecyclerView, using each item's layoutId as its view
 * type and casting the item to the matching entity before filling that row's views. Head, lecture
 * and discussion rows pass taps to the constructor callbacks. The banner row hosts a nested
 * horizontal RecyclerView backed by the shared bannerList and bannerAdapter fields, which are
 * reused and refilled on every bind. notifyBannerChanged refreshes that nested list after
 * bannerList is changed outside a bind.
 */
package com.eldatro.riskconsult.ui.college.home.content

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import com.eldatro.riskconsult.ext.setOnClick
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.core.view.isGone
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.ImaBeen
import com.eldatro.riskconsult.ui.college.ListPictureAdapter
import com.eldatro.riskconsult.ui.college.entity.CollegeHomeBeen.CollegeBeen
import com.eldatro.riskconsult.ui.college.entity.CollegeHomeBeen.CollegeList
import com.eldatro.riskconsult.ui.college.entity.CollegeHomeBeen.DiscussBeen
import com.eldatro.riskconsult.ui.college.entity.CollegeHomeBeen.HeadBeen
import com.eldatro.riskconsult.ui.college.entity.CollegeHomeBeen.LectureBeen
import com.eldatro.riskconsult.ui.college.entity.CollegeHomeBeen.ViewResIdIm

/**
 * Each callback receives the entity of the tapped row; onShowPicture also gets the discussion's
 * whole image list and the tapped index within it.
 */
class HomeAdapter constructor(
    context: Context,
    dataList: List<ViewResIdIm>,
    private val onHeadClick: (head: HeadBeen) -> Unit,
    private val onCollegeClick: (college: CollegeBeen) -> Unit,
    private val onLectureVideoClick: (lecture: LectureBeen) -> Unit,
    private val onDiscussClick: (discuss: DiscussBeen) -> Unit,
    private val onShowPicture: (list: List<ImaBeen>, index: Int) -> Unit,
    private val onThumbClick: (discuss: DiscussBeen) -> Unit
) : CommonAdapter<ViewResIdIm>(context, dataList) {

    /**
     * The same list instance is handed to bannerAdapter, so mutating it changes what the banner
     * shows once that adapter is notified.
     */
    val bannerList: MutableList<CollegeBeen> by lazy { ArrayList<CollegeBeen>() }
    val bannerAdapter by lazy { CollegeBannerAdapter(context, bannerList) { onCollegeClick(it) } }

    /**
     * Only redraws the nested adapter; it does not reload bannerList from dataList.
     */
    fun notifyBannerChanged() { bannerAdapter.notifyDataSetChanged() }

    /**
     * Returning the layout resource id lets bindData switch directly on R.layout values.
     */
    override fun getItemViewType(position: Int): Int {
        return dataList[position].layoutId
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        // If the view type matches but the item is another class, the safe cast yields null and
        // the row is left with whatever its recycled views already held; unlisted layout ids are
        // not bound at all.
        when (getItemViewType(position)) {
            R.layout.college_details_head ->
                (dataList[position] as? HeadBeen)?.let {
                    holder.getView<ImageView>(com.obrivex.ultrasound.R.id.mImageView)
                        .setImageResource(it.resId)
                    holder.setText(com.obrivex.ultrasound.R.id.tvHead, it.content)
                    holder.getView<TextView>(R.id.tvMore).isVisible = it.hasMore
                    // Listeners are set again on every bind so a recycled row reports its current
                    // item, not the one it showed before.
                    holder.itemView.setOnClickListener { _-> onHeadClick.invoke(it) }
                }
            R.layout.college_banner ->
                (dataList[position] as? CollegeList)?.let {
                    holder.getView<RecyclerView>(com.obrivex.ultrasound.R.id.mRecyclerView).run {
                        // A fresh horizontal layout manager is created on each bind of the banner
                        // row.
                        layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)
                        // Clearing before addAll keeps the banner from accumulating duplicates
                        // when this row is bound again.
                        bannerList.clear()
                        bannerList.addAll(it.list)
                        adapter = bannerAdapter
                    }
                }
            R.layout.college_details_lecture_video_home ->
                (dataList[position] as? LectureBeen)?.let {
                    // load the cover image from its URL
                    holder.getView<ImageView>(com.obrivex.ultrasound.R.id.ivCover).loadImage(it.coverUrl)
                    holder.setText(com.obrivex.ultrasound.R.id.tvTitle, it.title)
                    holder.setText(R.id.tvWatch, it.watchStr())
                    holder.setText(com.obrivex.ultrasound.R.id.tvTime, it.timeStr())
                    holder.setText(com.obrivex.ultrasound.R.id.tvLecturer, it.userName)
                    holder.itemView.setOnClickListener { _-> onLectureVideoClick.invoke(it) }
                }
            R.layout.college_details_discuss ->
                (dataList[position] as? DiscussBeen)?.let { dis->
                    holder.setText(com.obrivex.ultrasound.R.id.tvQuestionDescription, dis.content)
                    // load the user's head image from its URL
                    holder.getView<ImageView>(com.obrivex.ultrasound.R.id.ivHead).loadImage(dis.userHeadImage)
                    holder.setText(com.obrivex.ultrasound.R.id.tvName, dis.userName)
                    holder.setText(com.obrivex.ultrasound.R.id.tvTime, dis.releaseTime())
                    holder.setText(com.obrivex.ultrasound.R.id.tvBrowse, dis.browseStr())
                    holder.setText(com.obrivex.ultrasound.R.id.tvCollect, dis.collectStr())
                    holder.setText(com.obrivex.ultrasound.R.id.tvAnswer, dis.answerStr())
                    holder.setText(com.obrivex.ultrasound.R.id.tvThumb, dis.thumbStr())
                    holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvThumb).run {
                        text = dis.thumbStr()
                        // The selected state mirrors asThumb, so the thumb view shows whether this
                        // discussion is already thumbed.
                        setSelected(dis.asThumb)
                        setOnClickListener { _-> onThumbClick.invoke(dis) }
                    }
                    holder.getView<RecyclerView>(com.obrivex.ultrasound.R.id.rcvImage).run {
                        // Hiding the image grid when there are no images stops a recycled row from
                        // keeping the previous discussion's pictures on screen.
                        if (dis.imageList().isEmpty()) {
                            isGone = true
                        } else {
                            isVisible = true
                            // dis.imageList() is read again here, and taps on a picture report
                            // that list with the picture's index.
                            adapter = ListPictureAdapter(context, dis.imageList(), 3) { images, index -> onShowPicture(images, index) }
                            // Taps on the image area outside a picture open the discussion,
                            // matching the whole-row click below.
                            setOnClick(View.OnClickListener { onDiscussClick.invoke(dis) })
                        }
                    }
                    holder.itemView.setOnClickListener { _-> onDiscussClick.invoke(dis) }
                }
        }
    }
}
