/*
 * Binds each of the user's answers to an item_my_answer row with the avatar, name, department and
 * title, hospital, question title, and either a voice label or the text content. Voice playback is
 * handed to the owner's onPlayVoice callback, and tapping a row opens that question's comment
 * screen.
 */
package com.eldatro.riskconsult.ui.mine.qa.answer

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.AnimationDrawable
import com.eldatro.riskconsult.ext.loadImage
import android.view.View
import android.widget.ImageView
import android.widget.TextView

import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.entity.commont.MyAnswerBeen
import com.eldatro.riskconsult.ui.qa.shunt.CommentActivity

class MyAnswerAdapter(
    context: Context,
    dataList: List<MyAnswerBeen>,
    private val onPlayVoice: (been: MyAnswerBeen, anim: AnimationDrawable) -> Unit
) : CommonAdapter<MyAnswerBeen>(context, dataList) {

    @SuppressLint("SetTextI18n")
    override fun bindData(holder: ViewHolder, position: Int) {
        val been = dataList[position]
        holder.getView<ImageView>(com.obrivex.ultrasound.R.id.ivHead).loadImage(been.headUrl)
        holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvName).apply {
            setTextColor(Color.parseColor("#576B94"))
            text = been.userName
        }
        // Department and technical title share one view, separated by a space, and a null part
        // would show as the text null.
        holder.setText(
            com.obrivex.ultrasound.R.id.tvPosition,
            "${been.department} ${been.technicalTitle}"
        )
        holder.setText(com.obrivex.ultrasound.R.id.tvHospital,been.hospitalName)
        holder.setText(com.obrivex.ultrasound.R.id.tvQuestion, been.questionTitle)
        holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvVoice).also { tvVoice ->
            holder.getView<TextView>(com.obrivex.ultrasound.R.id.tvContent).also { tvContent ->
                if (been.isVoice){
                    tvVoice.visibility = View.VISIBLE
                    tvContent.visibility = View.GONE
                    tvVoice.text = "点击收听 ${been.voiceTime}s"
                    tvVoice.setOnClickListener(object :View.OnClickListener{
                        override fun onClick(v: View?) {
                            // The first compound drawable, the left one, must be an
                            // AnimationDrawable, or this cast throws on tap.
                            val anim = tvVoice.compoundDrawables[0] as AnimationDrawable
                            onPlayVoice.invoke(been,anim)
                        }
                    })
                }else{
                    tvVoice.visibility = View.GONE
                    tvContent.visibility = View.VISIBLE
                    tvContent.text = been.content
                }
            }
        }
        holder.itemView.setOnClickListener(object :View.OnClickListener{
            override fun onClick(v: View?) {
                CommentActivity.start(context,been.questionId,9999,"问题详情")
            }
        })
    }

    override fun getItemViewType(position: Int): Int = com.eldatro.riskconsult.R.layout.item_my_answer
}
