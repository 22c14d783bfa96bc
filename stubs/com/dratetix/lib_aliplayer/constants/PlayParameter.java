// Stand-in for lib_aliplayer (the Aliyun player module, not served): the shared play parameters.
package com.dratetix.lib_aliplayer.constants;

public class PlayParameter {
    /** 播放源类型，如 "localSource" */
    public static String PLAY_PARAM_TYPE = "";
}
