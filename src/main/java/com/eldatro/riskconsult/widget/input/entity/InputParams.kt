package com.eldatro.riskconsult.widget.input.entity

/** 输入框的样式和回调 */
class InputParams {
    enum class InputStyle { TextAndImage }

    interface InputListener {
        /** 直接发布 */
        fun onRelease(result: InputEntity)

        /** 录完语音 */
        fun onRecordVoiceFinish(result: InputEntity)

        /** 要选图片 */
        fun onSelectPic(result: InputEntity)
    }
}
