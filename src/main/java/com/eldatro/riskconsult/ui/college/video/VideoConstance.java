/*
 * Final class with no members; its static initializer constructs one discarded instance when the
 * class loads.
 */
package com.eldatro.riskconsult.ui.college.video;

public final class VideoConstance {
    static {
        new VideoConstance();
    }
}
