package com.eldatro.riskconsult.entity.commont

import com.dratetix.lib_common.entity.BaseListBeen

/** 收藏的文章 */
class MyCollectArticleBeen : BaseListBeen<MyCollectBeen>()
