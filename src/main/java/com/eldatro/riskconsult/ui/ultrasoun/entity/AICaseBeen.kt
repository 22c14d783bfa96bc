/*
 * Holds one case record and defines its own Parcel layout. write emits eight strings in field
 * order, and create reads them back in the same order, so the two lists must stay aligned. Two
 * getters reshape values for display: an empty auto_std_type reads as a label, and auto_score
 * gains a unit suffix, or becomes a label when null.
 */
package com.eldatro.riskconsult.ui.ultrasoun.entity

import android.text.TextUtils
import android.os.Parcel
import android.os.Parcelable
import com.dratetix.lib_common.entity.BaseSelectBean
import kotlinx.android.parcel.Parceler
import kotlinx.android.parcel.Parcelize

@Parcelize
class AICaseBeen : BaseSelectBean(), Parcelable {
    var id = "0"
    var class4 = ""
    var stage = ""
    var type = ""
    var time = ""
    var doctor = ""
    var auto_std_type = ""
        get() {
            return if (TextUtils.isEmpty(field)) {
                "未识别"
            }else field
        }

    var auto_score: String? = "0"
        get() {
            return if (field == null) {
                "非质控切面"
            } else field + "分"
        }

    companion object : Parceler<AICaseBeen> {
        /**
         * write is an extension, so the bare names refer to the instance being written and pass
         * through their getters.
         */
        override fun AICaseBeen.write(parcel: Parcel, flags: Int) {
            parcel.writeString(id)
            parcel.writeString(class4)
            parcel.writeString(stage)
            parcel.writeString(type)
            parcel.writeString(time)
            parcel.writeString(doctor)
            // This goes through the getter, so an empty value is written as the label and comes
            // back non-empty after create.
            parcel.writeString(auto_std_type)
            parcel.writeString(auto_score)
        }

        override fun create(parcel: Parcel): AICaseBeen = AICaseBeen().apply {
            // A null read falls back to the same default as the field initializer.
            id = parcel.readString() ?: "0"
            class4 = parcel.readString() ?: ""
            stage = parcel.readString() ?: ""
            type = parcel.readString() ?: ""
            time = parcel.readString() ?: ""
            doctor = parcel.readString() ?: ""
            auto_std_type = parcel.readString() ?: ""
            // The written score carries the unit from the getter; a value without it stood for null.
            auto_score = parcel.readString()?.let { if (it.endsWith("分")) it.removeSuffix("分") else null }
        }
    }
}
