package com.eldatro.riskconsult.entity.commont

/** 下载信息 */
class DownloadInfoBeen
