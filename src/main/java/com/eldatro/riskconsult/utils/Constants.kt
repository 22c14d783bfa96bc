package com.eldatro.riskconsult.utils

/**
 * 常量
 */
class Constants {
    /** 网页地址 */
    object WebUrl {
        /** 兑换说明 */
        fun getExchangeExplainUrl() = "https://manager.app-site.example/exchangeExplain.html?v=${Math.random()}"
    }
}
