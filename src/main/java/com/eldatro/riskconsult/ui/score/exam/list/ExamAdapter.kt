/*
 * Binds a mixed list of exam entries into row layouts chosen by each entry's stage: stage -1 is a
 * section title and the other stages are exam cards. Each card fills its shared text through
 * bindInfo, then wires its buttons to the constructor callbacks, passing the entry and the
 * position it was bound at. Future-exam cards run a one-second RxJava countdown to the start time
 * and call onRefreshListData when it ends. Each countdown is held both in compositeDisposable and
 * in the button's tag, so a rebind of that view can stop its old timer and the owner can stop them
 * all at once.
 */
package com.eldatro.riskconsult.ui.score.exam.list

import android.content.Context
import android.content.res.Resources
import android.graphics.Color
import android.util.TypedValue
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.LinearLayout

import com.dratetix.lib_common.utils.TimeUtils
import com.dratetix.lib_common.utils.ToastUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen

import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable
import io.reactivex.schedulers.Schedulers

import java.util.concurrent.TimeUnit

import kotlinx.android.synthetic.main.item_exam_over.*

class ExamAdapter(
    context: Context,
    dataList: MutableList<ExamPaperBeen>,
    private val onExam: (ExamPaperBeen, Int) -> Unit,
    private val onLearnData: (ExamPaperBeen, Int) -> Unit,
    private val onMemberManager: (ExamPaperBeen, Int) -> Unit,
    private val onReview: (ExamPaperBeen, Int) -> Unit,
    private val onCheckExamInfo: (ExamPaperBeen, Int) -> Unit,
    private val onRefreshListData: () -> Unit
) : CommonAdapter<ExamPaperBeen>(context, dataList) {

    // The branch is picked with getItemViewType, so each branch reads only the views that its
    // layout holds. The click lambdas capture position at bind time, so a callback receives the
    // position the row had when it was last bound.
    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        when (getItemViewType(position)) {
            R.layout.item_exam_title -> {
                holder.tvTitle.let {
                    it.text = been.title
                    it.setTextColor(been.titleColor)
                }
                // Views are recycled, so both branches set all four margins. Otherwise a title
                // reused at position 0 would keep the 15dp gap set for a later title. On a display
                // with density 2, 15dp converts to 30px.
                val layoutParams = holder.tvTitle.layoutParams
                if (layoutParams is LinearLayout.LayoutParams) {
                    if (position == 0) {
                        layoutParams.leftMargin = 0
                        layoutParams.topMargin = 0
                        layoutParams.rightMargin = 0
                        layoutParams.bottomMargin = 0
                    } else {
                        layoutParams.leftMargin = 0
                        // 15dp
                        layoutParams.topMargin = TypedValue.applyDimension(
                            TypedValue.COMPLEX_UNIT_DIP,
                            15f,
                            Resources.getSystem().displayMetrics
                        ).toInt()
                        layoutParams.rightMargin = 0
                        layoutParams.bottomMargin = 0
                    }
                }
            }

            R.layout.item_exam_future -> {
                bindInfo(holder, been, position)
                holder.tvMember.let {
                    // The member button is hidden only when identity is 1. Any other value shows
                    // it.
                    it.visibility = if (been.identity != 1) VISIBLE else GONE
                    it.setOnClickListener { onMemberManager(been, position) }
                }
                holder.tvBottomLeft.setOnClickListener { onLearnData(been, position) }
                // Removing the old Disposable from the CompositeDisposable also disposes it. This
                // stops a timer started for the exam this recycled view showed before, so it can
                // no longer write that exam's time here.
                holder.tvBottomRight.let { tvBottomRight ->
                    // seconds left until the exam starts
                    val secondsToStart = (been.startTime.toLong() - System.currentTimeMillis()) / 1000
                    (tvBottomRight.tag as? Disposable)?.let { compositeDisposable.remove(it) }
                    // The tag is cleared so that, if no new countdown starts below, a later rebind
                    // does not try to remove a timer that has already been dropped.
                    tvBottomRight.tag = null
                    // Integer division truncates, so a start 999 ms away gives 0 and no countdown
                    // starts. A start time in the past gives a negative value and no countdown
                    // starts either.
                    if (secondsToStart > 0) {
                        // The initial delay is 0, so the first time shows at once. take stops the
                        // stream after secondsToStart ticks. observeOn moves each tick to the main
                        // thread because the callback sets view text and triggers the list
                        // refresh.
                        val disposable = Observable
                            .interval(0, 1, TimeUnit.SECONDS)
                            .take(secondsToStart)
                            .subscribeOn(Schedulers.io())
                            .observeOn(AndroidSchedulers.mainThread())
                            .subscribe {
                                // interval emits 0 through secondsToStart - 1, so the final tick reloads
                                // the list instead of showing a time. For secondsToStart = 3600, tick 0
                                // shows 01:00:00 and tick 3599 calls onRefreshListData.
                                val last = secondsToStart - 1
                                // secondsToStart is fixed at bind time, so each tick subtracts the
                                // elapsed ticks rather than reading the clock again.
                                val time = secondsToStart - it
                                when (it) {
                                    last -> onRefreshListData()
                                    else -> {
                                        // For time = 3725: hour = 1, minute = 62 - 60 = 2, second
                                        // = 3725 - 3600 - 120 = 5, so the text is 01:02:05. Hours
                                        // above 99 print every digit.
                                        val hour = time / 3600
                                        val minute = time / 60 - hour * 60
                                        val second = time - hour * 3600 - minute * 60
                                        val sb = StringBuilder()
                                        sb.append(
                                            if (hour <= 9) "0$hour" else hour.toString()
                                        ).append(':')
                                            .append(
                                                if (minute <= 9) "0$minute" else minute.toString()
                                            ).append(':')
                                            .append(
                                                if (second <= 9) "0$second" else second.toString()
                                            )
                                        tvBottomRight.text = sb.toString()
                                    }
                                }
                            }
                        // The same Disposable goes into both holders. The composite lets the owner
                        // stop all countdowns, and the tag lets the next bind of this view find
                        // its own countdown.
                        compositeDisposable.add(disposable)
                        tvBottomRight.tag = disposable
                    }
                }
            }

            // A card for an exam under way. Status 1 and any status other than 2 both open the
            // exam through onExam, but with different labels. Status 2 switches the button to
            // rankings and calls onCheckExamInfo instead.
            R.layout.item_exam_now -> {
                bindInfo(holder, been, position)
                holder.tvMember.let {
                    it.visibility = if (been.identity != 1) VISIBLE else GONE
                    it.setOnClickListener { onMemberManager(been, position) }
                }
                holder.tvBottomRight.let {
                    val tvStatus = holder.tvStatus
                    when (been.status) {
                        1 -> {
                            it.text = "进入考试"
                            tvStatus.text = "考试中"
                            tvStatus.setTextColor(Color.parseColor("#F27575"))
                            it.setOnClickListener { onExam(been, position) }
                        }
                        2 -> {
                            it.text = "查看排名"
                            tvStatus.text = "已完成"
                            tvStatus.setTextColor(Color.parseColor("#999999"))
                            it.setOnClickListener { onCheckExamInfo(been, position) }
                        }
                        else -> {
                            it.text = "进入考试"
                            tvStatus.text = "正在进行"
                            tvStatus.setTextColor(Color.parseColor("#74C88C"))
                            it.setOnClickListener { onExam(been, position) }
                        }
                    }
                }
                // On every card type except the title, the bottom-left button always opens the
                // learning material through onLearnData.
                holder.tvBottomLeft.setOnClickListener { onLearnData(been, position) }
            }

            // This matches the branch for exams under way. The only difference is the label and
            // red colour for statuses other than 1 and 2.
            R.layout.item_exam_opening_soon -> {
                bindInfo(holder, been, position)
                holder.tvMember.let {
                    it.visibility = if (been.identity != 1) VISIBLE else GONE
                    it.setOnClickListener { onMemberManager(been, position) }
                }
                holder.tvBottomRight.let {
                    val tvStatus = holder.tvStatus
                    when (been.status) {
                        1 -> {
                            it.text = "进入考试"
                            tvStatus.text = "考试中"
                            tvStatus.setTextColor(Color.parseColor("#F27575"))
                            it.setOnClickListener { onExam(been, position) }
                        }
                        2 -> {
                            it.text = "查看排名"
                            tvStatus.text = "已完成"
                            tvStatus.setTextColor(Color.parseColor("#999999"))
                            it.setOnClickListener { onCheckExamInfo(been, position) }
                        }
                        else -> {
                            it.text = "进入考试"
                            tvStatus.text = "即将截止"
                            tvStatus.setTextColor(Color.parseColor("#F27575"))
                            it.setOnClickListener { onExam(been, position) }
                        }
                    }
                }
                holder.tvBottomLeft.setOnClickListener { onLearnData(been, position) }
            }

            // A card for a finished exam. The bottom-right button opens the review instead of the
            // exam.
            R.layout.item_exam_over -> {
                bindInfo(holder, been, position)
                holder.tvMember.let {
                    it.visibility = if (been.identity != 1) VISIBLE else GONE
                    it.setOnClickListener { onMemberManager(been, position) }
                }
                val tvStatus = holder.tvStatus
                // Statuses 0 and 1 show the status label and hide both rank views. Status 2 does
                // the reverse.
                when (been.status) {
                    0 -> {
                        tvStatus.text = "未完成"
                        holder.tvStatus.visibility = VISIBLE
                        holder.tvRank.visibility = GONE
                        holder.ivRank.visibility = GONE
                    }
                    1 -> {
                        tvStatus.text = "进行中"
                        holder.tvStatus.visibility = VISIBLE
                        holder.tvRank.visibility = GONE
                        holder.ivRank.visibility = GONE
                    }
                    2 -> {
                        tvStatus.text = ""
                        holder.tvStatus.visibility = GONE
                        holder.tvRank.visibility = VISIBLE
                        holder.ivRank.visibility = VISIBLE
                    }
                }
                // The rank text is written for every status, even when the rank view is hidden. A
                // later rebind with status 2 therefore needs nothing else set.
                holder.setText(
                    R.id.tvRank,
                    "排名\n${been.rank}"
                )
                holder.tvBottomLeft.setOnClickListener { onLearnData(been, position) }
                // An asReview of -1 shows a toast and never calls onReview. Every other value
                // opens the review.
                holder.tvBottomRight.setOnClickListener {
                    when (been.asReview/*-1-不允许查看*/) {
                        -1 -> ToastUtils.create().showToast("当前考试解析暂不开放！")
                        else -> onReview(been, position)
                    }
                }
            }
        }
    }

    // Fills the fields shared by every non-title card. The title, subtitle with group, duration,
    // time range and question summary go to fixed view ids through holder.setText.
    private fun bindInfo(holder: ViewHolder, been: ExamPaperBeen, position: Int) {
        holder.setText(R.id.tvTitle, been.title)
        holder.setText(R.id.tvGroup, "${been.subTitle}   ${been.groupName}")
        holder.setText(
            R.id.tvContent,
            "考试时长：${been.duration}分钟"
        )
        // startTime and endTime are converted with toLong and passed as epoch milliseconds. The
        // same pattern formats both ends of the range, joined by a tilde.
        holder.setText(
            R.id.tvTime,
            "${TimeUtils.formatTime(
                format = "yyyy.MM.dd HH:mm",
                timeInMillis = been.startTime.toLong()
            )} ~ ${TimeUtils.formatTime(
                format = "yyyy.MM.dd HH:mm",
                timeInMillis = been.endTime.toLong()
            )}"
        )
        holder.setText(
            R.id.tvScore,
            "试题信息：共${been.quNum}题，满分${been.fullScore}分"
        )
    }

    // The returned view types are layout resource ids, and bindData matches on those ids directly.
    // Any stage outside -1 to 3 throws IndexOutOfBoundsException, so one such entry fails whenever
    // its view type is requested.
    override fun getItemViewType(position: Int): Int {
        return when (dataList[position].stage) {
            -1/*-1-标题*/ -> R.layout.item_exam_title
            0/*0-马上开始*/ -> R.layout.item_exam_opening_soon
            1/*1-正在考试*/ -> R.layout.item_exam_now
            2/*2-未来考试*/ -> R.layout.item_exam_future
            3/*3-已完成考试*/ -> R.layout.item_exam_over
            else -> throw IndexOutOfBoundsException()
        }
    }

    // Created lazily on the first countdown and shared by every row. All running timers live in
    // this one container until a row rebinds or the container is cleared.
    val compositeDisposable by lazy { CompositeDisposable() }

}
