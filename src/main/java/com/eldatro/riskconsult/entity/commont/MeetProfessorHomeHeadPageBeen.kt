package com.eldatro.riskconsult.entity.commont

/** 专家主页问题 */
class MeetProfessorHomeHeadPageBeen
