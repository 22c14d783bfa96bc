/*
 * Holds one AI result record: scalar fields kept as strings, lists of nested result and body-part
 * entries, and three bitmaps that stay in memory only.
 */
package com.eldatro.riskconsult.ui.ultrasoun.entity

import android.graphics.Bitmap

/**
 * Every field except the three bitmaps has a default, so any constructor call must pass those
 * bitmaps, even if they are null. The score and id default to the string "0". JVM serialization
 * skips the transient bitmaps.
 */
data class AINetResultBeen(
    var anno_scores: List<String> = emptyList(),
    var auto_annotations: String = "",
    var auto_detail_annotations: String = "",
    var auto_score: String = "0",
    var auto_std_type: String = "",
    var case_name: String = "",
    var city: String = "",
    var class4: String = "",
    var department: String = "",
    var doctor: String = "",
    var gestation: Any? = null,
    var hospital: String = "",
    var id: String = "0",
    var nstd_reasons: List<String> = emptyList(),
    var original_name: String = "",
    var patient: String = "",
    var province: String = "",
    var region: String = "",
    var stage: String = "",
    var time: String = "",
    var type: String = "",
    var uploader: String = "",
    var url: String = "",
    var resultList : MutableList<AIResultBeen> = mutableListOf(),
    var bodyPartsList : MutableList<BodyPartsBeen> = mutableListOf(),

    @Transient var bitOriginal:Bitmap?,
    @Transient var bitmapUltrasound:Bitmap?,
    @Transient var bitmapMode:Bitmap?
)
