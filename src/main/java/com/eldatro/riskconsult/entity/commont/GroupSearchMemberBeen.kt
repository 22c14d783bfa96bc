package com.eldatro.riskconsult.entity.commont

/** 小组用户搜索结果 */
class GroupSearchMemberBeen
