// Stand-in for the app's backend REST API: request parsing, JSON building and response helpers.
package co.norrilin.performance.stub

import com.google.gson.GsonBuilder
import com.google.gson.JsonArray
import com.google.gson.JsonElement
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.JsonPrimitive
import com.sun.net.httpserver.HttpExchange
import java.net.URLDecoder

/** Thrown by a handler to answer with an error status and {"errors": {"code", "message"}}. */
class ApiError(val status: Int, message: String) : RuntimeException(message)

fun fail(status: Int, message: String): Nothing = throw ApiError(status, message)

class Resp(
    val status: Int,
    val body: ByteArray = ByteArray(0),
    val contentType: String = "application/json; charset=utf-8",
    val headers: Map<String, String> = emptyMap()
)

val gson = GsonBuilder().serializeNulls().disableHtmlEscaping().create()

/** Converts plain Kotlin values (String, Number, Boolean, List, Map, JsonElement, null) to Gson JSON. */
fun j(value: Any?): JsonElement = when (value) {
    null -> JsonNull.INSTANCE
    is JsonElement -> value
    is String -> JsonPrimitive(value)
    is Number -> JsonPrimitive(value)
    is Boolean -> JsonPrimitive(value)
    is Char -> JsonPrimitive(value.toString())
    is Map<*, *> -> JsonObject().also { o -> value.forEach { (k, v) -> o.add(k.toString(), j(v)) } }
    is Iterable<*> -> JsonArray().also { a -> value.forEach { a.add(j(it)) } }
    is Array<*> -> JsonArray().also { a -> value.forEach { a.add(j(it)) } }
    else -> JsonPrimitive(value.toString())
}

fun obj(vararg pairs: Pair<String, Any?>): JsonObject = JsonObject().also { o -> pairs.forEach { (k, v) -> o.add(k, j(v)) } }

fun json(status: Int, element: JsonElement): Resp = Resp(status, gson.toJson(element).toByteArray(Charsets.UTF_8))

/** DataResponseModel: {"data": ...}. */
fun ok(data: Any?, status: Int = 200): Resp = json(status, obj("data" to data))

/** DataPaginationResponseModel: {"data": [...], "pagination": {...}}. */
fun paged(page: Page<*>, render: (Any?) -> Any?): Resp = json(200, obj(
    "data" to page.items.map { render(it) },
    "pagination" to obj(
        "next" to obj("older_than" to page.nextOlderThan),
        "next_offset" to page.nextOffset,
        "prev" to obj("newer_than" to page.prevNewerThan),
        "prev_offset" to page.prevOffset,
        "total_size" to page.total
    )
))

fun empty(status: Int = 204): Resp = Resp(status)

fun html(body: String, status: Int = 200): Resp =
    Resp(status, body.toByteArray(Charsets.UTF_8), "text/html; charset=utf-8")

fun redirect(location: String): Resp = Resp(302, ByteArray(0), "text/plain", mapOf("Location" to location))

class Page<T>(
    val items: List<T>,
    val total: Int,
    val nextOlderThan: Int? = null,
    val nextOffset: Int? = null,
    val prevNewerThan: Int? = null,
    val prevOffset: Int? = null
)

/**
 * Cursor paging as the app asks for it: older_than names the id of the last item already shown,
 * and the page holds the items that follow it in the list's order.
 */
fun <T> pageByCursor(all: List<T>, olderThan: Int?, limit: Int, id: (T) -> Int): Page<T> {
    var start = 0
    if (olderThan != null) {
        val at = all.indexOfFirst { id(it) == olderThan }
        start = if (at >= 0) at + 1 else all.indexOfFirst { id(it) < olderThan }.let { if (it < 0) all.size else it }
    }
    val items = all.drop(start).take(limit)
    val more = start + items.size < all.size
    return Page(items, all.size,
        nextOlderThan = if (more && items.isNotEmpty()) id(items.last()) else null,
        prevNewerThan = if (start > 0 && items.isNotEmpty()) id(items.first()) else null)
}

/** Offset paging (offset/limit), for the endpoints that page that way. */
fun <T> pageByOffset(all: List<T>, offset: Int?, limit: Int): Page<T> {
    val start = (offset ?: 0).coerceIn(0, all.size)
    val items = all.drop(start).take(limit)
    val next = start + items.size
    return Page(items, all.size,
        nextOffset = if (next < all.size) next else null,
        prevOffset = if (start > 0) maxOf(0, start - limit) else null)
}

