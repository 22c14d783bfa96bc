/*
 * Lists group members in swipeable item_group_member2 rows and labels each one by its identity.
 * The viewer's own identity, myIdentity, decides which swipe actions appear. btnUnRead calls
 * onAdministrator and btnDelete calls onDelete, each with the member and its bind-time position.
 * The root item view must be a SwipeMenuLayout, because it is cast directly.
 */
package com.eldatro.riskconsult.adapter

import android.content.Context
import com.eldatro.riskconsult.ext.loadImage
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.TextView
import com.mcxtzhang.swipemenulib.SwipeMenuLayout
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.MemberBeen
import kotlin.Unit

class GroupMemberAdapter2(
        context: Context,
        private val myIdentity:Int,
        dataList: List<MemberBeen>,
        private val onAdministrator:(MemberBeen,Int)->Unit,
        private val onDelete:(MemberBeen,Int)->Unit) :
        CommonAdapter<MemberBeen>(context, dataList){
    override fun getItemViewType(position: Int): Int = R.layout.item_group_member2

    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        //按地址加载成员头像
        holder.getView<ImageView>(R.id.ivHead).loadImage(been.userLogo)
        holder.setText(R.id.tvName,been.nickName)
        val tvLevel = holder.getView<TextView>(R.id.tvLevel)
        val btnUnRead = holder.getView<Button>(R.id.btnUnRead)
        val btnDelete = holder.getView<Button>(R.id.btnDelete)
        val itemView = holder.itemView as SwipeMenuLayout
        btnUnRead.setOnClickListener {
            onAdministrator.invoke(been,position)
        }
        btnDelete.setOnClickListener {
            onDelete.invoke(been,position)
        }
        //身份:2管理员 3圈主
        when(been.identity){
            2->{
                tvLevel.visibility = View.VISIBLE
                tvLevel.text = "管理员"
            }
            3->{
                tvLevel.visibility = View.VISIBLE
                tvLevel.text = "圈主"
            }
            else->{
                tvLevel.visibility = View.GONE
                // The text is cleared so a recycled row does not carry a previous label.
                tvLevel.text = ""
            }
        }
        // A viewer with identity 2 can swipe only members whose identity is neither 2 nor 3, with
        // the admin button hidden. A viewer with identity 3 can swipe every member except another
        // 3: a 2 gets "取消管理员" and others get "设为管理员", both with delete. Any other viewer gets no
        // swipe and both buttons hidden.
        when(myIdentity){
            2->{
                when(been.identity){
                    2->{
                        // Only swiping is turned off here. Button visibility is left unchanged,
                        // but the menu cannot be opened.
                        itemView.isSwipeEnable = false
                    }
                    3->{
                        itemView.isSwipeEnable = false
                    }
                    else->{
                        itemView.isSwipeEnable = true
                        // btnDelete's visibility is not set in this branch, so it keeps whatever a
                        // previous bind or the layout left.
                        btnUnRead.visibility = View.GONE
                    }
                }
            }
            3->{
                when(been.identity){
                    2->{
                        itemView.isSwipeEnable = true
                        btnUnRead.visibility = View.VISIBLE
                        btnUnRead.text = "取消管理员"
                        btnDelete.visibility = View.VISIBLE
                    }
                    3->{
                        itemView.isSwipeEnable = false
                    }
                    else->{
                        itemView.isSwipeEnable = true
                        btnUnRead.visibility = View.VISIBLE
                        btnUnRead.text = "设为管理员"
                        btnDelete.visibility = View.VISIBLE
                    }
                }
            }
            else->{
                itemView.isSwipeEnable = false
                btnUnRead.visibility = View.GONE
                btnDelete.visibility = View.GONE
            }
        }
    }
}
