/*
 * Shows a page-by-page list of consultation applications filtered by the status passed in its
 * arguments, and lets the user agree to, refuse or open each item. The presenter loads pages into
 * dataList, and onListLoaded merges each page and advances current. onDealResult removes the
 * handled row at currentPosition and posts an event over RxBus. Agreeing goes through
 * AgreeHintDialog: showTimePickerDialog builds the picker before the dialog shows, and the chosen
 * date is sent as epoch milliseconds. The host ConsultationHomeActivity is told whether more pages
 * remain.
 */
package com.eldatro.riskconsult.ui.consultation.home.expert

import android.app.Activity
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.bigkoo.pickerview.builder.TimePickerBuilder
import com.bigkoo.pickerview.listener.OnTimeSelectListener
import com.bigkoo.pickerview.view.TimePickerView
import com.dratetix.lib_common.entity.BaseListBeen
import com.dratetix.lib_common.utils.RxBus
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.fragment.BaseMVPFragment
import com.eldatro.riskconsult.entity.commont.MsgEvent
import com.eldatro.riskconsult.ui.consultation.details.DetailsActivity
import com.eldatro.riskconsult.ui.consultation.entity.ConsultationMsgBeen
import com.eldatro.riskconsult.ui.consultation.entity.RQApplyDealWithBeen
import com.eldatro.riskconsult.ui.consultation.home.ConsultationHomeActivity
import java.util.Calendar
import java.util.Date

class ApplyListFragment : BaseMVPFragment<ApplyListPresenterImpl>(), ApplyListContract.View {

