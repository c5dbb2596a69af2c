/*
 * Sends chat and picture-description requests as JSON POSTs over HttpURLConnection. streamDeepSeek
 * builds the message list, reads the server-sent event stream line by line on the IO dispatcher,
 * and hands each text delta, the full reply or an error back on the main thread. vision tries the
 * keyed engines one by one through describe, which shapes each request and parses each reply per
 * engine. Both paths go through post, whose endpoint step moves the request to the
 * lanmevan.apiBase host when that property is set. Both also use httpError, which turns any
 * non-2xx response into a readable message.
 */
package com.lanmevan.app

import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import org.json.JSONArray
import org.json.JSONObject

/**
 * DeepSeek's streaming chat and the online vision engines, over HttpURLConnection.
 * The system property "lanmevan.apiBase" (e.g. http://127.0.0.1:8089) sends every request to that
 * host instead, keeping each endpoint's path.
 */
object ApiClient {

    private const val DEEPSEEK_URL = "https://api.deepseek.com/chat/completions"
    /**
     * Sent as the text part next to the picture, the same for every engine.
     */
    private const val VISION_PROMPT = "请详细描述这张图片的内容；如果图中有文字，请完整写出。"

    /** Endpoint and model of each engine of SettingsStore.VISION_ENGINES. */
    private val VISION = mapOf(
        "glm" to ("https://open.bigmodel.cn/api/paas/v4/chat/completions" to "glm-4v-flash"),
        "qwen" to ("https://dashscope.aliyuncs.com/compatible-mode/v1/chat/completions" to "qwen-vl-plus"),
        "siliconflow" to ("https://api.siliconflow.cn/v1/chat/completions" to "Qwen/Qwen2-VL-72B-Instruct"),
        "gemini" to ("https://generativelanguage.googleapis.com/v1beta/models/gemini-2.0-flash:generateContent" to "gemini-2.0-flash"),
    )

    private fun endpoint(url: String): String {
        val base = System.getProperty("lanmevan.apiBase")?.takeIf { it.isNotBlank() } ?: return url
        val u = URL(url)
        return base.trimEnd('/') + u.path
    }

    private fun post(url: String, headers: Map<String, String>, body: JSONObject): HttpURLConnection {
        // The connection is opened and the body written here, so the request has gone out by the
        // time the caller reads responseCode.
        val conn = URL(endpoint(url)).openConnection() as HttpURLConnection
        conn.requestMethod = "POST"
        conn.doOutput = true
        // Allows 15 s to connect and 60 s between reads, so a streamed reply that stalls for over
        // a minute ends with a timeout exception.
        conn.connectTimeout = 15000
        conn.readTimeout = 60000
        conn.setRequestProperty("Content-Type", "application/json")
        headers.forEach { (k, v) -> conn.setRequestProperty(k, v) }
        // Kotlin's toByteArray encodes as UTF-8. The stream is closed here before the caller reads
        // the response.
        conn.outputStream.use { it.write(body.toString().toByteArray()) }
        return conn
    }

    /** "HTTP 401: message", the message taken from the server's error body where it has one. */
    private fun httpError(conn: HttpURLConnection): String {
        // errorStream is null when there is no error body, which leaves raw empty.
        val raw = conn.errorStream?.bufferedReader()?.use { it.readText() } ?: ""
        // Reads error.message from a JSON error body; a body that is not JSON throws here and
        // yields null.
        val msg = try {
            JSONObject(raw).optJSONObject("error")?.optString("message")
        } catch (_: Exception) { null }
        // Falls back from the JSON message to the raw body, then to the status reason. For
        // example, a 401 whose body has error.message "Authentication Fails: API key is invalid"
        // gives "HTTP 401: Authentication Fails: API key is invalid".
        return "HTTP ${conn.responseCode}: " + (msg?.takeIf { it.isNotBlank() } ?: raw.ifBlank { conn.responseMessage ?: "" })
    }

