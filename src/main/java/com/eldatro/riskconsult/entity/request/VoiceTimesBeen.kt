package com.eldatro.riskconsult.entity.request

/** 上传语音播放次数请求 */
class VoiceTimesBeen(var id: String)
