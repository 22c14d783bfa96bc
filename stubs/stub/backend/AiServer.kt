// Stand-in for the AI image server (ui/ultrasoun/net AIApiService): uploaded cases, their analysis, lists and statistics.
package stub.backend

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.awt.BasicStroke
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.text.SimpleDateFormat
import java.util.Random
import javax.imageio.ImageIO

/**
 * AI 质控服务的替身，外层为 {resCode "0x200", errMsg, result}。种子文件中 aiClass4s（检查类型）、
 * aiTypes（切面及其部位）、aiCases（已完成的病例，图像由 seed 生成）。上传的图像在 analyseMillis 之后
 * 由图像本身算出切面、部位框、得分，病例从“正在检测”(stage 2) 转为“检测完成”(stage 3)。
 */
class AiServer private constructor(private val http: HttpServer, seed: JsonObject) {
    class Case(val id: Int, val class4: Int, val image: ByteArray, val time: Long, val doctor: String, var due: Long) {
        var type = 0
        var score: Int? = null
        var parts = JsonArray()
    }

    private val class4s = seed.getAsJsonArray("aiClass4s").associate { it.asJsonObject.let { o -> o.get("id").asInt to o.get("name").asString } }
    private val types = seed.getAsJsonArray("aiTypes").map { it.asJsonObject }
    private val cases = ArrayList<Case>()
    private val day = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
    private val month = SimpleDateFormat("yyyy-MM")

    /** 上传后分析所需的时间（毫秒） */
    var analyseMillis = 2000L

