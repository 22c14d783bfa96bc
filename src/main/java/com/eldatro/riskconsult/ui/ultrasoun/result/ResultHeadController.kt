/*
 * Binds one AI ultrasound result into a header row held by a ViewHolder. The constructor looks up
 * the views, sets up a two-column grid of body parts and attaches click handlers, so bindData can
 * only run after construction. bindData fills the texts, the images and the part list. Selecting
 * parts in the grid sends only the selected subset to ivStandard. Clicking any image shows its
 * bitmap in one shared dialog.
 */
package com.eldatro.riskconsult.ui.ultrasoun.result

import android.graphics.Bitmap
import com.eldatro.riskconsult.ext.toBitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.utils.SelectHelper
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.ultrasoun.AICheckPictureDialog
import com.eldatro.riskconsult.ui.ultrasoun.entity.AINetResultBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.BodyPartsBeen
import com.eldatro.riskconsult.widget.AIImageView

class ResultHeadController(
    val mActivity: ResultActivity,
    val holder: ViewHolder
) {
    /**
     * The group is looked up only the first time the toggle is clicked.
     */
    val groupLazy = lazy { holder.getView<Group>(com.obrivex.ultrasound.R.id.mGroup) }
    val dataList = mutableListOf<BodyPartsBeen>()
    /**
     * Runs when the selection changes: SelectHelper.getAllSelected filters dataList, so ivStandard
     * draws only the selected parts.
     */
    var adapter = BodyPartsAdapter(mActivity, dataList) {
        val data = SelectHelper.getAllSelected(dataList)
        ivStandard?.setData(data)
    }
    var ivOriginal: ImageView? = null
    var ivStandard: AIImageView? = null
    var mImageView1: ImageView? = null
    var mImageView2: ImageView? = null
    var tvCheck: TextView? = null

    init {
        holder.getView<RecyclerView>(com.obrivex.ultrasound.R.id.mRecyclerView).apply {
            layoutManager = GridLayoutManager(mActivity, 2)
            adapter = this@ResultHeadController.adapter
        }
        ivOriginal = holder.getView(R.id.ivOriginal)
        ivStandard = holder.getView(R.id.ivStandard)
        mImageView1 = holder.getView(R.id.mImageView1)
        mImageView2 = holder.getView(R.id.mImageView2)
        tvCheck = holder.getView(com.obrivex.ultrasound.R.id.tvCheck)
        tvCheck?.setOnClickListener {
            // The view's selected state holds the toggle: each click flips it, shows the group
            // when true and hides it when false, and swaps the label text to match.
            tvCheck!!.isSelected = !tvCheck!!.isSelected
            if (tvCheck!!.isSelected) {
                groupLazy.value.visibility = View.VISIBLE
                tvCheck!!.text = "隐藏标准图"
            } else {
                groupLazy.value.visibility = View.GONE
                tvCheck!!.text = "查看标准图"
            }
        }
        mImageView1?.setOnClickListener { checkBigPicture(it) }
        mImageView2?.setOnClickListener { checkBigPicture(it) }
        ivOriginal?.setOnClickListener { checkBigPicture(it) }
        ivStandard?.setOnClickListener { checkBigPicture(it) }
    }

    // Takes the clicked view's picture and shows it in the big picture dialog
    private fun checkBigPicture(view: View) {
        // The dialog is created on the first image click and reused for every later click.
        view.toBitmap(mActivity) { bitmap: Bitmap ->
            bigPictureDialogLazy.value.showPicture(
                mActivity.supportFragmentManager,
                bitmap
            )
        }
    }

    fun bindData(been: AINetResultBeen) {
        holder.setText(com.obrivex.ultrasound.R.id.tvSection, been.type)
        holder.setText(com.obrivex.ultrasound.R.id.tvType, been.class4)
        holder.setText(R.id.tvCase, been.case_name)
        ivOriginal?.setImageBitmap(been.bitOriginal)
        // Both views start from the original bitmap; ivStandard then gets the part data drawn over
        // it.
        ivStandard?.setImageBitmap(been.bitOriginal)
        // The toggle appears only when both comparison bitmaps exist, and only then are they set.
        if (been.bitmapMode == null || been.bitmapUltrasound == null) {
            tvCheck?.visibility = View.GONE
        } else {
            tvCheck?.visibility = View.VISIBLE
            mImageView1?.setImageBitmap(been.bitmapUltrasound)
            mImageView2?.setImageBitmap(been.bitmapMode)
        }
        // The adapter was built over this same list object, so the list is refilled in place and
        // then the adapter is notified.
        dataList.clear()
        dataList.addAll(been.bodyPartsList)
        adapter.notifyDataSetChanged()
        if (dataList.isEmpty()) {
            holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvEmpty).visibility = View.VISIBLE
        } else {
            holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvEmpty).visibility = View.GONE
        }
        // After a rebind, ivStandard shows every part until the next selection change narrows it.
        ivStandard?.setData(dataList)
    }

    val bigPictureDialogLazy = lazy { AICheckPictureDialog() }

}
