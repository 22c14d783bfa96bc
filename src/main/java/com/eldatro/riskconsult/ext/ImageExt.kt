/*
 * Loads an image into an ImageView through Glide.
 */
package com.eldatro.riskconsult.ext

import android.widget.ImageView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy

/** 用 Glide 加载图片；isLocal 为 true 时是刚选的本地文件，不写磁盘缓存 */
fun ImageView.loadImage(url: String?, isLocal: Boolean = false) {
    // ALL keeps both the original data and the transformed image on disk, while NONE keeps
    // neither.
    Glide.with(this).load(url).diskCacheStrategy(if (isLocal) DiskCacheStrategy.NONE else DiskCacheStrategy.ALL).into(this)
}
