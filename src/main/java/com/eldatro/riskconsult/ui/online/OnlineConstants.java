/*
 * Holds only a nested Companion class whose static instance is created eagerly.
 */
package com.eldatro.riskconsult.ui.online;

/**
 * Description:    直播常量
 */
public interface OnlineConstants {
    final class Companion {
        public static final Companion instance = new Companion();
    }
}
