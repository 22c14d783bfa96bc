/*
 * Carries what the input dialog hands to listeners: text, picked images, voice path and length.
 * @Parcelize lets it travel in a Bundle or Intent.
 */
package com.eldatro.riskconsult.widget.input.entity

import android.os.Parcelable
import com.luck.picture.lib.entity.LocalMedia
import kotlinx.android.parcel.Parcelize

/**
 * 输入内容：文字、图片、语音
 */
@Parcelize
class InputEntity(
    var content: String? = null,
    val images: MutableList<LocalMedia>? = ArrayList(),
    var voicePath: String? = null,
    var voiceTime: Long = 0
) : Parcelable {
    /** 还可选择的图片数（最多 9 张） */
    val selectImage: Int get() = MAX_IMAGES - (images?.size ?: 0)

    companion object {
        // With images null or empty, selectImage is 9; with 4 images it is 5.
        const val MAX_IMAGES = 9
    }
}