    /**
     * Streams a reply to the chat. msgs is the chat as shown, its trailing "…" placeholder left
     * out of the request; visionDesc, when given, is added to the last user message. The
     * callbacks run on the main thread.
     */
    suspend fun streamDeepSeek(
        msgs: List<Message>,
        visionDesc: String?,
        key: String,
        sysPrompt: String,
        onChunk: (String) -> Unit,
        onDone: (String) -> Unit,
        onError: (String) -> Unit,
    ) {
        // Drops the last message only when it is a non-user row holding exactly "…". A finished
        // assistant reply at the end is still sent.
        val chat = if (msgs.lastOrNull()?.let { it.role != "user" && it.content == "…" } == true) msgs.dropLast(1) else msgs
        // Is -1 when the chat has no user message, and then the description is attached to
        // nothing.
        val lastUser = chat.indexOfLast { it.role == "user" }
        // The system prompt always comes first in the request.
        val messages = JSONArray().put(JSONObject().put("role", "system").put("content", sysPrompt))
        chat.forEachIndexed { i, m ->
            val content = if (i == lastUser && !visionDesc.isNullOrBlank()) m.content + "\n" + visionDesc else m.content
            messages.put(JSONObject().put("role", m.role).put("content", content))
        }
        // stream=true makes the server answer with "data:" event lines instead of one JSON body.
        val body = JSONObject().put("model", "deepseek-chat").put("stream", true).put("messages", messages)
        // The whole exchange runs on the IO dispatcher and yields an error text or null. onError
        // runs only after leaving this block, so an exception thrown inside onChunk or onDone is
        // also reported through onError.
        val error = withContext(Dispatchers.IO) {
            try {
                val conn = post(DEEPSEEK_URL, mapOf("Authorization" to "Bearer $key"), body)
                // On a non-2xx status the stream is never read and onDone is not called.
                if (conn.responseCode !in 200..299) return@withContext httpError(conn)
                val full = StringBuilder()
                conn.inputStream.bufferedReader().use { reader ->
                    while (true) {
                        val line = reader.readLine() ?: break
                        // Skips blank separator lines and any other event field; only data lines
                        // carry payloads.
                        if (!line.startsWith("data:")) continue
                        val data = line.removePrefix("data:").trim()
                        // The [DONE] line ends the loop, and so does the end of the stream
                        // (readLine null). Both lead on to onDone.
                        if (data == "[DONE]") break
                        // Takes the first choice's delta.content. Events without it give "" and
                        // are skipped. An event that is not JSON throws, and the whole reply then
                        // ends as an error.
                        val delta = JSONObject(data).optJSONArray("choices")?.optJSONObject(0)
                            ?.optJSONObject("delta")?.optString("content", "") ?: ""
                        if (delta.isNotEmpty()) {
                            full.append(delta)
                            // Each chunk waits for its main-thread callback before the next line
                            // is read, so chunks arrive in order.
                            withContext(Dispatchers.Main) { onChunk(delta) }
                        }
                    }
                }
                // onDone receives all the chunks joined, the same text the chunk callbacks built
                // up.
                withContext(Dispatchers.Main) { onDone(full.toString()) }
                null
            } catch (e: Exception) {
                // Exceptions without a message fall back to their toString, so the error text is
                // never null.
                e.message ?: e.toString()
            }
        }
        if (error != null) withContext(Dispatchers.Main) { onError(error) }
    }

    /**
     * Asks each engine with a key, in the order of SettingsStore.VISION_ENGINES, to describe the
     * picture and returns the first description that is not blank. When every engine with a key
     * failed, throws with the last failure's message.
     */
    suspend fun vision(imgDataUrl: String, keys: Map<String, String>): String? = withContext(Dispatchers.IO) {
        // Only the latest failure is kept; earlier ones are replaced.
        var lastError: Exception? = null
        for (engine in SettingsStore.VISION_ENGINES) {
            val key = keys[engine]?.trim() ?: ""
            // Engines without a key are skipped, so with no keys at all the loop does nothing and
            // the result is null.
            if (key.isEmpty()) continue
            try {
                val desc = describe(engine, key, imgDataUrl)
                // A blank answer counts as neither success nor failure, and the next engine is
                // tried.
                if (!desc.isNullOrBlank()) return@withContext desc.trim()
            } catch (e: Exception) {
                lastError = e
            }
        }
        // Throws only when no engine gave a description and at least one threw; if every answer
        // was blank, the result is null instead.
        lastError?.let { throw IOException(it.message ?: it.toString(), it) }
        null
    }

    private fun describe(engine: String, key: String, imgDataUrl: String): String? {
        // getValue throws for a name missing from VISION; vision catches that like any other
        // engine failure.
        val (url, model) = VISION.getValue(engine)
        val conn = if (engine == "gemini") {
            // This engine takes bare base64 with a MIME type, so the data URL's prefix is cut off;
            // the type is always sent as image/jpeg.
            val image = JSONObject().put("mime_type", "image/jpeg").put("data", imgDataUrl.substringAfter("base64,"))
            val parts = JSONArray().put(JSONObject().put("text", VISION_PROMPT)).put(JSONObject().put("inline_data", image))
            post(url, mapOf("x-goog-api-key" to key), JSONObject().put("contents", JSONArray().put(JSONObject().put("parts", parts))))
        } else {
            // The other engines take the chat-completions shape, with the whole data URL as an
            // image_url part.
            val content = JSONArray()
                .put(JSONObject().put("type", "text").put("text", VISION_PROMPT))
                .put(JSONObject().put("type", "image_url").put("image_url", JSONObject().put("url", imgDataUrl)))
            val messages = JSONArray().put(JSONObject().put("role", "user").put("content", content))
            post(url, mapOf("Authorization" to "Bearer $key"), JSONObject().put("model", model).put("messages", messages))
        }
        // The engine name leads the message, for example "glm HTTP 401: …", which is the text
        // vision rethrows.
        if (conn.responseCode !in 200..299) throw IOException("$engine ${httpError(conn)}")
        val json = JSONObject(conn.inputStream.bufferedReader().use { it.readText() })
        // A missing field at any step gives null, which vision treats like a blank answer.
        return if (engine == "gemini") {
            json.optJSONArray("candidates")?.optJSONObject(0)?.optJSONObject("content")
                ?.optJSONArray("parts")?.optJSONObject(0)?.optString("text")
        } else {
            json.optJSONArray("choices")?.optJSONObject(0)?.optJSONObject("message")?.optString("content")
        }
    }
}
