package com.eldatro.riskconsult.widget.input.entity

import android.os.Parcel
import android.os.Parcelable
import com.luck.picture.lib.entity.LocalMedia

/** 一次输入：文字和所选图片，可在 Intent 中传递 */
class InputEntity(var content: String = "", val images: MutableList<LocalMedia>? = ArrayList()) : Parcelable {
    /** 还能选几张图（最多 9 张） */
    val selectImage: Int get() = 9 - (images?.size ?: 0)

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(content)
        dest.writeTypedList(images)
    }

    override fun describeContents() = 0

    companion object CREATOR : Parcelable.Creator<InputEntity> {
        override fun createFromParcel(source: Parcel) = InputEntity(source.readString() ?: "", source.createTypedArrayList(LocalMedia.CREATOR))
        override fun newArray(size: Int) = arrayOfNulls<InputEntity>(size)
    }
}
