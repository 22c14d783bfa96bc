/*
 * Declares only getters, no setters, for a live room's enrolment, forbidden, praise and collect
 * flags, its praise count, ids, current URL, title list and introduction text. Every
 * reference-typed result is annotated non-null.
 */
package com.eldatro.riskconsult.ui.online;

import com.eldatro.riskconsult.ui.online.entity.ColumnBeen;

import java.util.List;

import org.jetbrains.annotations.NotNull;

/**
 * Description:    接收直播间栏目数据传输逻辑
 */
public interface Column {
    boolean getEnrol();
    boolean getAsForbidden();
    @NotNull
    String getLiveId();
    int getPraiseNum();
    boolean getAsPraise();
    boolean getAsCollect();
    @NotNull
    String getRoomTarget();
    @NotNull
    String getCurrentUrl();

    /**
     * Annotated non-null, so having no titles should come back as an empty list rather than null.
     */
    @NotNull
    List<ColumnBeen> getTitleList();

    @NotNull
    String getIntroductionContent();
}
