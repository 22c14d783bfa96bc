/*
 * Fills the college details screen of a CollegeDetailsActivity. The constructor sets up a wrapping
 * tag list and sizes the header once layout is done. setData then copies a CollegeInfoBeen into
 * the views and sets up the follow, join and doctor click handlers. setFollowed and setUnfollowed
 * later adjust the stored fan count and the follow button. Both rely on collegeInfo, so setData
 * must run before either of them.
 */
package com.eldatro.riskconsult.ui.college.collegedetails

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.ext.loadImage
import android.view.View

import androidx.constraintlayout.widget.ConstraintLayout

import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexWrap
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.eldatro.riskconsult.ui.college.entity.CollegeInfoBeen

import kotlinx.android.synthetic.main.activity_college_details.*

class CollegeController(val activity: CollegeDetailsActivity) {
    // The adapter gets this same list, so setData refills it in place rather than replacing it.
    private val dataList: MutableList<String> = mutableListOf()
    private var adapter: AdeptAdapter

    init {
        // Tags flow left to right from the start edge and wrap onto new rows when a row is full.
        val layoutManager = FlexboxLayoutManager(activity)
        layoutManager.flexWrap = FlexWrap.WRAP
        layoutManager.flexDirection = FlexDirection.ROW
        layoutManager.justifyContent = JustifyContent.FLEX_START
        activity.revDoctorLabel.layoutManager = layoutManager
        adapter = AdeptAdapter(activity, dataList)
        activity.revDoctorLabel.adapter = adapter
        // Posting waits until layout has run, so mTabLayout has real bounds. The container's
        // height becomes the tab layout's bottom edge; for example, top 400 plus height 48 gives
        // 448.
        activity.mLinearLayout.post {
            val height: Int = activity.mTabLayout.top + activity.mTabLayout.height
            val layoutParams = activity.mLinearLayout.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.height = height
            activity.mLinearLayout.layoutParams = layoutParams
        }
    }

    // Only setJoinState and setData change this.
    var asJoin: Boolean = false
        private set
    fun setJoinState(asJoin: Boolean) {
        this.asJoin = asJoin
        // Once joined, the join bar is hidden.
        activity.mConstraintLayout.visibility = if (asJoin) View.GONE else View.VISIBLE
    }

    private var collegeInfo: CollegeInfoBeen? = null
    @SuppressLint("SetTextI18n")
    fun setData(data: CollegeInfoBeen) {
        collegeInfo = data
        asJoin = data.asJoin
        dataList.clear()
        dataList.addAll(data.adeptList())
        // The adapter is notified only after the whole list has been refilled.
        adapter.notifyDataSetChanged()

        with(activity){
            with(data){
                tvTitle2.text = name
                ivBg.loadImage(background)
                mTextView.text = introduce
                tvNum.text = hotStr()
                tvIntroduction.text = about
                ivDoctorHead.loadImage(userHeadImage)
                tvDoctorName.text = userName
                tvExpertInfo.text = expertInfo()
                tvDoctorIntroduction.text = userIntroduction
                // For a master user, the follow button is hidden, and none of the join-bar, join
                // or doctor handlers below are set in this branch.
                if(asMaster){
                    tvFollow.visibility = View.GONE
                }else{
                    tvFollow.visibility = View.VISIBLE
                    //判断是否已经点击关注
                    tvFollow.text = if(asCare) "已关注" else "+关注"
                    tvFollow.isSelected = asCare
                    tvFollow.setOnClickListener {
                        // The button's selection state at click time decides between follow and
                        // unfollow. setFollowed and setUnfollowed change that state later, so it
                        // is not fixed by the asCare value seen here.
                        if(it.isSelected){
                            activity.unfollow(userId)
                        }else{
                            activity.follow(userId)
                        }
                    }
                    if(asJoin){
                        mConstraintLayout.visibility = View.GONE
                    }else{
                        mConstraintLayout.visibility = View.VISIBLE
                    }

                    tvJoin.setOnClickListener { activity.joinCollege(id) }

                    doctorInfo.setOnClickListener {
                        // The doctor's userId goes to the expert home screen under the "userId"
                        // key.
                        val intent = Intent(activity, com.eldatro.riskconsult.ui.ultrasoun.expert.ExpertHomeActivity::class.java)
                        val bundle = Bundle()
                        bundle.putString("userId", userId)
                        intent.putExtras(bundle)
                        activity.startActivity(intent)
                    }
                }
            }
        }
    }

    // This is null until setData has run.
    fun getData(): CollegeInfoBeen? = collegeInfo

    /**
     * 点关注后
     */
    fun setFollowed() {
        with(activity){
            // The !! throws if setData has not stored any data yet.
            with(collegeInfo!!){
                // The fan count is changed first, so the expertInfo text recomputed on the next
                // line sees the new value.
                userFansNum++
                tvExpertInfo.text = expertInfo()
            }
            tvFollow.isSelected = true
            tvFollow.text = "已关注"
        }
    }

    /**
     * 取消关注后
     */
    fun setUnfollowed() {
        with(activity){
            with(collegeInfo!!){
                // Nothing here stops the count from going below zero.
                userFansNum--
                tvExpertInfo.text = expertInfo()
            }
            tvFollow.isSelected = false
            tvFollow.text = "+关注"
        }
    }
}
