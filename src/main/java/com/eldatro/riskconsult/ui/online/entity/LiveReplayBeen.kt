package com.eldatro.riskconsult.ui.online.entity

/** 直播回放 */
class LiveReplayBeen
