/*
 * Shows a fixed header row followed by one row per result bean. Binding of the header is handed
 * back to the owner, and explain taps are reported as the bean's hint text.
 */
package com.eldatro.riskconsult.ui.ultrasoun.result

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.adapter.CommonAdapter
import com.eldatro.riskconsult.base.adapter.ViewHolder
import com.eldatro.riskconsult.ui.ultrasoun.entity.AIResultBeen

class ResultAdapter(
    context: Context,
    dataList: List<AIResultBeen>,
    val initHead:(ViewHolder)->Unit,
    val onExplain:(String)->Unit
) : CommonAdapter<AIResultBeen>(context, dataList) {
    /**
     * The extra slot is for the header, so an empty list still yields one row.
     */
    override fun getItemCount(): Int {
        return super.getItemCount() + 1
    }

    /**
     * The layout id doubles as the view type, and bindData dispatches on it.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0){
            R.layout.ai_item_result_head //头部
        }else{
            R.layout.ai_item_result_content //内容
        }
    }

    override fun bindData(holder: ViewHolder, position: Int) {
        when(getItemViewType(position)){
            R.layout.ai_item_result_head -> initHead(holder)
            R.layout.ai_item_result_content -> {
                // Adapter positions are shifted by one for the header, so position 1 reads
                // dataList[0].
                val bean = dataList[position - 1]

                val tvHint = holder.getView<TextView>(R.id.tvHint)
                val tvContent = holder.getView<TextView>(R.id.tvContent)
                val ivExplain = holder.getView<ImageView>(R.id.ivExplain)
                val tvReport = holder.getView<TextView>(R.id.tvReport)
                ivExplain.visibility = if (bean.showExplain) View.VISIBLE else View.GONE
                tvReport.visibility = if (bean.showReport) View.VISIBLE else View.GONE
                tvHint.text = bean.showName
                tvContent.text = bean.showValue

                val linearContent = holder.getView<LinearLayout>(R.id.linearContent)
                // Stripes follow adapter position: the first data row (position 1, odd) gets
                // #F6F7FA and the second (position 2) gets #FFFFFF.
                if (position % 2 == 0)
                    linearContent.setBackgroundColor(Color.parseColor("#FFFFFF"))
                else
                    linearContent.setBackgroundColor(Color.parseColor("#F6F7FA"))

                // Only the first data row shows its lineTop view.
                holder.getView<View>(R.id.lineTop).visibility = if (position == 1) View.VISIBLE else View.GONE

                ivExplain.setOnClickListener {
                    // Passes hint, not the displayed showName or showValue, to the owner.
                    onExplain(bean.hint)
                }
            }
        }
    }
}
