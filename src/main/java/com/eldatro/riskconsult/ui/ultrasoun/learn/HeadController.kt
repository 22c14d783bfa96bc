/*
 * Drives the header row of the learning screen, which holds the score text and arc, the standard,
 * reference, original and body images, and a two-column grid of body parts. The constructor wires
 * the views and click handlers once, and showResult is then called with each loaded result. The
 * list held here is the same instance given to BodyPartsAdapter, so it is changed in place and the
 * adapter is notified. Tapping any of the four images turns that view into a bitmap and shows it
 * in one shared picture dialog.
 */
package com.eldatro.riskconsult.ui.ultrasoun.learn

import com.eldatro.riskconsult.ext.toBitmap
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.utils.SelectHelper
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.ultrasoun.AICheckPictureDialog
import com.eldatro.riskconsult.ui.ultrasoun.entity.BodyPartsBeen
import com.eldatro.riskconsult.ui.ultrasoun.entity.LearResultBeen
import com.eldatro.riskconsult.ui.ultrasoun.result.BodyPartsAdapter
import com.eldatro.riskconsult.widget.AIArcProgressView
import com.eldatro.riskconsult.widget.AIImageView

/**
 * 描述　:学习提升头部控制器
 */
class HeadController(
    private val mActivity: LearnActivity,
    private val holder: ViewHolder,
    private val score: String
) {

    /**
     * Views are looked up lazily from the holder, so each one is found on first use, in either the
     * init block or showResult.
     */
    private val standardImage by lazy { holder.getView<ImageView>(R.id.mImageView1) }
    private val standardEmptyText by lazy {
        holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvEmpty1)
    }
    private val referenceImage by lazy { holder.getView<ImageView>(R.id.mImageView2) }
    private val referenceEmptyText by lazy {
        holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvEmpty2)
    }
    private val scoreText by lazy { holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvScore) }
    private val arcProgress by lazy {
        holder.getView<AIArcProgressView>(R.id.mAIArcProgressView)
    }
    private val originalImage by lazy { holder.getView<ImageView>(R.id.mImageView4) }
    private val bodyImage by lazy { holder.getView<AIImageView>(R.id.mImageView5) }

    /**
     * Shared by reference with BodyPartsAdapter and passed to bodyImage. It is only changed in
     * place, so the adapter always sees the current contents.
     */
    private val dataList = mutableListOf<BodyPartsBeen>()
    private val bigPictureDialog by lazy { AICheckPictureDialog() }
    /**
     * Set in init before showResult can run, since showResult calls notifyDataSetChanged on it.
     */
    private lateinit var adapter: BodyPartsAdapter

    init {
        scoreText.text = score
        // A score that is not a number throws NumberFormatException here. It is caught, so the
        // text still shows and the arc keeps its previous progress, while a score of "86.5" sets
        // the arc to 86.5.
        try {
            arcProgress.setCurrentProgress(score.toFloat())
        } catch (e: Exception) {
            e.printStackTrace()
        }
        holder.getView<RecyclerView>(com.obrivex.ultrasound.R.id.mRecyclerView).apply {
            // Inside apply, a bare adapter would mean the RecyclerView's property, so the field is
            // qualified. The callback redraws bodyImage with only the parts that SelectHelper
            // reports as selected in dataList.
            this@HeadController.adapter = BodyPartsAdapter(mActivity, dataList) {
                bodyImage.setData(SelectHelper.getAllSelected(dataList))
            }
            layoutManager = GridLayoutManager(mActivity, 2)
            adapter = this@HeadController.adapter
        }
        standardImage.setOnClickListener {
            onImageClicked(it)
        }
        referenceImage.setOnClickListener {
            onImageClicked(it)
        }
        originalImage.setOnClickListener {
            onImageClicked(it)
        }
        bodyImage.setOnClickListener {
            onImageClicked(it)
        }
    }

    // Hands the bitmap obtained for the clicked view to the big picture dialog
    private fun onImageClicked(view : View) {
        view.toBitmap(mActivity) {
            bigPictureDialog.showPicture(mActivity.supportFragmentManager, it)
        }
    }

    fun showResult(result: LearResultBeen) {
        originalImage.setImageBitmap(result.bitmap)
        bodyImage.setImageBitmap(result.bitmap)
        result.bitmapStandard?.let {
            standardImage.setImageBitmap(it)
            standardImage.visibility = View.VISIBLE
            standardEmptyText.visibility = View.GONE
        } ?: let {
            standardImage.visibility = View.GONE
            standardEmptyText.visibility = View.VISIBLE
        }
        result.bitmapReference?.let {
            referenceImage.setImageBitmap(it)
            referenceImage.visibility = View.VISIBLE
            referenceEmptyText.visibility = View.GONE
        } ?: let {
            referenceImage.visibility = View.GONE
            referenceEmptyText.visibility = View.VISIBLE
        }
        // Replacing the list instead of appending keeps repeated calls from duplicating parts. The
        // empty hint and bodyImage then reflect the full new list, not just the selected parts.
        dataList.clear()
        dataList.addAll(result.bodyPartsList)
        adapter.notifyDataSetChanged()
        if (dataList.isEmpty())
            holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvEmpty).visibility = View.VISIBLE
        else holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvEmpty).visibility = View.GONE
        bodyImage.setData(dataList)
    }
}