    companion object {
        /**
         * Stores status under the "status" key that the lazy status property reads back; a missing
         * argument makes status 0.
         */
        fun newInstance(status: Int): Fragment {
            val fragment: Fragment = ApplyListFragment()
            val bundle = Bundle()
            bundle.putInt("status", status)
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Assigned only in onAttach when the host is a ConsultationHomeActivity, and onListLoaded
     * reads it, so the fragment has to be attached to that activity.
     */
    lateinit var mActivity: ConsultationHomeActivity
    val mPresenter: ApplyListPresenterImpl by lazy { ApplyListPresenterImpl(this) }; override fun getPresenter() = mPresenter
    private val status: Int by lazy {
        arguments?.getInt("status") ?: 0
    }
    /**
     * Next page number to request. It starts at 1, becomes the loaded page plus one after each
     * load, and is reset to 1 when a reload event arrives.
     */
    private var current = 1

    /**
     * The first callback opens the stored time picker. The second takes the chosen date and sends
     * an agree request (type 1) for selectedMsg, with the date as epoch-millisecond text, so
     * selectedMsg must be set before the dialog confirms.
     */
    private val agreeHintDialog by lazy {
        AgreeHintDialog({
            timePicker?.show()
        }) { date ->
            mPresenter.dealWithApply(RQApplyDealWithBeen(1, selectedMsg!!.id, null, date.time.toString()))
        }
    }
    /**
     * Replaced on every agree tap by showTimePickerDialog; it stays null until the first tap.
     */
    private var timePicker: TimePickerView? = null
    private var selectedMsg: ConsultationMsgBeen? = null

    /**
     * Row index of the last agree or refuse tap; onDealResult removes this row when the server
     * reports success.
     */
    private var currentPosition: Int = 0
    private val dataList: ArrayList<ConsultationMsgBeen> by lazy { ArrayList<ConsultationMsgBeen>() }
    /**
     * The three callbacks handle agree, refuse and item click. Agree builds a picker limited to
     * the item's apply window and then shows the hint dialog. Refuse sends type 2 straight away,
     * and click opens DetailsActivity with the item id.
     */
    private val adapter: ConsultationApplyAdapter by lazy {
        ConsultationApplyAdapter(
            requireContext(),
            dataList, { been, position ->
                currentPosition = position
                selectedMsg = been
                // Runs before the dialog is shown, so timePicker holds a picker for this item when
                // the dialog asks for one.
                showTimePickerDialog(been.applyStartTime.toLong(), been.applyEndTime.toLong())
                agreeHintDialog.show(childFragmentManager, AgreeHintDialog::class.java.simpleName)
            }, { been, position ->
                currentPosition = position
                mPresenter.dealWithApply(RQApplyDealWithBeen(2, been.id))
            }) { been, _ ->
            DetailsActivity.start(requireContext(), been.id)
        }
    }

    override fun initView(view: View) {
        super.initView(view)
        requireView().findViewById<RecyclerView>(R.id.mRecyclerView).adapter = adapter
    }

    /**
     * Builds a year-to-minute picker with seconds hidden. It passes each selection to
     * agreeHintDialog.setTime and stores the picker in timePicker without showing it. The default
     * range runs from now to 30 days later, and a non-zero start and end replace it.
     */
    private fun showTimePickerDialog(start: Long, end: Long) {
        val timePickerOption = TimePickerBuilder(requireContext(),
            OnTimeSelectListener { date, _ ->
                date?.let { agreeHintDialog.setTime(it) }
            })
            .setType(booleanArrayOf(true, true, true, true, true, false))
            .setCancelText("\u53d6\u6d88")
            .setCancelColor(ContextCompat.getColor(requireContext(), R.color.color_333333))
            .setSubmitColor(ContextCompat.getColor(requireContext(), R.color.color_333333))
            .setSubmitText("\u5b8c\u6210")
            .setSubCalSize(17)
            .setTitleText("\u4f1a\u8bca\u65f6\u95f4")
        val timeCalendar = Calendar.getInstance()
        val maxTimeCalendar = Calendar.getInstance()
        maxTimeCalendar.add(Calendar.DATE, 30)
        timePickerOption.setRangDate(timeCalendar, maxTimeCalendar)
            .setTitleBgColor(Color.parseColor("#F5F5F5"))
            .setTitleColor(ContextCompat.getColor(requireContext(), R.color.colorPrimary))
            .setContentTextSize(24)
            .setTextColorCenter(ContextCompat.getColor(requireContext(), R.color.color_333333))
            .setTextColorOut(Color.parseColor("#9C9EA8"))
            .isDialog(true)
        // A zero bound on either side keeps the 30-day default; for example, start 0 with any end
        // leaves now to now plus 30 days.
        if (start != 0L && end != 0L) {
            val sc = Calendar.getInstance()
            sc.time = Date(start)
            val ec = Calendar.getInstance()
            ec.time = Date(end)
            timePickerOption.setRangDate(sc, ec)
        }

        val timePickerView = timePickerOption.build()
        // The dialog fills the width at the bottom of the screen.
        timePickerView.dialog.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        val attributes = timePickerView.dialog.window!!.attributes
        attributes.gravity = Gravity.BOTTOM
        attributes.dimAmount = 0.5f
        timePickerView.dialog.window!!.attributes = attributes
        timePickerView.dialog.window!!.setWindowAnimations(R.style.popwin_anim_style_bottom)
        // Zero side margins let the picker content span the full width of the dialog container.
        val params = FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.BOTTOM)
        params.leftMargin = 0
        params.rightMargin = 0
        timePickerView.dialogContainerLayout.layoutParams = params

        this.timePicker = timePickerView
    }

    override fun onAttach(activity: Activity) {
        super.onAttach(activity)
        if (activity is ConsultationHomeActivity) {
            mActivity = activity
        }
    }

    /**
     * Requests the page held in current, which is 1 on the first load.
     */
    override fun lazyLoad() {
        mPresenter.loadApplyList(status, current)
    }

    override fun onRetry() {}

    /**
     * Page 1 replaces the list and later pages append. For example, result.current 2 keeps the
     * existing rows and sets current to 3. The host's refresh control stays enabled only while
     * result.hasMore() is true.
     */
    override fun onListLoaded(result: BaseListBeen<ConsultationMsgBeen>) {
        if (result.current == 1)
            dataList.clear()
        current = (result.current + 1)
        dataList.addAll(result.records)
        adapter.notifyDataSetChanged()
        if (dataList.isEmpty()) mMultipleStatusView?.showEmpty()
        else mMultipleStatusView?.showContent()
        mActivity.setRefreshEnabled(result.hasMore())
    }

    /**
     * A failure leaves the list untouched. On success, the row at currentPosition is dropped and
     * event 16753010 is broadcast so other lists reload.
     */
    override fun onDealResult(success: Boolean, deal: RQApplyDealWithBeen) {
        if (!success) return
        dataList.removeAt(currentPosition)
        adapter.notifyDataSetChanged()
        if (dataList.isEmpty()) mMultipleStatusView?.showEmpty()
        else mMultipleStatusView?.showContent()
        RxBus.getInstance().post(MsgEvent(16753010))
    }

    /**
     * 16753009 reloads from page 1 for any status. 16753010 reloads only when status is not 0, so
     * a list with status 0 keeps its local removal instead of refetching.
     */
    override fun onMsgEvent(event: MsgEvent) {
        super.onMsgEvent(event)
        when (event.event) {
            16753009 -> {
                current = 1
                mPresenter.loadApplyList(status, current)
            }
            16753010 -> {
                if (status != 0) {
                    current = 1
                    mPresenter.loadApplyList(status, current)
                }
            }
        }
    }

    override fun getLayoutId(): Int = R.layout.tc_fragment_apply_list

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
