/*
 * Full-screen image viewer that combines a horizontal RecyclerView of pictures snapping one page
 * at a time, an indicator list, and a current/total text label. currentPosition is the shared
 * state. showWithList seeds it, the snap helper updates it as the user swipes, and tapping an
 * indicator item scrolls the pictures and updates it. After each change the label is rewritten
 * from it. Both adapters are built on the same dataList instance, which showWithList fills after
 * super.show returns.
 */
package com.eldatro.riskconsult.ui.dialog

import android.annotation.SuppressLint
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.adapter.CheckBigPicAdapter
import com.eldatro.riskconsult.adapter.CheckBigPictureIndicatorAdapter

class CheckBigPictureDialog : DialogFragment() {

    /**
     * One list instance lasts for the dialog's life. showWithList clears and refills it instead of
     * replacing it, so both adapters created in onViewCreated hold this same object.
     */
    val dataList: MutableList<MultipleFileIm> by lazy { ArrayList<MultipleFileIm>() }
    /**
     * Zero-based index of the picture being shown. The label adds one, so index 2 of 5 pictures
     * reads 3/5.
     */
    var currentPosition = 0
    var viewCache: HashMap<*,*>? = null
    private lateinit var contentLayoutManager: LinearLayoutManager


    /**
     * The position and list are stored after super.show returns, and onViewCreated reads both, so
     * they must be set before the view is created.
     */
    fun showWithList(manager: FragmentManager,dataList: List<MultipleFileIm>,position:Int) {
        super.show(manager, CheckBigPictureDialog::class.java.simpleName)
        currentPosition = position
        this.dataList.clear()
        this.dataList.addAll(dataList)
    }

    @SuppressLint("SetTextI18n")
    private fun setIndicatorText(view: TextView) {
        view.text = "${currentPosition + 1}/${dataList.size}"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Applies STYLE_NORMAL with the BaseFragmentDialog theme. It is set in onCreate so it
        // takes effect before the dialog is built.
        setStyle(
            STYLE_NORMAL, R.style.BaseFragmentDialog
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(
            R.layout.dialog_check_big_picture, container, false
        )
    }

    override fun onStart() {
        super.onStart()
        // Window settings go in onStart because the dialog's window exists by then. MATCH_PARENT
        // on both axes makes the viewer cover the screen, and a touch outside cancels it.
        dialog?.let {
            it.setCanceledOnTouchOutside(true)
            it.window?.setGravity(Gravity.CENTER)
            it.window?.setWindowAnimations(android.R.style.Animation_Dialog)
            it.window?.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val context=this.context!!
        // The click lambda reads contentLayoutManager, which is assigned further down. This works
        // because the lambda runs only on a tap, after onViewCreated has finished. It jumps the
        // picture list straight to the tapped index with zero offset, then syncs currentPosition
        // and the label.
        val indicatorAdapter = CheckBigPictureIndicatorAdapter(
            context,
            dataList
        ) {
            contentLayoutManager.scrollToPositionWithOffset(it, 0)
            currentPosition = it
            setIndicatorText(view.findViewById(R.id.tvIndicator))
        }


        contentLayoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
        view.findViewById<RecyclerView>(R.id.mRcvPicture).apply {
            layoutManager = contentLayoutManager
            //让lineLayout模仿viewpager效果
            object : PagerSnapHelper() {
                /**
                 * Runs on a fling to choose the page to settle on. The override copies that page
                 * into the indicator, currentPosition and the label, then returns it unchanged, so
                 * snapping behaves as in the base class.
                 */
                override fun findTargetSnapPosition(
                    layoutManager: RecyclerView.LayoutManager?, velocityX: Int, velocityY: Int
                ): Int {
                    val position =
                        super.findTargetSnapPosition(layoutManager, velocityX, velocityY)
                    indicatorAdapter.setCurrentPosition(position)
                    currentPosition = position
                    setIndicatorText(view.findViewById(R.id.tvIndicator))
                    return position
                }

                /**
                 * Runs when a scroll without a fling comes to rest (a slow drag let go), so the
                 * indicator follows that page too.
                 */
                override fun findSnapView(layoutManager: RecyclerView.LayoutManager?): View? {
                    val snapView = super.findSnapView(layoutManager)
                    if (snapView != null) {
                        currentPosition = layoutManager!!.getPosition(snapView)
                        indicatorAdapter.setCurrentPosition(currentPosition)
                        setIndicatorText(view.findViewById(R.id.tvIndicator))
                    }
                    return snapView
                }
            }.attachToRecyclerView(view.findViewById(R.id.mRcvPicture))
            adapter = CheckBigPicAdapter(
                context,
                dataList
            )
        }
        // Scrolls to the position given to showWithList with no offset, so the viewer opens on
        // that picture rather than the first.
        contentLayoutManager.scrollToPositionWithOffset(currentPosition, 0)
        //设置指示器以及滑动事件
        view.findViewById<RecyclerView>(R.id.rcvIndicator).apply {
            layoutManager =
                LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = indicatorAdapter
        }
        // Writes the first label from currentPosition; opening at index 0 of four pictures shows
        // 1/4.
        setIndicatorText(view.findViewById(R.id.tvIndicator))
        view.findViewById<ImageView>(R.id.ivBack).setOnClickListener {
            dismiss()
        }
    }

    fun clearViewCache() {
        viewCache?.clear()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        clearViewCache()
    }
}
