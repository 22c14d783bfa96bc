/*
 * Adds the stored token as header uetk, plus fixed uevs and apty headers, to every outgoing
 * request before passing it down the chain.
 */
package com.dratetix.lib_common.net.interceptor

import com.dratetix.lib_common.utils.LogUtils
import com.dratetix.lib_common.utils.SharedPrefUtil
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 统一 添加 token
 */
class NetInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Rebuilds the URL without changes, so the request keeps the same address.
        val httpUrl = request.url().newBuilder().build()
        LogUtils.e("intercept", "NetInterceptor")
        val req = request.newBuilder()
        val token = SharedPrefUtil.open("SharedPreferences_yszk").getString("token")
        // header() replaces any existing value with the same name rather than adding a second one.
        val newRequest = req.header("uetk", token)
            .header("uevs", "1-10")
            .header("apty", "2")
            .url(httpUrl).build()
        return chain.proceed(newRequest)
    }
}
