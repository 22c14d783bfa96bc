/*
 * Holds the input style and the listener a dialog calls on picture pick, release or voice end. A
 * null listener means no callback.
 */
package com.eldatro.riskconsult.widget.input.entity

/**
 * 输入框参数：输入方式与结果回调
 */
class InputParams {
    enum class InputStyle { TextAndImage }

    interface InputListener {
        /** 点击发布 */
        fun onRelease(result: InputEntity)

        /** 录音结束 */
        fun onRecordVoiceFinish(result: InputEntity)

        /** 点击选择图片 */
        fun onSelectPic(result: InputEntity)
    }

    var inputStyle = InputStyle.TextAndImage
    var listener: InputListener? = null
}
