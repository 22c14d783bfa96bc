package com.eldatro.riskconsult.ui.college.entity;

/**
 * 回复详情
 */
public final class ReplyDetailsBeen {
}
