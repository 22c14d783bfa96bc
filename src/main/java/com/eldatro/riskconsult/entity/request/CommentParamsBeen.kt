/*
 * Answer being composed: text, voice path and duration, the picked images, and the RqAnswerBeen
 * request.
 */
package com.eldatro.riskconsult.entity.request

import com.luck.picture.lib.entity.LocalMedia
import java.io.Serializable

/** 发表回答的参数：文字、语音、图片与回答请求 */
class CommentParamsBeen(var answerParams: RqAnswerBeen = RqAnswerBeen()) : Serializable {
    var content: String = ""
    var voicePath: String = ""
    var voiceTime: Int = 0
    /**
     * Transient, so Java serialization skips it and the field comes back null after a round trip.
     */
    @Transient var imgs: List<LocalMedia>? = null
}
