/*
 * Comment editor opened for a result. It reads an InputEntity, lets the user edit its text, and
 * returns the same entity with only content replaced.
 */
package com.eldatro.riskconsult.widget.input

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.EditText
import android.widget.TextView
import com.eldatro.riskconsult.R
import com.eldatro.riskconsult.base.activity.BaseCenterActivity
import com.eldatro.riskconsult.widget.input.entity.InputEntity

/**
 * 编辑评论：extra "params" 为 InputEntity，点发布时改好的内容以同一 key 返回（RESULT_OK）
 */
class AdvancedInputActivity : BaseCenterActivity() {
    private lateinit var entity: InputEntity

    override fun getLayoutId(): Int = R.layout.activity_advanced_input

    override fun getTitleText(): CharSequence = "写评论"

    override fun getRightText(): CharSequence = "发布"

    override fun getRightClickListener() = View.OnClickListener {
        entity.content = findViewById<EditText>(R.id.etContent).text.toString()
        setResult(Activity.RESULT_OK, Intent().putExtra("params", entity))
        finish()
    }

    override fun initViews(savedInstanceState: Bundle?) {
        // Without the extra, a blank InputEntity is used.
        entity = intent.getParcelableExtra("params") ?: InputEntity()
        findViewById<EditText>(R.id.etContent).setText(entity.content)
        // The summary line shows "图片 2 张，语音 15s" for 2 images and a 15s voice clip; with no voice,
        // only the image count shows.
        findViewById<TextView>(R.id.tvImages).text = "图片 ${entity.images?.size ?: 0} 张" + if (entity.voicePath != null) "，语音 ${entity.voiceTime}s" else ""
    }
}
