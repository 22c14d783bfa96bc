/*
 * Builds a single Retrofit client for the business server on the first getInstance call. The
 * client uses NetInterceptor, then LoggingInterceptor, 30-second timeouts, RxJava2 call adapters
 * and Gson conversion. Callers get API interfaces through create. The base URL is read once, when
 * the instance is built, so later changes to the system property have no effect on it.
 */
package com.dratetix.lib_common.net

import com.dratetix.lib_common.net.interceptor.LoggingInterceptor
import com.dratetix.lib_common.net.interceptor.NetInterceptor
import okhttp3.OkHttpClient
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * 网络请求管理：业务服务器的 Retrofit
 */
class NetManager private constructor() {

    private val retrofit: Retrofit = Retrofit.Builder()
        .baseUrl(getBaseUrl())
        .client(
            OkHttpClient.Builder()
                .addInterceptor(NetInterceptor())
                .addInterceptor(LoggingInterceptor())
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .build()
        )
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .addConverterFactory(GsonConverterFactory.create())
        .build()

    fun <T> create(service: Class<T>): T = retrofit.create(service)

    companion object {
        @Volatile
        private var instance: NetManager? = null

        @JvmStatic
        fun getInstance(): NetManager = instance ?: synchronized(this) {
            instance ?: NetManager().also { instance = it }
        }

        /** 服务器地址：系统属性 app.base.url，未设置时为本机 18080 端口 */
        @JvmStatic
        fun getBaseUrl(): String = System.getProperty("app.base.url", "http://127.0.0.1:18080/")
    }
}
