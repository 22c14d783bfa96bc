/*
 * Declares the four values a video details source supplies: cover URL, play URL, title and a thumb
 * flag.
 */
package com.eldatro.riskconsult.ui.college.video;

import org.jetbrains.annotations.NotNull;

public interface VideoDetailsIm{
    @NotNull
    String videoCoverUrl();

    @NotNull
    String videoPlayUrl();

    boolean videoThumb();

    @NotNull
    String videoTitle();
}
