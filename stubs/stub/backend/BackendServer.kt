// Stand-in for the app's backend server (the maker's server): Api.java endpoints as JSON from an in-memory store.
package stub.backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.util.UUID

/**
 * 后台服务的替身。种子文件（stubs/backend-seed.json，或系统属性 backend.seed）给出
 * collections（集合名 -> 记录数组）和 routes（"METHOD 路径/{参数}" -> {op, coll, key, open, mine（get 不带 id 时取本人；delete 只删本人的）, match（请求参数名 -> 记录字段）, where（page/list 的固定条件）, like（page 按子串匹配的字段）, field（列表只给出记录的这个字段，带 distinct 时去重）, result,
 * own（get/page/user 加字段：记录是否本人的，字段名规则同 marks）, marks（字段 -> 集合 或 [集合, 记录字段]：本人在该集合里有此记录的 toggle 标记；as… 字段给 true/false，no… 字段给相反的 true/false，其余给 1/0）,
 * counts / nest（字段 -> [集合, 集合字段, 记录字段]：该集合中集合字段等于本记录该字段的记录数 / 记录列表；counts 也可为 字段 -> 集合（targetId 为本记录的条数）或 {coll, mine, where}；base 中的 counts 字段加上记录里该字段的值，如种子给的人数）,
 * join（page：{on, as, from}，每条并上 from 各集合中 id 等于其 on 字段的记录，as 设为该 id，找不到的不列出；或 {集合: 字段}：并上本人在该集合中该字段为本记录 id 的记录）, ref（字段 -> [集合]：并上 id 为该字段值的记录）, text（字段 -> [记录字段, 格式]：该字段值按格式（%s 为值，date 为毫秒时间的日期）写成的文字）, set（update 按请求值存入）, tally（get 时记录的该字段加一，如浏览数；create 时为 [集合, 请求字段, 字段]：该集合中 id 为请求字段值的记录的该字段加一）,
 * stamp（create/toggle 记下 createTime，create 还记 userName 或所给字段名）, into（create：请求带这个字段时存入另一集合）, copy（create：记录字段（含生成的 key）-> 另存为的字段）, split（create：逗号分隔的字段 -> 各列表字段 [{pathStr}]）}）。
 * result 中的 "@集合名" 换成该集合的记录。op：page / list / get / read（get 并标为已读 asRead）/ mine（本人的一条；带 none 时本人没有记录答空对象）/ redeem（兑换）/ upload（multipart 文件 -> [{imgPath}]，每个文件存在自己的地址 files/<序号>-<文件名> 下，答的是含本服务地址的完整地址 url + files/<序号>-<文件名>）/ file（文件内容：上传的或记录的 content）/ nt（按头臀长判断 NT）/ newer（我的记录中 field 晚于查询参数 since 的是否存在）/ code（发短信验证码）/ codelogin（验证码登录）/ register（核对验证码后注册）/ count / review / submitExam / examReport（本人成绩）/ exams（本人小组的考试）/ members（考试小组成员）/ startExam（开考）/ group（按字段分组的 list）/ task（学分任务：当天首次记学分）/ today（今日学分）/ diag / create / update / delete / toggle / login / user / value。
 * 除 open 的路由外都要请求头 uetk 带登录得到的 token。
 * page/list 的 match 值也可为字段数组（任一字段相符即可）；ignore（page/list：不作筛选的请求参数）、self（page/count：请求不带此参数时取本人 id）、order（page：请求参数 -> {参数值 -> 按此字段从大到小排}）、pool（page：没有该字段的记录也列出，本人的除外，如尚未分给专家的会诊申请）、alt（page/list：请求参数 -> [集合, 记录字段]：该参数值是该集合中某记录的 userId 时改按此字段匹配，如专家的问答）、zero（page：请求参数 -> {参数值 -> 字段}：只列出该字段为 0 的记录，如等待回答的问题）。
 * 路由的 vip（到期与注册第二步检查）、power（本人记录中须为 true 的字段）、when（只在答出的记录有此字段（非空）时检查）、leave（带 when 时未通过检查只去掉这些记录）见 answer；op：power（答本人记录的 field）/ expiry（到期信息）/ extra（注册第二步）/ judge（考试资格）/ pwdcode（凭验证码改密码）。
 */
class BackendServer private constructor(private val http: HttpServer, seed: JsonObject) {
    private class Route(val method: String, val parts: List<String>, val spec: JsonObject)

    private val store = HashMap<String, MutableList<JsonObject>>()
    private val routes = seed.getAsJsonObject("routes").entrySet().map { (k, v) ->
        val (method, path) = k.split(" ", limit = 2)
        Route(method, path.trim('/').split('/'), v.asJsonObject)
    }.sortedBy { r -> r.parts.count { it.startsWith("{") } }
    private val tokens = HashMap<String, String>()
    private var nextId = 1000
    /** 上传的文件（文件名 -> 内容） */
    private val uploads = HashMap<String, ByteArray>()
    /** op file 要原样发回的内容 */
    private var fileBytes: ByteArray? = null

    /** 发出的短信验证码（手机号 -> 验证码）；无法真发短信，验证码打印出来 */
    val smsCodes = HashMap<String, String>()

    init {
        seed.getAsJsonObject("collections").entrySet().forEach { (k, v) -> store[k] = v.asJsonArray.map { it.asJsonObject }.toMutableList() }
    }

