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
 * 完整编辑：改文字、看所选图片数，发布后把 "params" 交回
 */
class AdvancedInputActivity : BaseCenterActivity() {
    private val entity by lazy { intent.getParcelableExtra<InputEntity>("params") ?: InputEntity() }

    override fun getLayoutId() = R.layout.widget_activity_advanced_input

    override fun getTitleText() = "写评论"

    override fun getRightText() = "发布"

    override fun getRightClickListener() = View.OnClickListener {
        entity.content = findViewById<EditText>(R.id.etContent).text.toString()
        setResult(Activity.RESULT_OK, Intent().putExtra("params", entity))
        finish()
    }

    override fun initData(savedInstanceState: Bundle?) {
        findViewById<EditText>(R.id.etContent).setText(entity.content)
        findViewById<TextView>(R.id.tvImages).text = "已选图片 ${entity.images?.size ?: 0} 张"
    }
}
