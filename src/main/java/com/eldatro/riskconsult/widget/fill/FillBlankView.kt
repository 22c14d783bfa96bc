package com.eldatro.riskconsult.widget.fill

import android.content.Context
import android.util.AttributeSet
import android.view.inputmethod.EditorInfo
import android.widget.EditText
import android.widget.LinearLayout
import android.widget.TextView

/**
 * 填空题：显示题目文字，qType 为 1 时每个填空位置（rangList）下给一个输入框；
 * 输入完成（完成键或离开输入框）时回调 OnFinishListener
 */
class FillBlankView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : LinearLayout(context, attrs) {

    interface OnFinishListener {
        fun onFinish()
    }

    var currentContent: String? = null
        private set
    var rangList: MutableList<AnswerRange>? = null
        private set
    var answerList: MutableList<String>? = null
        private set
    private var listener: OnFinishListener? = null
    private val tvTitle = TextView(context)

    init {
        orientation = VERTICAL
        addView(tvTitle)
    }

    fun setData(title: String?, rangList: List<AnswerRange>?, answerList: List<String>?, qType: Int) {
        currentContent = title
        this.rangList = rangList.orEmpty().toMutableList()
        this.answerList = answerList.orEmpty().toMutableList()
        tvTitle.text = title
        removeViews(1, childCount - 1)
        if (qType != 1) return
        this.rangList!!.forEachIndexed { i, _ ->
            val answers = this.answerList!!
            while (answers.size <= i) answers.add("")
            addView(EditText(context).apply {
                hint = "填空${i + 1}"
                setSingleLine()
                imeOptions = EditorInfo.IME_ACTION_DONE
                setText(answers[i])
                setOnEditorActionListener { _, _, _ -> finish(i, text.toString()); false }
                setOnFocusChangeListener { _, hasFocus -> if (!hasFocus) finish(i, text.toString()) }
            })
        }
    }

    private fun finish(index: Int, text: String) {
        answerList?.set(index, text.trim())
        listener?.onFinish()
    }

    fun setOnFinishListener(listener: OnFinishListener) {
        this.listener = listener
    }
}
