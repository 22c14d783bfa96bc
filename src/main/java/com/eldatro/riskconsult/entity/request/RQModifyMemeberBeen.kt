package com.eldatro.riskconsult.entity.request

/** 修改小组成员请求 */
class RQModifyMemeberBeen
