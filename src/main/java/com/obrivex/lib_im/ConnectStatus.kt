package com.obrivex.lib_im

/** 连接状态：正常、重连中、连接失败 */
enum class ConnectStatus { NORMAL, CONNECT_RE, CONNECT_FAILS }
