package stub.backend

import com.google.gson.JsonObject
import com.google.gson.JsonParser
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class BackendServerTest {
    private val server = BackendServer.start(0)

    @After
    fun stop() = server.stop()

    private fun call(path: String, body: String? = null, token: String = ""): JsonObject {
        val request = Request.Builder().url(server.url + path).header("uetk", token)
        if (body != null) request.post(RequestBody.create(MediaType.parse("application/json"), body))
        return OkHttpClient().newCall(request.build()).execute().use { JsonParser.parseString(it.body()!!.string()).asJsonObject }
    }

    @Test
    fun logsInAndPages() {
        assertFalse(call("login/pwd", """{"phoneNumber":"13800000001","password":"x"}""")["success"].asBoolean)
        val login = call("login/pwd", """{"phoneNumber":"13800000001","password":"123456"}""")
        assertTrue(login["success"].asBoolean)
        val token = login["result"].asJsonObject["token"].asString
        val user = call("user-basic/v2", token = token)["result"].asJsonObject
        assertTrue(user["authEndTime"].asLong < System.currentTimeMillis())
        val page = call("sys/res-update-log/page?current=2&size=2", token = token)["result"].asJsonObject
        assertEquals(listOf(1, 2, 3), listOf(page["records"].asJsonArray.size(), page["pages"].asInt, page["total"].asInt))
    }
}
