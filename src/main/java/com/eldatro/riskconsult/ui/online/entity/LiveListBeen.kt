package com.eldatro.riskconsult.ui.online.entity

import com.dratetix.lib_common.entity.BaseListBeen

/** 直播分页列表 */
class LiveListBeen<T> : BaseListBeen<T>()
