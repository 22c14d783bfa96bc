/*
 * Logs the method, URL and status only after proceed returns. A call that fails with an exception
 * is therefore never logged. The response passes through unchanged.
 */
package com.dratetix.lib_common.net.interceptor

import com.dratetix.lib_common.utils.LogUtils
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 打印请求地址与响应码
 */
class LoggingInterceptor : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val response = chain.proceed(request)
        LogUtils.e("${request.method()} ${request.url()} -> ${response.code()}", "LoggingInterceptor")
        return response
    }
}