    val url: String get() = "http://127.0.0.1:${http.address.port}/"

    /** 某个集合的记录（测试代码可借此改动账户，如有效期） */
    fun collection(name: String): MutableList<JsonObject> = store.getOrPut(name) { ArrayList() }

    fun stop() = http.stop(0)

    /** 持此 token 的用户是否已签到房间号为 roomId 的直播（im 替身的房间配置 sg） */
    @Synchronized
    fun signed(token: String?, roomId: String) = tokens[token].let { uid ->
        collection("lives").any { l -> l.str("roomId") == roomId && collection("liveSigns").any { it.str("userId") == uid && it.str("targetId") == l.str("liveId") } } }

    @Synchronized
    private fun handle(ex: HttpExchange) {
        val (status, env) = try { answer(ex) } catch (e: Exception) { 500 to fail(500, e.toString()) }
        val file = fileBytes.also { fileBytes = null }
        val bytes = file ?: Gson().toJson(env).toByteArray()
        ex.responseHeaders.add("Content-Type", if (file != null) "application/octet-stream" else "application/json;charset=UTF-8")
        ex.sendResponseHeaders(status, bytes.size.toLong())
        ex.responseBody.use { it.write(bytes) }
    }

    private fun answer(ex: HttpExchange): Pair<Int, JsonObject> {
        val segs = ex.requestURI.rawPath.trim('/').split('/')
        var path: Map<String, String> = emptyMap()
        val route = routes.firstOrNull { r -> r.method == ex.requestMethod && match(r.parts, segs)?.also { path = it } != null }
            ?: return 404 to fail(404, "no endpoint ${ex.requestMethod} ${ex.requestURI.path}")
        val query = params(ex.requestURI.rawQuery)
        val raw = ex.requestBody.readBytes()
        val text = String(raw, Charsets.UTF_8)
        val body = when {
            text.isBlank() -> JsonObject()
            ex.requestHeaders.getFirst("Content-Type")?.startsWith("multipart/") == true -> JsonObject().apply {
                val latin = String(raw, Charsets.ISO_8859_1)
                val boundary = Regex.escape(ex.requestHeaders.getFirst("Content-Type").substringAfter("boundary="))
                add("files", JsonArray().apply { Regex("filename=\"([^\"]*)\".*?\r\n\r\n(.*?)\r\n--$boundary", RegexOption.DOT_MATCHES_ALL).findAll(latin).forEach {
                    val name = "${uploads.size + 1}-" + String(it.groupValues[1].toByteArray(Charsets.ISO_8859_1), Charsets.UTF_8)
                    uploads[name] = it.groupValues[2].toByteArray(Charsets.ISO_8859_1); add(name)
                } })
            }
            ex.requestHeaders.getFirst("Content-Type")?.contains("form-urlencoded") == true ->
                JsonObject().also { o -> params(text).forEach { (k, v) -> o.addProperty(k, v) } }
            else -> JsonParser.parseString(text).let { if (it.isJsonObject) it.asJsonObject else JsonObject().apply { add("value", it) } }
        }
        val spec = route.spec
        val user = tokens[ex.requestHeaders.getFirst("uetk")]?.let { id -> collection("users").firstOrNull { it.str("id") == id } }
        if (user == null && !spec.has("open")) return 200 to fail(401, "请先登录")
        // vip：注册第二步未完成（extraDone 为 false）的账号答 402，authEndTime 已过的答 403；power：本人记录中该字段不为 true 的答 403
        // when：这两项检查只在答出的记录中有该字段非空的记录时做（如风险资讯的 riskType；没有它的药品说明书对谁都开放），所以先答再查
        val out = spec.get("when")?.let { operate(ex.requestMethod, spec, path, query, body, user) }
        // leave：未通过检查的人只是答不到有该字段的记录（如风险搜索里的风险资讯），其余照答；答出的全是这种记录时才拒绝
        val records = out?.get("result")?.takeIf { it.isJsonObject }?.asJsonObject?.let { it.getAsJsonArray("records") ?: JsonArray().apply { add(it) } }
        val gated = spec.get("when")?.asString?.let { f -> records?.filter { it.isJsonObject && !it.asJsonObject.str(f).isNullOrEmpty() }.orEmpty() }
        val checked = gated?.isNotEmpty() ?: true
        val refusal = when {
            checked && spec.has("vip") && user!!.get("extraDone")?.asBoolean == false -> fail(402, "请先完善资料")
            checked && spec.has("vip") && expired(user!!) -> fail(403, "您的账号已到期，续费后可继续使用")
            checked && spec.has("power") && user!!.get(spec.get("power").asString)?.asBoolean != true -> fail(403, "您暂无此权限，开通后即可使用")
            else -> null
        }
        if (refusal != null && spec.has("leave") && gated!!.size < records!!.size()) out!!.getAsJsonObject("result").run { gated.forEach { records.remove(it) }; addProperty("total", get("total").asInt - gated.size) }
        else if (refusal != null) return 200 to refusal
        // 文件不存在时答 HTTP 404（下载不把错误信息当文件存下）
        return (out ?: operate(ex.requestMethod, spec, path, query, body, user)).let { (if (spec.get("op").asString == "file" && !it.get("success").asBoolean) 404 else 200) to it }
    }