    init {
        seed.getAsJsonArray("aiCases").map { it.asJsonObject }.forEach { c ->
            val time = System.currentTimeMillis() - c.get("daysAgo").asLong * 86_400_000L
            cases.add(Case(c.get("id").asInt, c.get("class4").asInt, png(picture(c.get("seed").asLong)), time, c.get("doctor").asString, 0).also { analyse(it) })
        }
    }

    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    fun stop() = http.stop(0)

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val (type, bytes) = try { answer(ex) } catch (e: Exception) { json(fail("0x500", e.toString())) }
        ex.responseHeaders.add("Content-Type", type)
        ex.sendResponseHeaders(200, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun answer(ex: HttpExchange): Pair<String, ByteArray> {
        val path = URLDecoder.decode(ex.requestURI.rawPath, "UTF-8").trim().trim('/')
        val body = ex.requestBody.readBytes()
        if (ex.requestHeaders.getFirst("Cookie").isNullOrBlank()) return json(fail("0x401", "未登录"))
        settle()
        // 调用方为 cookie 中的值（上传时记作病例的 doctor）：列表与统计只含他的病例
        val form = (if (ex.requestHeaders.getFirst("Content-Type")?.contains("form-urlencoded") == true) params(String(body)) else emptyMap()) +
            ("doctor" to ex.requestHeaders.getFirst("Cookie").substringAfter('=').substringBefore(';'))
        val id = path.substringAfterLast('/').toIntOrNull()
        val case = cases.firstOrNull { it.id == id }
        val result: JsonElement = when {
            path == "phone/class4_json" -> JsonObject().apply { class4s.forEach { (k, v) -> addProperty(k.toString(), v) } }
            path == "phone/type_json" -> JsonObject().apply { types.forEach { addProperty(it.get("id").asString, it.get("name").asString) } }
            path == "upload" -> upload(ex.requestHeaders.getFirst("Content-Type") ?: "", body, ex.requestHeaders.getFirst("Cookie"))
            path == "phone/query_image" -> query(form)
            path == "phone/pie_chart" -> pie(form)
            path == "phone/zhexian1" -> line(form)
            case == null -> return json(fail("0x404", "病例不存在"))
            path.startsWith("image/") -> return "image/png" to case.image
            !finished(case) -> return json(fail("0x404", "病例尚未分析"))
            path.startsWith("phone/doctorreport/") -> report(case)
            case.type == 0 -> return json(fail("0x404", "未识别的切面"))
            path.startsWith("phone/std_image/") -> return "image/png" to png(picture(case.type * 7L))
            path.startsWith("phone/pattern_image/") -> return "image/png" to png(annotated(case))
            else -> return json(fail("0x404", "no endpoint $path"))
        }
        return json(JsonObject().apply { addProperty("resCode", "0x200"); addProperty("errMsg", "成功"); add("result", result) })
    }

    /** 到期的上传病例完成分析 */
    private fun settle() = cases.filter { it.due in 1..System.currentTimeMillis() }.forEach { analyse(it) }

    /** 由图像算出切面（平均亮度）、每个部位的框（所在象限中亮于平均值的像素范围）与得分（对比度） */
    private fun analyse(c: Case) {
        c.due = 0
        val img = ImageIO.read(ByteArrayInputStream(c.image)) ?: return
        val lum = Array(img.height) { y -> IntArray(img.width) { x -> img.getRGB(x, y).let { ((it shr 16 and 255) * 3 + (it shr 8 and 255) * 6 + (it and 255)) / 10 } } }
        val all = lum.flatMap { it.asIterable() }
        val mean = all.average()
        val sd = Math.sqrt(all.sumOf { (it - mean) * (it - mean) } / all.size)
        c.type = 1 + mean.toInt() % types.size
        c.score = (sd * 100 / 70).toInt().coerceIn(0, 100)
        val names = types[c.type - 1].getAsJsonArray("parts")
        c.parts = JsonArray()
        names.forEachIndexed { i, name ->
            val x0 = (i % 2) * img.width / 2; val y0 = (i / 2) * img.height / 2
            var l = Int.MAX_VALUE; var t = Int.MAX_VALUE; var r = -1; var b = -1
            for (y in y0 until y0 + img.height / 2) for (x in x0 until x0 + img.width / 2) if (lum[y][x] > mean) {
                l = minOf(l, x); t = minOf(t, y); r = maxOf(r, x); b = maxOf(b, y)
            }
            if (r < 0) return@forEachIndexed
            var bright = 0
            for (y in t..b) for (x in l..r) if (lum[y][x] > mean) bright++
            c.parts.add(JsonObject().apply {
                addProperty("name", name.asString)
                addProperty("score", Math.round(bright * 100.0 / ((r - l + 1) * (b - t + 1))) / 100.0)
                addProperty("vertex", "$l, $t, $r, $b")
            })
        }
    }

    private fun stdType(score: Int?) = when { score == null -> 0; score >= 80 -> 1; score >= 60 -> 2; else -> 3 }

    private fun stdName(c: Case) = when (stdType(c.score)) { 1 -> "标准"; 2 -> "基本标准"; 3 -> "非标准"; else -> "" }

    private fun typeName(c: Case) = if (c.type == 0) "待识别" else types[c.type - 1].get("name").asString

    private fun finished(c: Case) = c.due == 0L

    private fun bean(c: Case) = JsonObject().apply {
        addProperty("id", c.id.toString()); addProperty("class4", class4s[c.class4] ?: "未选择")
        addProperty("type", typeName(c)); addProperty("stage", if (finished(c)) "3" else "2")
        addProperty("time", day.format(c.time)); addProperty("doctor", c.doctor)
        addProperty("auto_std_type", stdName(c)); addProperty("auto_score", c.score?.toString())
    }

    private fun report(c: Case) = bean(c).apply {
        addProperty("case_name", "病例${c.id}")
        addProperty("auto_annotations", c.parts.toString())
        add("anno_scores", JsonArray().apply { c.parts.forEach { p -> add("${p.asJsonObject.get("name").asString}：${p.asJsonObject.get("score").asString}") } })
        add("nstd_reasons", JsonArray().apply {
            c.parts.filter { it.asJsonObject.get("score").asDouble < 0.6 }.forEach { add("${it.asJsonObject.get("name").asString}显示不清") }
            if (c.parts.size() < types[maxOf(c.type, 1) - 1].getAsJsonArray("parts").size()) add("结构显示不全")
        })
    }

    /** 过滤：调用方的病例，class4 -1、image_type -2、std_type 0 为不限；stage 3 已完成、2 正在检测；按时间倒序，start/length 分页 */
    private fun query(f: Map<String, String>): JsonElement {
        val found = match(f).filter { (if (finished(it)) 3 else 2) == f["stage"]?.toIntOrNull() }
            .filter { f["std_type"]?.toIntOrNull().let { s -> s == null || s == 0 || s == stdType(it.score) } }
            .sortedByDescending { it.time }
        val start = f["start"]?.toIntOrNull() ?: 0
        return JsonObject().apply { add("data", JsonArray().apply { found.drop(start).take(f["length"]?.toIntOrNull() ?: 10).forEach { add(bean(it)) } }) }
    }

    private fun match(f: Map<String, String>) = cases.filter { c ->
        c.doctor == f["doctor"] && (f["class4"]?.toIntOrNull() ?: -1).let { it < 0 || it == c.class4 } && (f["image_type"]?.toIntOrNull() ?: -2).let { it < 0 || it == c.type }
    }

    private fun inRange(f: Map<String, String>) = match(f).filter { finished(it) && month.format(it.time) in (f["start_time"] ?: "")..(f["end_time"] ?: "") }

    private fun pie(f: Map<String, String>) = JsonArray().apply {
        val found = inRange(f)
        add(JsonObject().apply {
            addProperty("name", "全部"); addProperty("total", found.size)
            addProperty("std_count", found.count { stdType(it.score) == 1 })
            addProperty("astd_count", found.count { stdType(it.score) == 2 })
            addProperty("nstd_count", found.count { stdType(it.score) == 3 })
        })
    }

    /** 每月标准率（%），键为 "yyyy-M" */
    private fun line(f: Map<String, String>) = JsonObject().apply {
        inRange(f).groupBy { month.format(it.time).split('-').let { (y, m) -> "$y-${m.toInt()}" } }
            .forEach { (k, v) -> addProperty(k, v.count { stdType(it.score) == 1 } * 100f / v.size) }
    }

    /** multipart：class4-select 与若干 images[]，每张图像一个病例 */
    private fun upload(contentType: String, body: ByteArray, cookie: String): JsonElement {
        val boundary = "--" + contentType.substringAfter("boundary=").trim('"')
        val parts = String(body, Charsets.ISO_8859_1).split(boundary).filter { it.contains("\r\n\r\n") }
        var class4 = 0
        val images = ArrayList<ByteArray>()
        parts.forEach { p ->
            val head = p.substringBefore("\r\n\r\n")
            val data = p.substringAfter("\r\n\r\n").removeSuffix("\r\n")
            if (head.contains("name=\"class4-select\"")) class4 = data.trim().toIntOrNull() ?: 0
            else if (head.contains("filename=")) images.add(data.toByteArray(Charsets.ISO_8859_1))
        }
        val doctor = cookie.substringAfter('=').substringBefore(';')
        return JsonArray().apply {
            images.forEach { img ->
                val c = Case((cases.maxOfOrNull { it.id } ?: 0) + 1, class4, img, System.currentTimeMillis(), doctor, System.currentTimeMillis() + maxOf(analyseMillis, 1))
                cases.add(c); add(c.id.toString())
            }
        }
    }

    /** 由 seed 生成的超声样图：暗背景、四个亮斑与噪声 */
    private fun picture(seed: Long): BufferedImage {
        val rnd = Random(seed)
        val img = BufferedImage(160, 120, BufferedImage.TYPE_INT_RGB)
        val g = img.createGraphics()
        val bg = 30 + rnd.nextInt(70)
        g.color = Color(bg, bg, bg); g.fillRect(0, 0, 160, 120)
        for (i in 0 until 4) {
            val v = minOf(255, bg + 20 + rnd.nextInt(200))
            g.color = Color(v, v, v)
            g.fillOval((i % 2) * 80 + 10 + rnd.nextInt(20), (i / 2) * 60 + 8 + rnd.nextInt(15), 25 + rnd.nextInt(30), 20 + rnd.nextInt(25))
        }
        g.dispose()
        return img
    }

    private fun annotated(c: Case): BufferedImage {
        val img = ImageIO.read(ByteArrayInputStream(c.image))
        val g = img.createGraphics()
        g.color = Color.GREEN; g.stroke = BasicStroke(2f)
        c.parts.forEach { p -> p.asJsonObject.get("vertex").asString.split(",").map { it.trim().toInt() }.let { (l, t, r, b) -> g.drawRect(l, t, r - l, b - t) } }
        g.dispose()
        return img
    }

    private fun png(img: BufferedImage) = ByteArrayOutputStream().also { ImageIO.write(img, "png", it) }.toByteArray()

    private fun fail(code: String, msg: String) = JsonObject().apply { addProperty("resCode", code); addProperty("errMsg", msg) }

    private fun json(o: JsonObject) = "application/json;charset=UTF-8" to GsonBuilder().serializeNulls().create().toJson(o).toByteArray()

    private fun params(raw: String) = raw.split('&').filter { it.isNotEmpty() }
        .associate { val kv = it.split('=', limit = 2); URLDecoder.decode(kv[0], "UTF-8") to URLDecoder.decode(kv.getOrElse(1) { "" }, "UTF-8") }

    companion object {
        @JvmStatic
        fun start(port: Int): AiServer {
            System.setProperty("java.awt.headless", "true")
            val seed = JsonParser.parseString(File(System.getProperty("backend.seed", "stubs/backend-seed.json")).readText()).asJsonObject
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            return AiServer(http, seed.getAsJsonObject("collections")).also { s -> http.createContext("/") { s.handle(it) }; http.start() }
        }
    }
}
