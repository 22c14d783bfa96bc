/*
 * Stamps each request passing through OkHttp with one Cookie header built from the name-value
 * pairs in params, leaving the rest of the request as it was.
 */
package com.eldatro.riskconsult.ui.ultrasoun.net


import com.eldatro.riskconsult.ui.ultrasoun.entity.AILoginBeen

import okhttp3.Interceptor
import okhttp3.Response

class AIInterceptor(private val params:List<AILoginBeen>):Interceptor {
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        val url = request.url().newBuilder().build()
        val requestBuilder = request.newBuilder()
        requestBuilder.url(url)
        var cookie = ""
        params.forEach {
            cookie += "${it.name}=${it.value};"
        }
        // header() replaces any Cookie already set; pairs a=1 and b=2 give "a=1;b=2", and an empty
        // list gives an empty value.
        requestBuilder.header("Cookie",cookie.removeSuffix(";"))
        return chain.proceed(requestBuilder.build())
    }
}