    private fun operate(method: String, spec: JsonObject, path: Map<String, String>, query: Map<String, String>, body: JsonObject, user: JsonObject?): JsonObject {
        val op = spec.get("op").asString
        val records = collection(spec.get("coll")?.asString ?: "")
        val key = spec.get("key")?.asString ?: "id"
        val id = path.values.firstOrNull() ?: query[key] ?: body.str(key)
            ?: spec.getAsJsonObject("match")?.entrySet()?.firstOrNull { it.value == JsonPrimitive(key) }?.let { query[it.key] }
            ?: user?.str("id")?.takeIf { spec.has("mine") && (op == "update" || op == "get") }
        val result: JsonElement = when (op) {
            "login" -> {
                val fields = spec.getAsJsonObject("match").entrySet()
                val found = records.firstOrNull { r -> fields.all { (f, uf) -> body.str(f) != null && body.str(f) == r.str(uf.asString) } }
                    ?: return fail(400, "账号或密码错误")
                val token = UUID.randomUUID().toString()
                tokens[token] = found.str("id")!!
                withoutPassword(found).apply { addProperty("token", token) }
            }
            "user" -> decorate(withoutPassword(user!!), spec, "id", user)
            "power" -> JsonPrimitive(user!!.get(spec.get("field").asString)?.asBoolean == true)
            "expiry" -> JsonObject().apply {
                // 到期信息：本人的 authEndTime 已过即到期；到期提示的 type 按剩余天数：10 天内 1，15 天内 2，30 天内 3，60 天内 4，180 天内 5，已到期 6，更远的不提示
                addProperty("asExpired", expired(user!!))
                val days = ((user.str("authEndTime")?.toLongOrNull() ?: 0) - System.currentTimeMillis() + 86399999) / 86400000
                val type = if (expired(user)) 6 else listOf(10, 15, 30, 60, 180).indexOfFirst { days <= it } + 1
                if (type > 0) add("overdue", JsonObject().apply { addProperty("type", type)
                    addProperty("hintStr", if (type == 6) "您的账号已到期，续费后可继续使用全部功能" else "您的账号将于${days}天后到期，续费后可继续使用全部功能") })
            }
            "extra" -> {
                // 注册第二步：资料写入本人记录并记下已完成，重新提交即撤下驳回意见（remark）；结果为本人是否已通过审核（asAudit）
                body.entrySet().forEach { (k, v) -> user!!.add(k, v) }
                user!!.addProperty("extraDone", true)
                user.remove("remark")
                JsonPrimitive(user.get("asAudit")?.asBoolean == true)
            }
            "judge" -> {
                // 考试资格：须是该考试小组的成员、在考试时间内、未交过卷
                val uid = user!!.str("id")
                val exam = collection("exams").firstOrNull { it.str("id") == query["examId"] } ?: return fail(404, "考试不存在")
                val now = System.currentTimeMillis()
                val reason = when {
                    collection("groupMembers").none { it.str("userId") == uid && it.str("groupCode") == exam.str("groupCode") } -> "您不是该考试小组的成员"
                    now < exam.get("startTime").asLong -> "考试尚未开始"
                    now > exam.get("endTime").asLong -> "考试已结束"
                    collection("examSubmits").any { it.str("userId") == uid && it.str("examId") == exam.str("id") } -> "您已参加过本场考试"
                    else -> ""
                }
                JsonObject().apply { addProperty("asAllowExam", reason.isEmpty()); addProperty("reason", reason) }
            }
            "pwdcode" -> {
                // 凭短信验证码改密码：验证码须与发给该手机号的一致，只写入新密码
                val phone = body.str("telNum") ?: return fail(400, "请输入手机号")
                if (smsCodes[phone] == null || smsCodes[phone] != body.str("code")) return fail(400, "验证码错误")
                val found = records.firstOrNull { it.str("telNum") == phone } ?: return fail(400, "该手机号未注册")
                smsCodes.remove(phone)
                found.addProperty("password", body.str("password"))
                JsonPrimitive(true)
            }
            "page", "list" -> {
                val m = spec.getAsJsonObject("match")
                val filters = (query - "current" - "size" + path - spec.getAsJsonArray("ignore")?.map { it.asString }.orEmpty()
                    + (if (spec.has("mine")) mapOf("userId" to user!!.str("id")!!) else emptyMap())
                    + spec.get("self")?.asString?.takeIf { it !in query }?.let { mapOf(it to user!!.str("id")!!) }.orEmpty()
                    + spec.getAsJsonObject("where")?.entrySet()?.associate { (k, v) -> k to v.asString }.orEmpty())
                    .map { (k, v) -> (spec.getAsJsonObject("alt")?.getAsJsonArray(k)?.takeIf { a -> collection(a[0].asString).any { it.str("userId") == v } }?.let { listOf(it[1].asString) }
                        ?: m?.get(k)?.let { f -> if (f.isJsonArray) f.asJsonArray.map { it.asString } else listOf(f.asString) } ?: listOf(k)) to v }
                val join = spec.getAsJsonObject("join")?.takeIf { it.has("from") }
                val found = records.map { if (join == null) decorate(it, spec, key, user) else it }
                    .filter { r -> filters.all { (fs, v) -> v.isEmpty() || fs.any { k -> r.str(k).let { it == v || spec.get("like")?.asString == k && it?.contains(v) == true
                        || it == null && spec.get("pool")?.asString == k && r.str("userId") != user?.str("id") } } } }
                    .filter { r -> spec.getAsJsonObject("zero")?.entrySet()?.all { (q, o) -> (query[q]?.let { o.asJsonObject.get(it)?.asString }?.let { r.get(it)?.asInt } ?: 0) == 0 } != false }
                    .let { l -> spec.getAsJsonObject("order")?.entrySet()?.firstNotNullOfOrNull { (q, o) -> query[q]?.let { o.asJsonObject.get(it)?.asString } }
                        ?.let { f -> l.sortedByDescending { it.get(f)?.asDouble ?: 0.0 } } ?: l }
                    .mapNotNull { r -> if (join == null) r else r.str(join.get("on").asString).let { on ->
                        join.getAsJsonArray("from").flatMap { collection(it.asString) }.firstOrNull { it.str("id") == on }
                            ?.let { t -> decorate(withoutPassword(t).apply { r.entrySet().forEach { (k, v) -> add(k, v) }; addProperty(join.get("as").asString, on) }, spec, key, user) } } }
                    .map { r -> spec.get("field")?.let { r.get(it.asString) } ?: r }
                    .let { l -> if (spec.has("distinct")) l.distinct() else l }
                if (op == "list") JsonArray().apply { found.forEach { add(it) } } else pageOf(found, query)
            }
            "get" -> decorate((records.firstOrNull { it.str(key) == id } ?: return fail(404, "记录不存在"))
                .apply { spec.get("tally")?.asString?.let { f -> addProperty(f, (get(f)?.asInt ?: 0) + 1) } }, spec, key, user)
            "create" -> body.deepCopy().apply {
                if (!has(key)) addProperty(key, (nextId++).toString())
                path.forEach { (k, v) -> addProperty(k, v) }
                if (user != null && !has("userId")) addProperty("userId", user.str("id"))
                if (spec.has("stamp")) { addProperty("createTime", System.currentTimeMillis().toString()); addProperty(spec.get("stamp").asJsonPrimitive.takeIf { it.isString }?.asString ?: "userName", user?.str("realName")) }
                spec.getAsJsonObject("split")?.entrySet()?.forEach { (f, to) -> val parts = body.str(f).orEmpty().split(',').filter { it.isNotEmpty() }
                    to.asJsonArray.forEach { t -> add(t.asString, JsonArray().apply { parts.forEach { p -> add(JsonObject().apply { addProperty("pathStr", p) }) } }) } }
                spec.getAsJsonObject("copy")?.entrySet()?.forEach { (f, t) -> get(f)?.let { add(t.asString, it) } }
                spec.getAsJsonArray("tally")?.map { it.asString }?.let { (c, f, n) -> collection(c).firstOrNull { it.str("id") == body.str(f) }?.let { t -> t.addProperty(n, (t.get(n)?.asInt ?: 0) + 1) } }
                (spec.getAsJsonObject("into")?.entrySet()?.firstOrNull { body.has(it.key) }?.let { collection(it.value.asString) } ?: records).add(this)
            }
            "update" -> (records.firstOrNull { it.str(key) == id } ?: return fail(404, "记录不存在"))
                .apply { body.entrySet().forEach { (k, v) -> add(k, v) }
                    // set：字段 -> {请求字段 -> {请求值 -> 存入的值}}
                    spec.getAsJsonObject("set")?.entrySet()?.forEach { (f, m) -> m.asJsonObject.entrySet().forEach { (q, t) -> t.asJsonObject.get(body.str(q))?.let { add(f, it) } } } }
            "read" -> (records.firstOrNull { it.str(key) == id } ?: return fail(404, "记录不存在")).apply { addProperty("asRead", true) }
            "upload" -> JsonArray().apply { body.getAsJsonArray("files").forEach { f -> add(JsonObject().apply { addProperty("imgPath", url + "files/" + f.asString) }) } }
            "newer" -> JsonPrimitive(records.any { it.str("userId") == user!!.str("id") &&
                (it.str(spec.get("field").asString)?.toLongOrNull() ?: 0) > (query[spec.get("since").asString]?.toLongOrNull() ?: 0) })
            "delete" -> if (records.removeIf { it.str(key) == id && (!spec.has("mine") || it.str("userId") == user?.str("id")) }) JsonPrimitive(true) else return fail(404, "记录不存在")
            "toggle" -> {
                val uid = user!!.str("id")
                val mark = records.firstOrNull { it.str("userId") == uid && it.str("targetId") == id }
                val on = when (method) { "POST" -> true; "DELETE" -> false; else -> mark == null }
                if (on && mark == null) records.add(JsonObject().apply { addProperty("userId", uid); addProperty("targetId", id)
                    if (spec.has("stamp")) addProperty("createTime", System.currentTimeMillis().toString()) })
                if (!on && mark != null) records.remove(mark)
                JsonPrimitive(on)
            }
            "value" -> JsonNull.INSTANCE
            "file" -> JsonNull.INSTANCE.also { fileBytes = uploads[id] ?: records.firstOrNull { it.str(key) == id }?.str("content")?.toByteArray() ?: return fail(404, "记录不存在") }
            "nt" -> {
                // NT 第 95 百分位随头臀长 45~84 mm 由 2.1 升至 2.7 mm（Snijders 1998）：超过者建议进一步检查
                val crl = path.getValue("crl").toDouble()
                val nt = path.getValue("nt").toDouble()
                val limit = "%.1f".format(java.util.Locale.ROOT, 2.1 + (crl.coerceIn(45.0, 84.0) - 45) * 0.6 / 39)
                JsonPrimitive(if (nt > limit.toDouble()) "NT 高于头臀长 ${path["crl"]} mm 的正常上限 $limit mm，建议行胎儿染色体检查，并于孕20~24周做胎儿超声心动图"
                    else "NT 在头臀长 ${path["crl"]} mm 的正常范围内（上限 $limit mm），按常规产前检查")
            }
            "search" -> {
                // 关键字搜索：like 中任一字段含查询参数 keyWords 的记录；带 list 时给整个列表，否则按 current/size 分页
                val word = query["keyWords"].orEmpty()
                val found = records.filter { r -> spec.getAsJsonArray("like").any { r.str(it.asString)?.contains(word) == true } }.map { decorate(it, spec, key, user) }
                if (spec.has("list")) JsonArray().apply { found.forEach { add(it) } } else pageOf(found, query)
            }
            "mine" -> decorate(records.firstOrNull { r -> r.str("userId") == user!!.str("id") && (query + path).all { (k, v) -> r.str(k) == v } }
                ?: if (spec.has("none")) JsonObject() else return fail(404, "记录不存在"), spec, key, user)
            "review" -> {
                // 考试回顾：本场全部题目，附本人暂存的答案、正确答案与解析
                val examId = query["examId"]
                val mine = collection("examAnswers").filter { it.str("userId") == user!!.str("id") && it.str("examId") == examId }
                    .associate { it.str("questionId") to it.str("answer") }
                val keys = collection("examKeys").filter { it.str("examId") == examId }.associateBy { it.str("questionId") }
                val found = records.filter { it.str("examId") == examId }
                JsonObject().apply {
                    add("records", JsonArray().apply {
                        found.forEach { q ->
                            add(q.deepCopy().apply {
                                addProperty("myAnswer", mine[q.str("id")] ?: ""); addProperty("rightAnswer", keys[q.str("id")]?.str("answer"))
                                addProperty("analysis", keys[q.str("id")]?.str("analysis"))
                            })
                        }
                    })
                    addProperty("current", 1); addProperty("size", found.size); addProperty("pages", 1); addProperty("total", found.size)
                }
            }
            "submitExam" -> {
                // 交卷：本人最后暂存的答案与标准答案相同才得分（未答即错），按得分排名
                val examId = body.str("id")
                val uid = user!!.str("id")
                val answers = collection("examAnswers").filter { it.str("userId") == uid && it.str("examId") == examId }
                    .associate { it.str("questionId") to it.str("answer") }
                val score = collection("examKeys").filter { it.str("examId") == examId && answers[it.str("questionId")] == it.str("answer") }
                    .sumOf { it.get("score").asInt }
                records.removeIf { it.str("userId") == uid && it.str("examId") == examId }
                collection("examings").removeIf { it.str("userId") == uid && it.str("id") == examId }
                JsonObject().apply {
                    addProperty("userId", uid); addProperty("examId", examId); addProperty("groupCode", body.str("groupCode"))
                    addProperty("score", score); addProperty("rank", rank(this)); addProperty("asReview", 0)
                    addProperty("endTime", System.currentTimeMillis()); addProperty("status", 2); addProperty("stage", 3)
                    records.add(this)
                }
            }
            "examReport" -> (records.firstOrNull { it.str("userId") == user!!.str("id") && it.str("examId") == query["examId"] } ?: return fail(404, "记录不存在"))
                .deepCopy().apply { addProperty("rank", rank(this)) }
            "exams" -> {
                // 考试列表：本人所在小组的考试。stage 按考试时间：2 未开始、1 进行中、0 距截止不足一天（即将截止）、3 已结束；columnId 3 为已结束的（往期），其余为近期。
                // status 按本人：2 已交卷（附本人的 asReview 与此刻的排名）、1 考试中、0 未考
                val uid = user!!.str("id")
                val now = System.currentTimeMillis()
                val groups = collection("groupMembers").filter { it.str("userId") == uid }.map { it.str("groupCode") }
                pageOf(records.filter { it.str("groupCode") in groups }.map { e ->
                    val end = e.get("endTime").asLong
                    val mine = collection("examSubmits").firstOrNull { it.str("userId") == uid && it.str("examId") == e.str("id") }
                    e.deepCopy().apply {
                        addProperty("stage", when { now < e.get("startTime").asLong -> 2; now > end -> 3; end - now < 24 * 3600 * 1000 -> 0; else -> 1 })
                        addProperty("status", when { mine != null -> 2; collection("examings").any { it.str("userId") == uid && it.str("id") == e.str("id") } -> 1; else -> 0 })
                        mine?.let { addProperty("asReview", it.get("asReview").asInt); addProperty("rank", rank(it)) }
                    }
                }.filter { (it.get("stage").asInt == 3) == (query["columnId"] == "3") }, query)
            }
            "members" -> {
                // 考试成员：该考试小组的成员（考试资格所读的 groupMembers），附各人的姓名与医院
                val group = collection("exams").firstOrNull { it.str("id") == query["examId"] }?.str("groupCode") ?: return fail(404, "考试不存在")
                pageOf(records.filter { it.str("groupCode") == group }.mapNotNull { m ->
                    collection("users").firstOrNull { it.str("id") == m.str("userId") }?.let { withoutPassword(it).apply { addProperty("userId", m.str("userId")) } } }, query)
            }
            "redeem" -> {
                // 兑换：学分不足或已兑完时拒绝，否则扣学分、减库存，生成订单（type 2 成功，targetId 为商品，详情据此标 asJoined）和待填的收货地址
                val goods = collection("products").firstOrNull { it.str("id") == body.str("productId") } ?: return fail(404, "商品不存在")
                val wallet = wallet(user!!.str("id"))
                val cost = goods.get("coin").asInt
                if (goods.get("amount").asInt <= 0) return fail(400, "商品已兑完")
                if (wallet.get("curCoin").asInt < cost) return fail(400, "可用学分不足，兑换失败")
                wallet.addProperty("curCoin", wallet.get("curCoin").asInt - cost)
                goods.addProperty("amount", goods.get("amount").asInt - 1)
                val oid = (nextId++).toString()
                records.add(JsonObject().apply {
                    addProperty("orderId", oid); addProperty("userId", user!!.str("id")); addProperty("targetId", goods.str("id")); addProperty("title", goods.str("title"))
                    addProperty("coin", cost); addProperty("type", 2); addProperty("createTime", System.currentTimeMillis().toString())
                })
                collection("express").add(JsonObject().apply { addProperty("orderId", oid); addProperty("userId", user!!.str("id")) })
                addCoinRecord(user!!.str("id"), 0, -cost, "兑换" + goods.str("title"))
                JsonPrimitive(oid)
            }
            "count" -> spec.getAsJsonObject("match").entrySet().let { f -> records.count { r -> f.all { (q, k) -> r.str(k.asString) == (query[q] ?: user?.str("id")?.takeIf { q == spec.get("self")?.asString }) } } }
                .let { if (spec.has("exists")) JsonPrimitive(it > 0) else JsonPrimitive(it) }
            "code" -> {
                val phone = path.values.first()
                val code = (100000 + java.util.Random().nextInt(900000)).toString().also { smsCodes[phone] = it }
                println("SMS $phone: $code")
                JsonPrimitive("验证码已发送")
            }
            "codelogin" -> {
                val phone = body.str("phoneNumber")
                if (phone == null || smsCodes[phone] != body.str("code")) return fail(400, "验证码错误")
                val found = records.firstOrNull { it.str("telNum") == phone } ?: return fail(400, "该手机号未注册")
                smsCodes.remove(phone)
                val token = UUID.randomUUID().toString().also { tokens[it] = found.str("id")!! }
                withoutPassword(found).apply { addProperty("token", token) }
            }
            "register" -> {
                // 注册：路径中的验证码须与发给该手机号的一致，手机号未注册过
                val phone = body.str("telNum") ?: return fail(400, "请输入手机号")
                if (smsCodes[phone] == null || smsCodes[phone] != path.values.first()) return fail(400, "验证码错误")
                if (records.any { it.str("telNum") == phone }) return fail(400, "该手机号已注册")
                smsCodes.remove(phone)
                records.add(body.deepCopy().apply { addProperty("id", (nextId++).toString()); addProperty("loginName", phone); addProperty("authEndTime", "1577836800000"); addProperty("extraDone", false) })
                JsonPrimitive(true)
            }
            "diag" -> {
                // 会诊申请：提交为申请中；只有专家能同意(定会诊时间)/拒绝、结束会诊(之后可答疑)；详情按查看者给出 asExpert
                val uid = user!!.str("id")
                val powers = collection("diagPowers").firstOrNull { it.str("userId") == uid }
                val expert = powers?.get("asDiagExpert")?.asBoolean == true
                val rec = records.firstOrNull { it.str("id") == (query["id"] ?: body.str("id") ?: body.str("diagId")) }
                // 申请须有申请权限（asApplyPower），会诊学分（diagCoin）不少于所需（needCoin），成功即扣除
                val wallet = collection("diagCoins").firstOrNull { it.str("userId") == uid }
                val need = wallet?.getAsJsonObject("applyNeedInfo")?.get("needCoin")?.asInt ?: 0
                when {
                    method == "POST" && powers?.get("asApplyPower")?.asBoolean != true -> return fail(403, "您暂无会诊申请权限")
                    method == "POST" && (wallet?.get("diagCoin")?.asInt ?: 0) < need -> return fail(400, "会诊学分不足")
                    method == "POST" -> JsonPrimitive(records.add(body.deepCopy().apply {
                        addProperty("id", (nextId++).toString()); addProperty("userId", uid); addProperty("applyName", user.str("realName"))
                        addProperty("userName", user.str("realName")); addProperty("status", 0); addProperty("diagStatus", 0); addProperty("chatStatus", "0")
                    }).also { wallet?.addProperty("diagCoin", wallet.get("diagCoin").asInt - need) })
                    rec == null -> return fail(404, "记录不存在")
                    method == "GET" -> rec.deepCopy().apply { addProperty("asExpert", expert && rec.str("userId") != uid) }
                    !expert -> return fail(403, "您还不是会诊专家")
                    body.has("diagId") -> JsonPrimitive(true).also { rec.addProperty("diagStatus", 2) }
                    else -> JsonPrimitive(true).also {
                        rec.addProperty("status", if (body.str("type") == "1") 1 else 2); rec.addProperty("expertId", uid); rec.addProperty("expertName", user.str("realName"))
                        if (body.str("type") == "1") { rec.addProperty("diagStatus", 1); rec.addProperty("diagTime", body.str("time")?.toLongOrNull()) }
                    }
                }
            }
            "startExam" -> {
                // 开考：记下本人正在考的这场（交卷或放弃即交卷时清掉），答考试说明
                val exam = collection("exams").firstOrNull { it.str("id") == id } ?: return fail(404, "考试不存在")
                collection("examings").apply { removeIf { it.str("userId") == user!!.str("id") }; add(exam.deepCopy().apply { addProperty("userId", user!!.str("id")); addProperty("status", 1) }) }
                collection("examInfos").firstOrNull { it.str("paperId") == id } ?: return fail(404, "记录不存在")
            }
            "group" -> JsonObject().apply {
                // 按字段 by 分组的 list：组名 -> {list, sum 中各字段：组内该字段之和}
                operate(method, spec.deepCopy().apply { addProperty("op", "list") }, path, query, body, user).getAsJsonArray("result").map { it.asJsonObject }
                    .groupBy { it.str(spec.get("by").asString) }.forEach { (g, l) -> add(g, JsonObject().apply {
                        add("list", JsonArray().apply { l.forEach { add(it) } })
                        spec.getAsJsonObject("sum").entrySet().forEach { (f, s) -> addProperty(f, l.sumOf { it.get(s.asString).asInt }) }
                    }) }
            }
            "task" -> {
                // 学分任务（每日登录、搜索）：本人当天首次完成时记一条学分记录，总学分（maxCoin）与可用学分都加上，答学分提示；已记过的不答提示
                val uid = user!!.str("id")
                val type = spec.get("taskType").asInt
                val coin = spec.get("coin").asInt
                if (records.none { it.str("userId") == uid && it.str("date") == java.time.LocalDate.now().toString() && it.get("taskType")?.asInt == type }) {
                    addCoinRecord(uid, type, coin, spec.get("remark").asString)
                    wallet(uid).let { it.addProperty("curCoin", it.get("curCoin").asInt + coin); it.addProperty("maxCoin", it.get("maxCoin").asInt + coin) }
                    JsonPrimitive("${spec.get("remark").asString}，学分 +$coin")
                } else JsonNull.INSTANCE
            }
            "today" -> {
                // 今日学分：本人的学分账户，附本人今天所得的学分记录（兑换扣的不算）及其合计
                val uid = user!!.str("id")
                val mine = collection("coinRecords").filter { it.str("userId") == uid && it.str("date") == java.time.LocalDate.now().toString() && it.get("taskCoin").asInt > 0 }
                wallet(uid).deepCopy().apply {
                    addProperty("todayCoin", mine.sumOf { it.get("taskCoin").asInt })
                    add("userTodayCoinDetailList", JsonArray().apply { mine.forEach { add(it) } })
                }
            }
            else -> return fail(500, "unknown op $op")
        }
        return envelope(200, "操作成功", true).apply { add("result", spec.get("result")?.let { fill(it, spec, key, user) } ?: result) }
    }

