package com.eldatro.riskconsult.entity.commont

/** 职称（会诊） */
class DoctorTitleBeen2
