/*
 * Supplies the Android Application, server URL and app key, none of which may be null.
 */
package com.obrivex.lib_im;

import android.app.Application;

import org.jetbrains.annotations.NotNull;

/**
 * 简述:im聊天需要的应用和服务器信息
 */
public interface ImRequiredInfo {
    @NotNull
    Application getApplicationContext();

    @NotNull
    String getUrl();

    @NotNull
    String getAppKey();
}