    /** result 里的 "@集合名" 换成该集合此刻的记录；对象与记录按调用者装饰 */
    private fun fill(e: JsonElement, spec: JsonObject, key: String, user: JsonObject?): JsonElement = when {
        e.isJsonPrimitive && e.asString.startsWith("@") -> JsonArray().apply { collection(e.asString.drop(1)).forEach { add(decorate(it, spec, key, user)) } }
        e.isJsonObject -> decorate(JsonObject().apply { e.asJsonObject.entrySet().forEach { (k, v) -> add(k, fill(v, spec, key, user)) } }, spec, key, user)
        e.isJsonArray -> JsonArray().apply { e.asJsonArray.forEach { add(fill(it, spec, key, user)) } }
        else -> e
    }

    /** 本人的学分账户（coins）；没有的（如新注册的账号）从 0 学分记起 */
    private fun wallet(uid: String?) = collection("coins").firstOrNull { it.str("userId") == uid }
        ?: JsonObject().apply { addProperty("userId", uid); addProperty("curCoin", 0); addProperty("maxCoin", 0); collection("coins").add(this) }

    /** 给本人记一条今天的学分记录（coinRecords，按年月与日期归入学分明细） */
    private fun addCoinRecord(uid: String?, type: Int, coin: Int, remark: String) = java.time.LocalDate.now().let { day ->
        collection("coinRecords").add(JsonObject().apply {
            addProperty("userId", uid); addProperty("year", day.year); addProperty("month", day.monthValue); addProperty("date", day.toString())
            addProperty("taskType", type); addProperty("taskCoin", coin); addProperty("remark", remark)
        })
    }

