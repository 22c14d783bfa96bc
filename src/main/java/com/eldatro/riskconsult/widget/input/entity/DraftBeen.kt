package com.eldatro.riskconsult.widget.input.entity

/** 输入草稿 */
class DraftBeen(var id: String = "", var content: String = "")
