/*
 * Holds one process-wide Retrofit built by init, which puts the cookie interceptor, logging,
 * optional host redirection and 30-second timeouts into OkHttp and uses Gson with a fixed date
 * pattern. getInstance refuses to run until init has set retrofit, and createApiService builds an
 * AIApiService from whatever Retrofit init stored last.
 */
package com.eldatro.riskconsult.ui.ultrasoun.net

import com.google.gson.GsonBuilder
import com.dratetix.lib_common.net.interceptor.LoggingInterceptor
import com.eldatro.riskconsult.ui.ultrasoun.entity.AILoginBeen

import java.util.concurrent.TimeUnit

import okhttp3.HttpUrl
import okhttp3.OkHttpClient

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

class AINetManager private constructor(){
    companion object{

        /**
         * Written only by init; calling init again swaps in a new client and cookies for later
         * createApiService calls without touching the cached instance.
         */
        var retrofit:Retrofit? = null

        fun init(params: List<AILoginBeen>) {
            val okHttpClient = OkHttpClient.Builder()
                .addInterceptor(AIInterceptor(params))
                .addInterceptor(LoggingInterceptor())
                // 设置了系统属性 ai.base.url 时（测试与启动命令），请求改发到该地址的 AI 服务替身
                .apply { System.getProperty("ai.base.url")?.let { HttpUrl.parse(it) }?.let { to -> addInterceptor { c -> c.proceed(c.request().newBuilder().url(c.request().url().newBuilder().scheme(to.scheme()).host(to.host()).port(to.port()).build()).build()) } } }
                .connectTimeout(30, TimeUnit.SECONDS)
                .readTimeout(30, TimeUnit.SECONDS)
                .writeTimeout(30, TimeUnit.SECONDS)
                .retryOnConnectionFailure(true)
                .build()

            retrofit = Retrofit.Builder()
                .baseUrl("http://ai.example:5000")
                .client(okHttpClient)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create(GsonBuilder().setDateFormat("yyyy-MM-dd HH:mm:ss").create()))
                .build()
        }
        @Volatile
        private var instance:AINetManager? = null

        /**
         * Double-checked locking on the volatile instance creates at most one AINetManager; a null
         * retrofit throws before any locking.
         */
        fun getInstance() = when{
            retrofit == null -> throw RuntimeException("AINetManager 未初始化")
            else -> instance ?: synchronized(this){
                instance ?: AINetManager().also { instance = it }
            }
        }


    }
    fun createApiService():AIApiService = retrofit!!.create(AIApiService::class.java)
}