    /** 交卷记录此刻的排名：同场得分更高的人数加一 */
    private fun rank(s: JsonObject) = 1 + collection("examSubmits").count { it.str("examId") == s.str("examId") && it.get("score").asInt > s.get("score").asInt }

    /** 按查询参数 current/size 分页 */
    private fun pageOf(found: List<JsonElement>, query: Map<String, String>) = JsonObject().apply {
        val size = query["size"]?.toIntOrNull() ?: 20
        val current = query["current"]?.toIntOrNull() ?: 1
        add("records", JsonArray().apply { found.drop((current - 1) * size).take(size).forEach { add(it) } })
        addProperty("current", current); addProperty("size", size); addProperty("pages", (found.size + size - 1) / size); addProperty("total", found.size)
    }

    /** 账号是否已到期（authEndTime 已过） */
    private fun expired(user: JsonObject) = (user.str("authEndTime")?.toLongOrNull() ?: 0) < System.currentTimeMillis()

    private fun withoutPassword(u: JsonObject) = u.deepCopy().apply { remove("password") }

    /** 按 spec 的 own / marks / counts / nest / join / ref / text 给记录加上对查看者的字段（见类说明） */
    private fun decorate(r: JsonObject, spec: JsonObject, key: String, user: JsonObject?): JsonObject {
        if (listOf("own", "marks", "counts", "nest", "join", "ref", "text").none { spec.has(it) }) return r
        val id = r.str(key)
        val uid = user?.str("id")
        return withoutPassword(r).apply {
            // as… 字段给 true/false，no… 字段给相反的 true/false，其余给 1/0
            fun flag(f: String, on: Boolean) = if (f.startsWith("as")) addProperty(f, on) else if (f.startsWith("no")) addProperty(f, !on) else addProperty(f, if (on) 1 else 0)
            spec.get("own")?.let { flag(it.asString, (r.str("userId") ?: id) == uid) }
            spec.getAsJsonObject("marks")?.entrySet()?.forEach { (f, c) ->
                val target = if (c.isJsonArray) r.str(c.asJsonArray[1].asString) else id
                flag(f, target != null && collection(if (c.isJsonArray) c.asJsonArray[0].asString else c.asString).any { it.str("userId") == uid && it.str("targetId") == target })
            }
            spec.getAsJsonObject("counts")?.entrySet()?.forEach { (f, c) ->
                val base = if (spec.getAsJsonArray("base")?.contains(JsonPrimitive(f)) == true) r.get(f)?.asInt ?: 0 else 0
                if (c.isJsonArray) { val (coll, cf, rf) = c.asJsonArray.map { it.asString }; addProperty(f, base + collection(coll).count { it.str(cf) == r.str(rf) }); return@forEach }
                val o = if (c.isJsonObject) c.asJsonObject else null
                addProperty(f, base + collection(o?.str("coll") ?: c.asString).count { x -> (o != null || id != null && x.str("targetId") == id) &&
                    (o?.has("mine") != true || x.str("userId") == uid) && o?.getAsJsonObject("where")?.entrySet()?.all { (k, v) -> x.str(k) == v.asString } != false })
            }
            spec.getAsJsonObject("nest")?.entrySet()?.forEach { (f, c) -> val (coll, cf, rf) = c.asJsonArray.map { it.asString }
                add(f, JsonArray().apply { collection(coll).filter { it.str(cf) == r.str(rf) }.forEach { add(it) } }) }
            spec.getAsJsonObject("join")?.takeIf { !it.has("from") }?.entrySet()?.forEach { (c, on) ->
                collection(c).firstOrNull { it.str("userId") == uid && it.str(on.asString) == id }?.entrySet()?.forEach { (k, v) -> add(k, v) } }
            spec.getAsJsonObject("ref")?.entrySet()?.forEach { (f, cs) ->
                cs.asJsonArray.firstNotNullOfOrNull { c -> collection(c.asString).firstOrNull { it.str("id") == r.str(f) } }?.entrySet()?.forEach { (k, v) -> add(k, v) } }
            spec.getAsJsonObject("text")?.entrySet()?.forEach { (f, c) -> val (src, fmt) = c.asJsonArray.map { it.asString }
                str(src)?.let { v -> addProperty(f, if (fmt == "date") java.time.Instant.ofEpochMilli(v.toLong()).atZone(java.time.ZoneId.systemDefault()).toLocalDate().toString() else fmt.format(v)) } }
        }
    }

