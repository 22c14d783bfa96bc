package com.eldatro.riskconsult.ui.download.entity

/** 我的下载记录 */
class DownloadRecordBeen
