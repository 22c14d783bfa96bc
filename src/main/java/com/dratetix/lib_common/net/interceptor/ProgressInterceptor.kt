/*
 * Sends the request on unchanged and swaps the response body for a ProgressResponseBody, so
 * progress is reported to the given listener only while the caller reads the body.
 */
package com.dratetix.lib_common.net.interceptor

import com.dratetix.lib_common.net.download.ProgressListener
import com.dratetix.lib_common.net.download.ProgressResponseBody
import okhttp3.Interceptor
import okhttp3.Response

/**
 * 下载时 拦截器
 */
class ProgressInterceptor(private val mProgressListener: ProgressListener) : Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // Rebuilt with the same scheme and host, so the URL, method and body of the forwarded
        // request match the original.
        val builder = request.url().newBuilder()
            .scheme(request.url().scheme())
            .host(request.url().host())

        val newRequest = request.newBuilder()
            .method(request.method(), request.body())
            .url(builder.build())
            .build()
        val response = chain.proceed(newRequest)
        val body = response.body()
        // The wrapped body delegates its length and type, so callers see the same metadata as the
        // original response.
        return response.newBuilder().body(
            ProgressResponseBody(
                body!!,
                mProgressListener
            )
        ).build()
    }
}
