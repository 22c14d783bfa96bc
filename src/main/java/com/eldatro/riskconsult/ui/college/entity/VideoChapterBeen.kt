package com.eldatro.riskconsult.ui.college.entity

/** 讲座视频章节 */
class VideoChapterBeen
