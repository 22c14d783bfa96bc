package com.eldatro.riskconsult.callback

/** 评论列表界面（回答、回复、点赞、删除） */
interface CommentIm
