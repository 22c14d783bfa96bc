/*
 * Declares one accessor that supplies a non-null image path string.
 */
package com.eldatro.riskconsult.ui.college.entity;

import org.jetbrains.annotations.NotNull;

public interface PictureIm{
    @NotNull
    public String imagePath();
}
