package com.eldatro.riskconsult.entity.commont

/** 专业（可选中） */
class MajorBeen
