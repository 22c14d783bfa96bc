package com.eldatro.riskconsult.entity.commont

/** 视频播放信息 */
class VideoPlayInfoBeen
