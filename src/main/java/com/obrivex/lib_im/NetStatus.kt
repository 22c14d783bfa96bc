package com.obrivex.lib_im

/** 网络状态 */
enum class NetStatus { NET_SUC, NET_FAIL }
