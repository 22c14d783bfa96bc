package com.eldatro.riskconsult.entity.commont

import android.os.Parcelable
import kotlinx.android.parcel.Parcelize

/** 出诊时间表的一格 */
@Parcelize
class VisitTimeBeen(var content: String, var show: Boolean, var today: Boolean, var vistTime: Boolean, var bgColor: Int = 0) : Parcelable
