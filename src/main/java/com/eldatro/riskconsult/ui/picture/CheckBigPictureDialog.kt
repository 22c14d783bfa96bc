package com.eldatro.riskconsult.ui.picture

/** 查看大图：与 ui.dialog.CheckBigPictureDialog 是同一个图片翻页弹窗 */
typealias CheckBigPictureDialog = com.eldatro.riskconsult.ui.dialog.CheckBigPictureDialog
