/*
 * Declares one accessor that supplies a non-null title for a pager page.
 */
package com.eldatro.riskconsult.ui.college.entity;

import org.jetbrains.annotations.NotNull;

public interface PagerBeenIm{
    @NotNull
    String getPagerTitle();
}
