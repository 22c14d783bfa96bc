package com.eldatro.riskconsult.entity.commont

/** 孕期提示 */
class PregnancyHintBeen
