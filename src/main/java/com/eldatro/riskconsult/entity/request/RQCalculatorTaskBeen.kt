package com.eldatro.riskconsult.entity.request

/** 工具任务请求 */
class RQCalculatorTaskBeen
