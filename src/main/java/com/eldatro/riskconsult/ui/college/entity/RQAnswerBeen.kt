package com.eldatro.riskconsult.ui.college.entity

/** 病例回答请求 */
class RQAnswerBeen
