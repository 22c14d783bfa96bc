package com.eldatro.riskconsult.entity.commont

/** 专家医院（可选中） */
class ExperHospitalBeen