class Req(val exchange: HttpExchange) {
    val method: String = exchange.requestMethod.uppercase()
    val path: String = exchange.requestURI.rawPath
    val segs: List<String> = path.split('/').filter { it.isNotEmpty() }.map { decode(it) }
    val query: Map<String, List<String>> = parseParams(exchange.requestURI.rawQuery)
    val raw: ByteArray = exchange.requestBody.readBytes()
    val bodyText: String get() = raw.toString(Charsets.UTF_8)

    /** The server's own base URL as the client reached it, ending in "/". */
    val baseUrl: String get() = "http://" + (header("Host") ?: "127.0.0.1") + "/"

    fun header(name: String): String? = exchange.requestHeaders.getFirst(name)?.takeIf { it.isNotBlank() }

    fun q(name: String): String? = query[name]?.firstOrNull()?.takeIf { it.isNotEmpty() && it != "null" }
    fun qInt(name: String): Int? = q(name)?.toIntOrNull()
    fun qBool(name: String): Boolean? = q(name)?.let { it == "true" || it == "1" }
    fun qList(name: String): List<String> =
        ((query["$name[]"] ?: emptyList()) + (query[name] ?: emptyList())).filter { it.isNotEmpty() && it != "null" }
    fun qInts(name: String): List<Int> = qList(name).mapNotNull { it.toIntOrNull() }

    /** The body as JSON; a form-encoded body is read into an object of strings. */
    val body: JsonObject by lazy {
        val type = header("Content-Type") ?: ""
        if (type.contains("application/x-www-form-urlencoded")) {
            JsonObject().also { o -> parseParams(bodyText).forEach { (k, v) -> o.addProperty(k, v.firstOrNull()) } }
        } else if (bodyText.isBlank()) JsonObject() else try {
            JsonParser.parseString(bodyText).let { if (it.isJsonObject) it.asJsonObject else JsonObject() }
        } catch (e: Exception) {
            fail(400, "Malformed JSON body")
        }
    }

    companion object {
        fun decode(s: String): String = URLDecoder.decode(s.replace("+", "%2B"), "UTF-8")
        fun parseParams(raw: String?): Map<String, List<String>> {
            val out = LinkedHashMap<String, MutableList<String>>()
            if (raw.isNullOrEmpty()) return out
            for (part in raw.split('&')) {
                if (part.isEmpty()) continue
                val i = part.indexOf('=')
                val k = URLDecoder.decode(if (i < 0) part else part.substring(0, i), "UTF-8")
                val v = if (i < 0) "" else URLDecoder.decode(part.substring(i + 1), "UTF-8")
                out.getOrPut(k) { mutableListOf() }.add(v)
            }
            return out
        }
    }
}

// Lenient readers for request bodies: the first present, non-null key wins.
fun JsonObject.el(vararg keys: String): JsonElement? {
    for (k in keys) {
        val e = get(k)
        if (e != null && !e.isJsonNull) return e
    }
    return null
}

fun JsonObject.str(vararg keys: String): String? = el(*keys)?.let { if (it.isJsonPrimitive) it.asString else null }
fun JsonObject.int(vararg keys: String): Int? = el(*keys)?.let { e ->
    if (e.isJsonPrimitive) e.asJsonPrimitive.let { p -> if (p.isNumber) p.asDouble.toInt() else p.asString.toDoubleOrNull()?.toInt() } else null
}
fun JsonObject.dbl(vararg keys: String): Double? = el(*keys)?.let { e ->
    if (e.isJsonPrimitive) e.asJsonPrimitive.let { p -> if (p.isNumber) p.asDouble else p.asString.toDoubleOrNull() } else null
}
fun JsonObject.bool(vararg keys: String): Boolean? = el(*keys)?.let { e ->
    if (e.isJsonPrimitive) e.asJsonPrimitive.let { p -> if (p.isBoolean) p.asBoolean else p.asString == "true" || p.asString == "1" } else null
}
fun JsonObject.objOf(vararg keys: String): JsonObject? = el(*keys)?.let { if (it.isJsonObject) it.asJsonObject else null }
fun JsonObject.arr(vararg keys: String): List<JsonElement>? = el(*keys)?.let { if (it.isJsonArray) it.asJsonArray.toList() else null }
fun JsonObject.objs(vararg keys: String): List<JsonObject> = arr(*keys)?.filter { it.isJsonObject }?.map { it.asJsonObject } ?: emptyList()
fun JsonObject.strs(vararg keys: String): List<String>? = arr(*keys)?.filter { it.isJsonPrimitive }?.map { it.asString }
fun JsonObject.ints(vararg keys: String): List<Int> =
    arr(*keys)?.filter { it.isJsonPrimitive }?.mapNotNull { it.asString.toDoubleOrNull()?.toInt() } ?: emptyList()
