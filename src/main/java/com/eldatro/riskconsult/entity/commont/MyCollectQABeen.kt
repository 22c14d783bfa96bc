package com.eldatro.riskconsult.entity.commont

import com.dratetix.lib_common.entity.BaseListBeen

/** 收藏的问答 */
class MyCollectQABeen : BaseListBeen<Qa>()
