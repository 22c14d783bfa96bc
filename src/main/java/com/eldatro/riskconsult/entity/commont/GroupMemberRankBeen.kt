package com.eldatro.riskconsult.entity.commont

/** 小组成员排名 */
class GroupMemberRankBeen
