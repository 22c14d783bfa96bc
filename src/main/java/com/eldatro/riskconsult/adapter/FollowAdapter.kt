/*
 * Binds each FollowBeen to an item_mine_follow row with avatar, name, department plus title, and
 * hospital, and a status button whose look depends on the constructor tag. Tapping the status
 * button passes the row's userId and bind-time position to onCancelFollow. Tapping the row opens
 * ExpertHomeActivity with a shared-element transition unless tag is 9997. Row taps therefore need
 * an Activity as the adapter's context.
 */
package com.eldatro.riskconsult.adapter

import android.app.Activity
import android.app.ActivityOptions
import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.eldatro.riskconsult.ext.loadImage
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.FollowBeen
import com.eldatro.riskconsult.ui.ultrasoun.expert.ExpertHomeActivity
import kotlin.Unit

class FollowAdapter(
        mContext: Context,
        dataList: List<FollowBeen>,
        private val tag:Int,
        private val onCancelFollow:(String,Int)->Unit) : CommonAdapter<FollowBeen>(mContext, dataList) {
    override fun getItemViewType(position: Int): Int = R.layout.item_mine_follow

    override fun bindData(holder: ViewHolder, position: Int) {
        val tvStatus = holder.getView<TextView>(R.id.tvStatus)
        val been = dataList[position]
        //按地址加载头像
        holder.getView<ImageView>(R.id.ivHead).loadImage(been.headPortraitUrl)
        holder.setText(R.id.tvName,been.realName)
        holder.setText(R.id.tvPosition,"${been.department} ${been.title}")
        holder.setText(R.id.tvHospital,been.hospitalName)
        tvStatus.setOnClickListener {
            // In 9999 mode a row whose mutualStatus is 1 ignores the tap. Every row in 9997 or
            // 9998 mode, and every other row in 9999 mode, reaches the callback.
            if (!(been.mutualStatus == 1 && tag == 9999)) {
                onCancelFollow.invoke(been.userId, position)
            }
        }
        //9997:隐藏状态按钮 9998:取消关注 9999:按互相关注状态显示
        when(tag){
            9997->tvStatus.visibility = View.GONE
            9998->{
                // isSelected drives the button's state styling and is set on each bind, because
                // recycled views keep the previous row's state.
                tvStatus.isSelected = false
                holder.setText(R.id.tvStatus, "取消关注")
                tvStatus.visibility = View.VISIBLE
            }
            9999->{
                // mutualStatus values other than 0 or 1 set neither text nor selection, so such a
                // row keeps whatever the recycled view last showed.
                if(been.mutualStatus == 0){
                    tvStatus.isSelected = true
                    holder.setText(R.id.tvStatus,"取消关注")
                }else if(been.mutualStatus == 1){
                    tvStatus.isSelected = false
                    holder.setText(R.id.tvStatus,"互相关注")
                }
                tvStatus.visibility = View.VISIBLE
            }
        }
        holder.itemView.setOnClickListener {
            if(tag != 9997){
                // The cast fails unless the context is an Activity. headCsl is the view shared
                // with the new screen under the transition name "headCsl".
                context.startActivity(
                        Intent(context, ExpertHomeActivity::class.java).putExtras(Bundle().apply {
                            putString("userId",been.userId)
                        }),
                        ActivityOptions.makeSceneTransitionAnimation(
                                context as Activity,holder.getView(R.id.headCsl),
                                "headCsl"
                        ).toBundle())
            }
        }
    }
}
