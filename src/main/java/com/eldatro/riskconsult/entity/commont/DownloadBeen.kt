package com.eldatro.riskconsult.entity.commont

/** 可下载资料 */
class DownloadBeen
