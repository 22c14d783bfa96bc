package com.eldatro.riskconsult.entity.commont

import com.dratetix.lib_common.entity.BaseListBeen

/** 收藏的短视频 */
class MyCollectTVBeen : BaseListBeen<MyCollectBeen>()
