/*
 * Shows member avatars and nicknames in item_group_member cells, limited to maxCount cells.
 * Changing editMode redraws the whole list. While editMode is on, the final cell becomes an
 * add-member cell whose tap calls onLastItemClick.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import android.widget.ImageView
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.MemberBeen
import kotlin.Unit

class GroupMemberAdapter(
        context: Context,private val maxCount:Int,
        dataList: List<MemberBeen>,
        private val onLastItemClick:()->Unit) : CommonAdapter<MemberBeen>(context, dataList) {
    override fun getItemViewType(position: Int): Int = R.layout.item_group_member
    //显示编辑模式
    var editMode = false
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Edit mode reserves one slot for the add cell. With maxCount 10, 4 members give 5 cells, and
     * 12 members give 10 cells, the last being the add cell in place of the tenth member. Outside
     * edit mode the count is the smaller of size and maxCount.
     */
    override fun getItemCount(): Int {
        return if(editMode){
            if (dataList.size <= maxCount - 1) dataList.size + 1 else maxCount
        }else{
            if (dataList.size <= maxCount) dataList.size else maxCount
        }
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        val ivHead = holder.getView<ImageView>(R.id.ivHead)
        val tvName = holder.getView<TextView>(R.id.tvName)
        // The listener is cleared first so that a recycled add cell does not keep its click
        // handler when it is reused for a member.
        holder.itemView.setOnClickListener(null)
        if(editMode){
            //是否是最后一个item,是的话显示添加成员
            if(position + 1 == itemCount){
                ivHead.setImageResource(R.mipmap.member_add)
                tvName.text = "新成员"
                holder.itemView.setOnClickListener {
                    onLastItemClick.invoke()
                }
            }else{
                val been = dataList[position]
                //按地址加载成员头像
                ivHead.loadImage(been.userLogo)
                tvName.text = been.nickName
            }
        }else{
            val been = dataList[position]
            ivHead.loadImage(been.userLogo)
            tvName.text = been.nickName
        }
    }
}
