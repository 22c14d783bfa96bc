/*
 * Holds the title, description, share URL and optional bitmap for one share action, all mutable
 * with empty defaults.
 */
package com.eldatro.riskconsult.ui.online.share.entity

import android.graphics.Bitmap

data class ShareBeen(
        //标题
        var title:String = "",
        //描述
        var description:String = "",
        //分享的url
        var shareUrl:String = "",
        //图片
        var img:Bitmap? = null
)
