/*
 * Builds one ViewPager page per exam paper, choosing the page layout from the paper's stage and
 * filling the shared header text through bindCommonViews. It then sets the status label, its color
 * and the click targets according to the paper's status. Each click invokes one of the constructor
 * callbacks with the paper and its page index. The page's root view serves as the page key:
 * instantiateItem adds it to the container and returns it, isViewFromObject compares against it,
 * and destroyItem removes it. Because getItemPosition always returns POSITION_NONE, every data-set
 * change discards and re-instantiates all pages.
 */
package com.eldatro.riskconsult.ui.online.education

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.TimeUtils
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.ui.score.exam.entity.ExamPaperBeen

/**
 * Five callbacks share one signature. Which one a button fires depends on stage and status:
 * onExam, onCheckExamInfo, onLearnData, onMemberManager or onReview.
 */
class BannerAdapter(
    private val mContext: Context,
    private val dataList: List<ExamPaperBeen>,
    private val onExam : (been: ExamPaperBeen, position: Int)->Unit,
    private val onLearnData : (been: ExamPaperBeen, position: Int)->Unit,
    private val onMemberManager : (been: ExamPaperBeen, position: Int)->Unit,
    private val onReview : (been: ExamPaperBeen, position: Int)->Unit,
    private val onCheckExamInfo : (been: ExamPaperBeen, position: Int)->Unit
) : PagerAdapter() {

    /**
     * Created from mContext on first use, which is the first instantiateItem call, and reused for
     * every page after that.
     */
    val inflater: LayoutInflater by lazy { LayoutInflater.from(mContext) }

    /**
     * Matches because instantiateItem returns the inflated root view itself as the page key.
     */
    override fun isViewFromObject(view: View, obj: Any): Boolean {
        return view == obj
    }

    /**
     * An empty list yields zero pages, so instantiateItem is never called.
     */
    override fun getCount(): Int {
        return dataList.size
    }

    /**
     * Reads dataList by index, so position must lie within getCount().
     */
    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val been = dataList[position]
        LogUtils.e("position->$position", "BannerAdapter")
        // Stage 0 inflates item_exam_opening_soon, 1 inflates item_exam_now, 2 inflates
        // item_exam_future and 3 inflates item_exam_over. Any other stage throws
        // IndexOutOfBoundsException before anything is added to the container.
        val view = when(been.stage){
            0-> {
                // Inflated without a parent and attached at the end of instantiateItem.
                val itemView = inflater.inflate(R.layout.item_exam_opening_soon, null)
                bindCommonViews(itemView, been)
                val tvMember = itemView.findViewById<TextView>(R.id.tvMember).apply {
                    // Identity 1 hides the member button. Any other identity shows it.
                    this.visibility = if (been.identity == 1) View.GONE else View.VISIBLE
                }
                val tvBottomLeft = itemView.findViewById<TextView>(R.id.tvBottomLeft)
                val tvBottom = itemView.findViewById<TextView>(R.id.tvBottomRight)
                // Some ids resolve through com.obrivex.ultrasound.R, so those layouts must keep ids
                // under that package.
                val tvStatus = itemView.findViewById<TextView>(com.obrivex.ultrasound.R.id.tvStatus)

                // Both status 1 and the fallback route the right button to onExam. Only status 2
                // routes it to onCheckExamInfo, so the first two cases differ only in label and
                // color.
                when(been.status){
                    1-> {
                        tvBottom.text = "进入考试"
                        tvStatus.text = "考试中"
                        tvStatus.setTextColor(Color.parseColor("#F27575"))
                        tvBottom.setOnClickListener {
                            onExam.invoke(been, position)
                        }
                    }
                    2-> {
                        tvBottom.text = "查看排名"
                        tvStatus.text = "已完成"
                        tvStatus.setTextColor(Color.parseColor("#999999"))
                        tvBottom.setOnClickListener {
                            onCheckExamInfo.invoke(been, position)
                        }
                    }
                    else-> {
                        // Reached for every status other than 1 and 2, including 0.
                        tvBottom.text = "进入考试"
                        tvStatus.text = "即将截止"
                        tvStatus.setTextColor(Color.parseColor("#F27575"))
                        tvBottom.setOnClickListener {
                            onExam.invoke(been, position)
                        }
                    }
                }

                tvMember.setOnClickListener {
                    onMemberManager.invoke(been, position)
                }
                tvBottomLeft.setOnClickListener {
                    onLearnData.invoke(been, position)
                }
                itemView
            }
            1-> {
                val itemView = inflater.inflate(R.layout.item_exam_now, null)
                bindCommonViews(itemView, been)
                val tvMember = itemView.findViewById<TextView>(R.id.tvMember).apply {
                    this.visibility = if (been.identity == 1) View.GONE else View.VISIBLE
                }
                val tvBottomLeft = itemView.findViewById<TextView>(R.id.tvBottomLeft)
                val tvBottom = itemView.findViewById<TextView>(R.id.tvBottomRight)
                val tvStatus = itemView.findViewById<TextView>(com.obrivex.ultrasound.R.id.tvStatus)

                // Matches stage 0 except in the fallback branch, which shows a green in-progress
                // label instead of a closing-soon label.
                when(been.status){
                    1-> {
                        tvBottom.text = "进入考试"
                        tvStatus.text = "考试中"
                        tvStatus.setTextColor(Color.parseColor("#F27575"))
                        tvBottom.setOnClickListener {
                            onExam.invoke(been, position)
                        }
                    }
                    2-> {
                        tvBottom.text = "查看排名"
                        tvStatus.text = "已完成"
                        tvStatus.setTextColor(Color.parseColor("#999999"))
                        tvBottom.setOnClickListener {
                            onCheckExamInfo.invoke(been, position)
                        }
                    }
                    else-> {
                        tvBottom.text = "进入考试"
                        tvStatus.text = "正在进行"
                        tvStatus.setTextColor(Color.parseColor("#74C88C"))
                        tvBottom.setOnClickListener {
                            onExam.invoke(been, position)
                        }
                    }
                }

                tvMember.setOnClickListener {
                    onMemberManager.invoke(been, position)
                }
                tvBottomLeft.setOnClickListener {
                    onLearnData.invoke(been, position)
                }
                itemView
            }
            2-> {
                val itemView = inflater.inflate(R.layout.item_exam_future, null)
                bindCommonViews(itemView, been)
                val tvMember = itemView.findViewById<TextView>(R.id.tvMember).apply {
                    this.visibility = if (been.identity == 1) View.GONE else View.VISIBLE
                }
                tvMember.apply {
                    this.visibility = if (been.identity == 1) View.GONE else View.VISIBLE
                }
                tvMember.setOnClickListener {
                    onMemberManager.invoke(been, position)
                }
                // A stage 2 page has a single bottom button, which opens the learning material. It
                // gets no status label and no exam entry.
                itemView.findViewById<TextView>(R.id.tvBottom).setOnClickListener {
                    onLearnData.invoke(been, position)
                }
                itemView
            }
            3-> {
                val itemView = inflater.inflate(R.layout.item_exam_over, null)
                bindCommonViews(itemView, been)
                val tvMember = itemView.findViewById<TextView>(R.id.tvMember).apply {
                    this.visibility = if (been.identity == 1) View.GONE else View.VISIBLE
                }
                val tvStatus = itemView.findViewById<TextView>(com.obrivex.ultrasound.R.id.tvStatus)
                val tvRank = itemView.findViewById<TextView>(com.obrivex.ultrasound.R.id.tvRank)
                val ivRank = itemView.findViewById<ImageView>(R.id.ivRank)

                // Statuses 0 and 1 show a text label and hide both rank views, while status 2
                // shows only the rank. For any other status no branch runs, so the visibilities
                // stay as the layout defines them.
                when(been.status){
                    0-> {
                        tvStatus.text = "未完成"
                        tvStatus.visibility = View.VISIBLE
                        tvRank.visibility = View.GONE
                        ivRank.visibility = View.GONE
                    }
                    1-> {
                        tvStatus.text = "进行中"
                        tvStatus.visibility = View.VISIBLE
                        tvRank.visibility = View.GONE
                        ivRank.visibility = View.GONE
                    }
                    2-> {
                        tvStatus.text = ""
                        tvStatus.visibility = View.GONE
                        tvRank.visibility = View.VISIBLE
                        ivRank.visibility = View.VISIBLE
                    }
                }
                // Set whatever the status, so it stays hidden unless the status is 2. For example,
                // rank 3 renders as "排名" with "3" on the next line.
                tvRank.text = "排名\n${been.rank}"

                tvMember.setOnClickListener {
                    onMemberManager.invoke(been, position)
                }
                itemView.findViewById<TextView>(R.id.tvBottomLeft).setOnClickListener {
                    onLearnData.invoke(been, position)
                }
                // Review is reachable only from a stage 3 page.
                itemView.findViewById<TextView>(R.id.tvBottomRight).setOnClickListener {
                    onReview.invoke(been, position)
                }
                itemView
            }
            else-> throw IndexOutOfBoundsException()
        }
        // Must happen before returning, since ViewPager expects the returned key's view to be
        // attached. destroyItem later removes the same view.
        container.addView(view)
        return view
    }

    /**
     * Fills the five header fields. All four stage layouts therefore have to contain the tvTitle,
     * tvGroup, tvContent, tvTime and tvScore ids.
     */
    @SuppressLint("SetTextI18n")
    fun bindCommonViews(itemView: View, been: ExamPaperBeen) {
        //标题
        itemView.findViewById<TextView>(com.obrivex.ultrasound.R.id.tvTitle).apply {
            text = been.title
        }
        //分组
        itemView.findViewById<TextView>(R.id.tvGroup).apply {
            // Subtitle and group name are joined by three spaces on one line.
            text = "${been.subTitle}   ${been.groupName}"
        }
        //考试时长
        itemView.findViewById<TextView>(com.obrivex.ultrasound.R.id.tvContent).apply {
            text = "考试时长：${been.duration}分钟"
        }
        //考试时间
        itemView.findViewById<TextView>(com.obrivex.ultrasound.R.id.tvTime).apply {
            // Both timestamps go through toLong and the same pattern, giving a range such as
            // "2020.01.02 09:00 ~ 2020.01.02 10:30".
            text = "${TimeUtils.formatTime(been.startTime.toLong(), "yyyy.MM.dd HH:mm")} ~ ${
            TimeUtils.formatTime(
                    been.endTime.toLong(),
                    "yyyy.MM.dd HH:mm"
            )
            }"
        }
        //试卷信息
        itemView.findViewById<TextView>(com.obrivex.ultrasound.R.id.tvScore).apply {
            // Shows the question count and full score. For example, quNum 50 and fullScore 100
            // read as 共50题，满分100分.
            text = "试题信息：共${been.quNum}题，满分${been.fullScore}分"
        }
    }

    /** 重新加载后各页按新数据重建 */
    override fun getItemPosition(obj: Any): Int = POSITION_NONE

    /**
     * The key is the root view returned by instantiateItem, so removing it detaches exactly that
     * page.
     */
    override fun destroyItem(container: ViewGroup, position: Int, obj: Any) {
        container.removeView(obj as View)
    }

    companion object
}
