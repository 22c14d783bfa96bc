/*
 * Binds each question row with its title, description, a nested reply list and a delete button.
 * Every row uses the same layout. Taps on the row or on any reply call onItemClick with the
 * question, while image taps inside replies go straight to onCheckBigPicture.
 */
package com.eldatro.riskconsult.ui.qa.special.home

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.dratetix.lib_common.entity.MultipleFileIm
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.MeetProfessorHomeHeadPageBeen
import com.eldatro.riskconsult.ui.qa.special.replied.ReplayAdapter

/** 专家主页问题列表：问题、回复预览、删除我的回答 */
class MeetProfessorHomeAdapter(
    context: Context, dataList: List<MeetProfessorHomeHeadPageBeen>,
    private val onItemClick: (MeetProfessorHomeHeadPageBeen) -> Unit,
    private val onDelete: (MeetProfessorHomeHeadPageBeen) -> Unit,
    private val onCheckBigPicture: (Int, ArrayList<out MultipleFileIm>) -> Unit
) : CommonAdapter<MeetProfessorHomeHeadPageBeen>(context, dataList) {
    override fun getItemViewType(position: Int) = R.layout.item_meet_professor_question

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        holder.setText(R.id.tvTitle, been.title).setText(R.id.tvContent, been.description)
        holder.getView<RecyclerView>(R.id.rcvReplay).apply {
            // The nested list is hidden when the question has no replies.
            visibility = if (been.replyList.isEmpty()) View.GONE else View.VISIBLE
            // A new ReplayAdapter is created on each bind, so a recycled row never keeps another
            // question's replies.
            adapter = ReplayAdapter(context, been.replyList, { onItemClick(been) }, onCheckBigPicture)
        }
        holder.getView<View>(R.id.tvDelete).apply {
            // An empty answerId, as set after a delete, hides the button.
            visibility = if (been.answerId.isEmpty()) View.GONE else View.VISIBLE
            setOnClickListener { onDelete(been) }
        }
        holder.itemView.setOnClickListener { onItemClick(been) }
    }
}
