/*
 * Shows a mixed list of search results, one row layout per element type, and passes taps on a row
 * back to the caller. getItemViewType picks a layout resource id from each element's runtime
 * class. bindData switches on that same id, checks the element's type again, fills the row's views
 * and attaches a click listener that calls the matching constructor callback. The two methods must
 * stay in step: a layout id returned by getItemViewType with no branch in bindData leaves that row
 * unbound. Both methods read the element list held by the CommonAdapter base class.
 */
package com.eldatro.riskconsult.ui.fragment.search

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.MechanismTagAdapter
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.fragment.search.entity.CollegeSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.DataSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.ExpertSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.HeadSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.LiveSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.MechanismSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.RiskInformationSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.TestSearchBeen
import com.eldatro.riskconsult.ui.fragment.search.entity.VideoSearchBeen
import com.obrivex.ultrasound.R as UltrasoundR
import com.zhy.view.flowlayout.TagFlowLayout

/**
 * Each callback receives the tapped element already narrowed to its own type, so callers need no
 * casts. There are eight callbacks for nine element classes, because getItemViewType also maps
 * TestSearchBeen, which has no callback of its own.
 */
class NewSearchAdapter(
    context:Context,
    dataList:List<Any>,
    val onHeadItemClick:(item:HeadSearchBeen)->Unit,
    val onRiskInformationItemClick:(item:RiskInformationSearchBeen)->Unit,
    val onExpertItemClick:(item:ExpertSearchBeen)->Unit,
    val onMechanismItemClick:(item:MechanismSearchBeen)->Unit,
    val onDataItemClick:(item:DataSearchBeen)->Unit,
    val onVideoItemClick:(item:VideoSearchBeen)->Unit,
    val onLiveItemClick:(item:LiveSearchBeen)->Unit,
    val onCollegeClick:(item:CollegeSearchBeen)->Unit //学院
):CommonAdapter<Any>(context,dataList) {
    /**
     * Each branch reads dataList[position] again and checks it with `is`. That check narrows the
     * type for the property reads and the listener. If the element does not have the expected
     * class, the whole branch is skipped. The item_search_unknown id has no branch, so nothing in
     * such a row is set.
     */
    override fun bindData(holder: ViewHolder, position: Int) {
        when(getItemViewType(position)){
            R.layout.item_search_head -> {
                val item = dataList[position]
                if(item is HeadSearchBeen){
                    holder.setText(UltrasoundR.id.contentTv,item.typeName)

                    (holder.getView(R.id.msgTv) as TextView).let {
                        // TextUtils.isEmpty is true for both null and "", so an absent message and
                        // a blank one both hide the view. Both visibility states are set
                        // explicitly, so the view ends up matching this item whatever state it
                        // held before.
                        if(TextUtils.isEmpty(item.message)){
                            it.visibility = View.GONE
                        }else{
                            it.visibility = View.VISIBLE
                            it.text = item.message
                        }
                    }
                    // setOnClickListener replaces any earlier listener on the row view. Each bind
                    // therefore leaves exactly one listener, and it holds this position's item.
                    holder.itemView.setOnClickListener {
                        this.onHeadItemClick(item)
                    }
                }
            }
            R.layout.item_search_drug -> {
                val item = dataList[position]
                if(item is RiskInformationSearchBeen){
                    // INVISIBLE keeps the divider's space in the layout while hiding it, whereas
                    // GONE would remove the space and shift the row's height.
                    holder.getView<View>(UltrasoundR.id.line).visibility = if(item.showDivider){ View.VISIBLE }else{ View.INVISIBLE }

                    (holder.getView(UltrasoundR.id.titleTv) as TextView).text = item.ssTitle
                    (holder.getView(R.id.introductionTv) as TextView).text = item.ssIntroduction

                    (holder.getView(UltrasoundR.id.tvLable) as TextView).let {
                        // An empty or null displayType collapses the tag entirely with GONE
                        // instead of showing an empty badge.
                        if(TextUtils.isEmpty(item.displayType)){
                            it.visibility = View.GONE
                        }else{
                            it.visibility = View.VISIBLE
                            it.text = item.displayType
                        }
                    }
                    holder.itemView.setOnClickListener {
                        this.onRiskInformationItemClick(item)
                    }
                }
            }
            R.layout.item_search_expert -> {
                val item = dataList[position]
                if(item is ExpertSearchBeen){
                    // Expert rows use the same divider and tag handling as the drug rows above,
                    // then fill the avatar, name, position title and hospital.
                    holder.getView<View>(UltrasoundR.id.line).visibility = if(item.showDivider){ View.VISIBLE }else{ View.INVISIBLE }

                    (holder.getView(UltrasoundR.id.tvLable) as TextView).let {
                        if(TextUtils.isEmpty(item.displayType)){
                            it.visibility = View.GONE
                        }else{
                            it.visibility = View.VISIBLE
                            it.text = item.displayType
                        }
                    }

                    (holder.getView(UltrasoundR.id.ivHead) as ImageView).loadImage(item.headImage)
                    (holder.getView(UltrasoundR.id.tvName) as TextView).text = item.ssName
                    holder.setText(UltrasoundR.id.tvPosition,item.title)
                    holder.setText(UltrasoundR.id.tvHospital,item.hospitalName)
                    holder.itemView.setOnClickListener {
                        this.onExpertItemClick(item)
                    }
                }
            }
            R.layout.item_search_mechanism -> { //机构
                val item = dataList[position]
                if(item is MechanismSearchBeen){
                    // The display-type tag in this layout lives in tvLables. tvLable is reused
                    // below for the province.
                    holder.getView<View>(UltrasoundR.id.line).visibility = if(item.showDivider){ View.VISIBLE }else{ View.INVISIBLE }

                    (holder.getView(R.id.tvLables) as TextView).let {
                        if(TextUtils.isEmpty(item.displayType)){
                            it.visibility = View.GONE
                        }else{
                            it.visibility = View.VISIBLE
                            it.text = item.displayType
                        }
                    }

                    (holder.getView(UltrasoundR.id.tvName) as TextView).text = item.ssName
                    (holder.getView(R.id.ivIcon) as ImageView).loadImage(item.icon)
                    (holder.getView(UltrasoundR.id.tvLocal) as TextView).text = item.ssAddress
                    // tvLable carries the province here, not the display type. A new
                    // MechanismTagAdapter is built from this item's adeptList on every bind, so
                    // the tag flow always reflects the current item.
                    holder.setText(UltrasoundR.id.tvLable,item.province)
                    (holder.getView(R.id.tvLable2) as TextView).text = item.ssRank
                    (holder.getView(UltrasoundR.id.mTagFlowLayout) as TagFlowLayout).adapter = MechanismTagAdapter(context,item.adeptList)

                    holder.itemView.setOnClickListener {
                        this.onMechanismItemClick(item)
                    }
                }
            }
            R.layout.item_search_data -> {
                val item = dataList[position]
                if(item is DataSearchBeen){
                    // Data rows are filled like drug rows: divider, title, introduction and
                    // display-type tag.
                    holder.getView<View>(UltrasoundR.id.line).visibility = if(item.showDivider){ View.VISIBLE }else{ View.INVISIBLE }

                    (holder.getView(UltrasoundR.id.titleTv) as TextView).text = item.ssTitle
                    (holder.getView(R.id.introductionTv) as TextView).text = item.ssIntroduction

                    (holder.getView(UltrasoundR.id.tvLable) as TextView).let {
                        if(TextUtils.isEmpty(item.displayType)){
                            it.visibility = View.GONE
                        }else{
                            it.visibility = View.VISIBLE
                            it.text = item.displayType
                        }
                    }

                    holder.itemView.setOnClickListener {
                        this.onDataItemClick(item)
                    }
                }
            }
            R.layout.item_search_video -> {
                val item = dataList[position]
                if(item is VideoSearchBeen){
                    // The tag is set before the cover, so a video with no displayType still shows
                    // its cover and title.
                    holder.getView<View>(UltrasoundR.id.line).visibility = if(item.showDivider){ View.VISIBLE }else{ View.INVISIBLE }

                    (holder.getView(UltrasoundR.id.tvLable) as TextView).let {
                        if(TextUtils.isEmpty(item.displayType)){
                            it.visibility = View.GONE
                        }else{
                            it.visibility = View.VISIBLE
                            it.text = item.displayType
                        }
                    }
                    (holder.getView(R.id.mShapedImageView) as ImageView).loadImage(item.coverUrl)
                    (holder.getView(UltrasoundR.id.tvTitle) as TextView).text = item.ssTitle

                    holder.itemView.setOnClickListener {
                        this.onVideoItemClick(item)
                    }
                }
            }
            R.layout.item_search_college -> {
                val item = dataList[position]
                // College rows have no divider and no display-type tag.
                if(item is CollegeSearchBeen){
                    (holder.getView(UltrasoundR.id.ivCover) as ImageView).loadImage(item.icon)
                    (holder.getView(R.id.tvCollegeName) as TextView).text = item.ssTitle

                    // hotNum is turned into a string before setText, so a count of 0 shows as "0"
                    // rather than being hidden.
                    holder.setText(R.id.tvHot,item.hotNum.toString())
                    holder.setText(UltrasoundR.id.tvIntroduction,item.introduce)
                    holder.itemView.setOnClickListener {
                        this.onCollegeClick(item)
                    }
                }
            }
            R.layout.item_search_live -> {
                val item = dataList[position]
                if(item is LiveSearchBeen){
                    holder.getView<View>(UltrasoundR.id.line).visibility = if(item.showDivider){ View.VISIBLE }else{ View.INVISIBLE }

                    (holder.getView(R.id.mShapedImageView) as ImageView).loadImage(item.coverUrl)
                    (holder.getView(UltrasoundR.id.tvTitle) as TextView).text = item.ssTitle
                    //2已结束
                    (holder.getView(UltrasoundR.id.tvStatus) as TextView).let {
                        // All four states below tint the same background drawable by setting its
                        // level, using levels 0, 1 and 2. The drawable must therefore respond to
                        // levels for the states to look different.
                        val background = it.background
                        // Worked cases: liveStatus 2 with asOpen true gives "查看回放" (view replay),
                        // level 0, enabled. Status 2 with asOpen false gives "已结束" (ended), level
                        // 2, enabled. Any other status with asEnrol true gives "已报名" (registered),
                        // level 1, disabled. Otherwise it gives "报名" (register), level 0, enabled.
                        if(item.liveStatus == 2){
                            // isEnabled is set on every path, once here for both ended cases and
                            // inside each not-ended case. This stops a previous disabled state
                            // from lingering.
                            it.isEnabled = true
                            if(item.asOpen) {
                                it.text = "查看回放"
                                background.level = 0
                            }else {
                                background.level = 2
                                it.text = "已结束"
                            }
                        }else{ //未结束
                            if(item.asEnrol){
                                it.text = "已报名"
                                background.level = 1
                                it.isEnabled = false
                            }else {
                                it.text = "报名"
                                background.level = 0
                                it.isEnabled = true
                            }
                        }
                    }

                    // The whole row still reports taps through onLiveItemClick, whatever state the
                    // status label shows.
                    holder.itemView.setOnClickListener {
                        this.onLiveItemClick(item)
                    }
                }
            }
        }
    }

    /**
     * The layout resource id doubles as the view type, so bindData can switch on the same value
     * used to inflate the row. In the `when`, the first matching `is` wins. TestSearchBeen and
     * DataSearchBeen share item_search_data, and any other class falls to item_search_unknown.
     */
    override fun getItemViewType(position: Int): Int {
        return when(dataList[position]){
            is HeadSearchBeen -> R.layout.item_search_head
            is RiskInformationSearchBeen -> R.layout.item_search_drug
            is ExpertSearchBeen -> R.layout.item_search_expert
            is MechanismSearchBeen -> R.layout.item_search_mechanism
            is TestSearchBeen -> R.layout.item_search_data
            is DataSearchBeen -> R.layout.item_search_data
            is VideoSearchBeen -> R.layout.item_search_video
            is LiveSearchBeen -> R.layout.item_search_live
            is CollegeSearchBeen -> R.layout.item_search_college
            else -> R.layout.item_search_unknown
        }
    }
}
