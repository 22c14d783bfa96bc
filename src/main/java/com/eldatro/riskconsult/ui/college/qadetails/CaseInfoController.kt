/*
 * Shows one case question in the details activity and tracks whether the user has given it a
 * thumb. bindCaseDetails stores the case and fills the header, the counters, the thumb state and
 * the image grid. Tapping the thumb icon asks the activity for the opposite of the icon's current
 * state. The activity then reports back through updateThumb, which changes the stored count and
 * refreshes the icon and its label. Nothing happens in updateThumb until bindCaseDetails has run.
 */
package com.eldatro.riskconsult.ui.college.qadetails

import com.eldatro.riskconsult.ext.loadImage
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.imageview.ShapeableImageView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.ui.college.ListPictureAdapter
import com.eldatro.riskconsult.ui.college.entity.CaseDetailsBeen
import com.eldatro.riskconsult.ui.picture.CheckBigPictureDialog

/**
 * 主要针对病例问题的管理
 */
class CaseInfoController(private val mActivity: QADetailsActivity){

    /**
     * Kept so updateThumb can change thumbNum in place; stays null until the first bind.
     */
    private var caseDetails: CaseDetailsBeen? = null

    init {
        mActivity.apply {
            // The thumb count label stays hidden until the case details are bound.
            findViewById<TextView>(R.id.tvThumb).visibility = View.INVISIBLE
            findViewById<ImageView>(R.id.ivThumb).setOnClickListener {
                // Requests the opposite of the current selection, so a selected icon asks to
                // remove the thumb.
                doThumb(!findViewById<ImageView>(R.id.ivThumb).isSelected)
            }
        }
    }

    /**
     * Created on the first image tap and then reused for later taps.
     */
    private val checkBigPicture by lazy { CheckBigPictureDialog() }

    fun bindCaseDetails(data: CaseDetailsBeen) {
        this.caseDetails = data
        mActivity.apply {
            // Loads the head image with the remaining parameters left at their defaults
            findViewById<ShapeableImageView>(R.id.ivHead).loadImage(data.userHeadImage)
            findViewById<TextView>(R.id.tvName).text = data.userName
            findViewById<TextView>(R.id.tvTime).text = data.showTime()
            findViewById<TextView>(R.id.tvQuestionDescription).text = data.content
            findViewById<TextView>(R.id.tvBrowse).text = data.browseStr()
            findViewById<TextView>(R.id.tvCollect).text = data.collectStr()
            findViewById<TextView>(R.id.tvAnswer).text = data.answerStr()
            // The icon's selected state mirrors asThumb, and the click handler reads it to decide
            // which state to request.
            findViewById<ImageView>(R.id.ivThumb).isSelected = data.asThumb
            // The thumb text goes on its own label. updateThumb writes the same view.
            findViewById<TextView>(R.id.tvThumb).text = data.thumbStr()
            findViewById<TextView>(R.id.tvThumb).visibility = View.VISIBLE
            // With no images the grid is hidden. Otherwise a new adapter is set on every bind.
            if(data.imageList().isEmpty()){
                findViewById<RecyclerView>(R.id.rcvImage).visibility = View.GONE
            }else{
                findViewById<RecyclerView>(R.id.rcvImage).apply {
                    visibility = View.VISIBLE
                    adapter = ListPictureAdapter(mActivity, data.imageList(), 9){ list, i ->
                        checkBigPicture.showWithList(mActivity.supportFragmentManager, list, i)
                    }
                }
            }
        }
    }

    fun updateThumb(isSuccess: Boolean, thumb: Boolean){
        // A failed request leaves the count and the icon unchanged.
        if(!isSuccess) return
        caseDetails?.let{ caseDetails ->
            if(thumb){
                caseDetails.thumbNum += 1
            }else{
                caseDetails.thumbNum -= 1
            }
            mActivity.apply {
                findViewById<ImageView>(R.id.ivThumb).isSelected = thumb
                findViewById<TextView>(R.id.tvThumb).text = caseDetails.thumbStr()
            }
        }
    }

}