    private fun match(parts: List<String>, segs: List<String>): Map<String, String>? {
        if (parts.size != segs.size) return null
        val m = HashMap<String, String>()
        parts.forEachIndexed { i, p -> if (p.startsWith("{")) m[p.trim('{', '}')] = dec(segs[i]) else if (p != segs[i]) return null }
        return m
    }

    private fun params(raw: String?): Map<String, String> = raw.orEmpty().split('&').filter { it.isNotEmpty() }
        .associate { val kv = it.split('=', limit = 2); dec(kv[0]) to dec(kv.getOrElse(1) { "" }) }

    private fun dec(s: String) = URLDecoder.decode(s, "UTF-8")

    private fun JsonObject.str(k: String): String? = get(k)?.takeIf { it.isJsonPrimitive }?.asString

    private fun fail(code: Int, msg: String) = envelope(code, msg, false)

    private fun envelope(code: Int, msg: String, success: Boolean) = JsonObject().apply {
        addProperty("code", code); addProperty("msg", msg); addProperty("success", success)
        addProperty("timestamp", System.currentTimeMillis())
    }

    companion object {
        @JvmStatic
        fun start(port: Int): BackendServer {
            val seed = JsonParser.parseString(File(System.getProperty("backend.seed", "stubs/backend-seed.json")).readText()).asJsonObject
            val http = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0)
            return BackendServer(http, seed).also { s -> http.createContext("/") { s.handle(it) }; http.start() }
        }

        @JvmStatic
        fun main(args: Array<String>) = println(start(18080).url)
    }
}
