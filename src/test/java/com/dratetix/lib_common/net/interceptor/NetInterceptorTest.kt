/*
 * Checks that a client using NetInterceptor sends the stored token in header uetk, and sends an
 * empty value once the stored preferences are cleared.
 */
package com.dratetix.lib_common.net.interceptor

import com.dratetix.lib_common.utils.SharedPreferencesHelper
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class NetInterceptorTest {

    @Test
    fun sendsTheSavedTokenUntilItIsCleared() {
        MockWebServer().use { server ->
            server.enqueue(MockResponse().setBody("{}"))
            // One queued reply per call. Each response is closed so its connection is released.
            server.enqueue(MockResponse().setBody("{}"))
            val client = OkHttpClient.Builder().addInterceptor(NetInterceptor()).build()
            val request = Request.Builder().url(server.url("/user/info")).build()

            SharedPreferencesHelper.setToken("tok-1")
            client.newCall(request).execute().close()
            assertEquals("tok-1", server.takeRequest().getHeader("uetk"))

            SharedPreferencesHelper.removeAll()
            client.newCall(request).execute().close()
            // The header is still sent after removeAll, but it holds an empty string.
            assertEquals("", server.takeRequest().getHeader("uetk"))
        }
    }
}
