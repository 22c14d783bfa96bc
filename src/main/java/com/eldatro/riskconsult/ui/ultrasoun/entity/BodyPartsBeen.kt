package com.eldatro.riskconsult.ui.ultrasoun.entity

import android.graphics.Color
import android.graphics.RectF
import com.dratetix.lib_common.entity.BaseSelectBean
import com.eldatro.riskconsult.widget.AIImageView

/**
 * 身体部位的 得分 以及 部位 坐标
 * @property score Double 得分
 * @property vertex String 坐标
 * @property rectColor Int 矩形颜色
 * @property color Int 颜色
 * @property rectF RectF 坐标
 */
data class BodyPartsBeen(
    var name: String = "", //部位名称
    var score: Double = 0.0,//得分
    var vertex: String = "",// 坐标
    var rectColor: Int = Color.GREEN

) : BaseSelectBean(), AIImageView.Params {
    override fun getColor(): Int = rectColor

    /**
     * Parsed from vertex on every read, as left, top, right, bottom: "10, 20, 110, 220" gives
     * RectF(10, 20, 110, 220). Any count other than four parts throws IllegalArgumentException,
     * and a non-numeric part fails in toFloat.
     */
    override fun getRectF(): RectF {
            val list = vertex.split(",")
            if (list.size != 4) {
                throw IllegalArgumentException("坐标数量必须等于4")
            } else {
                return RectF(
                    list[0].trim().toFloat(),
                    list[1].trim().toFloat(),
                    list[2].trim().toFloat(),
                    list[3].trim().toFloat()
                )
            }
        }
}
