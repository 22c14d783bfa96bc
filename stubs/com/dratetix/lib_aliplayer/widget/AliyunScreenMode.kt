// Stand-in for the app's Aliyun player wrapper (lib_aliplayer): screen modes.
package com.dratetix.lib_aliplayer.widget

enum class AliyunScreenMode { Small, Full }
