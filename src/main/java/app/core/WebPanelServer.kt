/*
 * Runs a small HTTP/1.1 server for a browser panel over the phone's SMS conversations: bundled
 * page assets, the app icon, fonts and a JSON API for sessions, login, categories, conversations,
 * messages, sending and read marking. start binds the socket, and an accept thread hands each
 * client to ClientHandler on a pool of at most 24 threads. handleRequest reads the panel cookie,
 * applies the X-Panel and login gates to /api/ targets, then dispatches on method and path.
 * Sessions live in sessionStore, and every access locks the map itself; failed logins are counted
 * per client IP in LoginThrottle. Open event streams sit in eventStreams, and broadcast sends them
 * a refresh event whenever the synced message list changes.
 */
package app.core

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.lifecycle.d1_2
import dagger.hilt.android.EntryPointAccessors
import app.delivery.DeliveryComponent
import app.di.AppComponent
import app.filter.Conversation
import app.filter.CryptoUtils
import app.filter.Direction
import app.filter.Language
import app.filter.LockoutState
import app.filter.NumeralScript
import app.filter.normalizeAddress
import app.filter.PhoneNumbers2
import app.filter.SecurityUtils
import app.filter.Session
import app.filter.SmsCategories
import app.filter.SmsClassifier
import app.net.ClientHandler
import app.io.LoginThrottle
import app.ui.ChatEventHandler
import app.ui.keyLabel
import ir.rentalix.app.R
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import org.json.JSONArray
import org.json.JSONObject
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.net.InetSocketAddress
import java.net.ServerSocket
import java.net.Socket
import java.net.URLDecoder
import java.security.MessageDigest
import java.util.Base64
import java.util.HashMap
import java.util.LinkedHashMap
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.RejectedExecutionException
import java.util.concurrent.SynchronousQueue
import java.util.concurrent.ThreadPoolExecutor
import java.util.concurrent.TimeUnit

/**
 * A small HTTP/1.1 server for the web panel. Sessions are carried in an HttpOnly,
 * SameSite=Strict cookie.
 */
class WebPanelServer(
    private val context: Context,
    private val port: Int,
    private val scope: CoroutineScope
) {

    companion object {
        /** Paths that don't require an authenticated session. */
        val PUBLIC_PATHS = setOf("/api/session", "/api/login")

        /**
         * Narrows [threads] to one sidebar category. No key, "all" or an unrecognized key
         * yields everything.
         */
        fun filterThreads(category: String?, threads: List<Conversation>): List<Conversation> {
            // A null key or "all" skips both lookups and returns the list unchanged. A key that
            // resolves as a built-in category wins, so customIdFromKey is consulted only when
            // fromKey returns null.
            if (category != null && category != "all") {
                val builtin = SmsCategories.fromKey(category)
                if (builtin != null) {
                    return threads.filter { SmsCategories.matchesConversation(builtin, it) }
                }
                val customId = SmsCategories.customIdFromKey(category)
                if (customId != null) {
                    return threads.filter { it.customCategoryId == customId }
                }
            }
            return threads
        }

        /** Reads the request line, headers and body of one request. */
        internal fun parseRequest(input: InputStream): d1_2? {
            // Counts how many bytes of the CRLF CRLF terminator have been seen in a row. For
            // example, the bytes \r \n \r \r move match through 1, 2, 3, and the last \r resets it
            // to 1, not 0, because that byte could start a new terminator.
            val head = ByteArrayOutputStream()
            var match = 0
            while (match < 4) {
                // Reading one byte at a time consumes nothing past the blank line, so the body
                // read in buildRequest starts exactly at the first body byte.
                val b = input.read()
                if (b < 0) return null
                head.write(b)
                // A head longer than 16384 bytes, or a stream that ends before the terminator,
                // yields null instead of a request.
                if (head.size() > 16384) return null
                match = when {
                    (match == 0 || match == 2) && b == '\r'.code -> match + 1
                    (match == 1 || match == 3) && b == '\n'.code -> match + 1
                    b == '\r'.code -> 1
                    else -> 0
                }
            }
            return buildRequest(input, head)
        }

        private fun buildRequest(input: InputStream, head: ByteArrayOutputStream): d1_2? {
            // ISO-8859-1 maps each byte to exactly one char, so header bytes survive without
            // decoding errors. Empty lines, including the terminator's, are dropped.
            val lines = head.toString(Charsets.ISO_8859_1.name()).split("\r\n").filter { it.isNotEmpty() }
            // The request line is split on single spaces, and anything with fewer than two parts
            // is rejected.
            val parts = lines.firstOrNull()?.split(" ") ?: return null
            if (parts.size < 2) return null
            val headers = LinkedHashMap<String, String>()
            for (line in lines.drop(1)) {
                val idx = line.indexOf(':')
                // Names are lowercased so lookups ignore case. A later duplicate header overwrites
                // an earlier one, and lines with no colon, or a colon in first position, are
                // skipped.
                if (idx > 0) headers[line.substring(0, idx).trim().lowercase()] = line.substring(idx + 1).trim()
            }
            // A missing or non-numeric Content-Length means an empty body. Bodies over 65536 bytes
            // are refused.
            val length = headers["content-length"]?.toIntOrNull() ?: 0
            if (length > 65536) return null
            val body = ByteArray(length)
            var read = 0
            // A single read may return fewer bytes than asked, so the loop continues until the
            // declared length is filled. An early end of stream gives null.
            while (read < length) {
                val n = input.read(body, read, length - read)
                if (n < 0) return null
                read += n
            }
            val target = parts[1]
            // Only the part after the first '?' is parsed, and pairs without '=' are dropped. Each
            // value keeps everything after its first '=', and a repeated key keeps its last value,
            // so "?a=1&b&c=x=y" gives a=1 and c=x=y. URLDecoder also turns '+' into a space.
            val query = target.substringAfter('?', "")
                .split("&").filter { it.contains('=') }.associate {
                    URLDecoder.decode(it.substringBefore('='), "UTF-8") to
                        URLDecoder.decode(it.substringAfter('=', it), "UTF-8")
                }
            return d1_2(
                parts[0].uppercase(),
                target.substringBefore('?'),
                query,
                headers,
                String(body, Charsets.UTF_8)
            )
        }

        private fun writeResponse(
            out: OutputStream,
            status: Int,
            contentType: String,
            body: ByteArray,
            extraHeaders: Map<String, String> = emptyMap(),
            cacheable: Boolean = false
        ) {
            // Reason phrases exist only for the listed codes; any other status goes out with
            // "Error".
            val statusText = when (status) {
                200 -> ""
                204 -> "No Content"
                400 -> "Bad Request"
                401 -> "Unauthorized"
                403 -> "Forbidden"
                404 -> "Not Found"
                429 -> "Too Many Requests"
                else -> "Error"
            }
            val builder = StringBuilder()
            builder.append("HTTP/1.1 $status $statusText\r\n")
            builder.append("Content-Type: $contentType\r\n")
            builder.append("Content-Length: ${body.size}\r\n")
            // Every response closes the connection and carries the same framing, content-type,
            // referrer and content-security headers.
            builder.append("Connection: close\r\nX-Content-Type-Options: nosniff\r\nX-Frame-Options: DENY\r\nReferrer-Policy: no-referrer\r\nContent-Security-Policy: default-src 'self'; img-src 'self' data:; style-src 'self'; script-src 'self'; connect-src 'self'; font-src 'self'; frame-ancestors 'none'\r\n")
            // Cacheable responses may be kept for one hour; everything else is marked no-store.
            builder.append(
                if (cacheable) "Cache-Control: public, max-age=3600\r\n"
                else "Cache-Control: no-store\r\n"
            )
            // Extra headers such as Set-Cookie follow the fixed ones, just before the blank line
            // that ends the head.
            for ((k, v) in extraHeaders) builder.append("$k: $v\r\n")
            builder.append("\r\n")
            out.write(builder.toString().toByteArray(Charsets.ISO_8859_1))
            out.write(body)
            out.flush()
        }
    }

    /**
     * Obtained once from the Hilt application graph, then cast to AppComponent at each use to
     * reach the repositories.
     */
    val container: DeliveryComponent = EntryPointAccessors.fromApplication(context, DeliveryComponent::class.java)
    /**
     * Maps a cookie token to its Session. Request handlers run on pool threads, so every read and
     * write locks this map.
     */
    val sessionStore = LinkedHashMap<String, Session>()
    private val loginThrottle = LoginThrottle()
    /**
     * Has no core threads, allows up to 24, and lets idle ones exit after 30 s. A SynchronousQueue
     * holds nothing, so a task arriving while all 24 are busy is rejected rather than queued. An
     * open event stream keeps one of those threads for as long as it lasts.
     */
    val executor = ThreadPoolExecutor(
        0, 24, 30L, TimeUnit.SECONDS, SynchronousQueue()
    )
    /**
     * Copy-on-write lets broadcast iterate while handlers add streams and failed ones are removed,
     * without a lock on the list.
     */
    val eventStreams = CopyOnWriteArrayList<OutputStream>()

    /** Invoked whenever a panel session is created or removed. */
    @Volatile
    var onSessionsChanged: () -> Unit = {}

    /**
     * Both are set by start: the bound socket and the coroutine that forwards message changes.
     */
    var serverSocket: ServerSocket? = null
    var job: Job? = null
    @Volatile
    var startedAt: Long = 0L
        private set

    /** Pushes a JSON event to every open event stream, dropping streams that fail. */
    fun broadcast(payload: JSONObject) {
        // One server-sent-event frame: a "data:" line with the JSON text, ended by a blank line.
        val frame = "data: $payload\n\n".toByteArray(Charsets.UTF_8)
        for (stream in eventStreams) {
            val ok = runCatching {
                // Locking the stream stops two concurrent broadcasts from interleaving their bytes
                // within one connection.
                synchronized(stream) {
                    stream.write(frame)
                    stream.flush()
                }
            }.isSuccess
            // A stream whose write throws is dropped, which is safe during iteration because the
            // loop walks a snapshot of the list.
            if (!ok) eventStreams.remove(stream)
        }
    }

    /** The browsers logged in now, one per session. */
    fun connectedDevices(): List<Browser> = synchronized(sessionStore) {
        // The copy is built under the lock, so callers get a stable list while logins and logouts
        // continue.
        sessionStore.values.map { Browser(it.token, it.agent, it.ip, it.since) }
    }

    /** When an open event stream last showed a browser present. */
    @Volatile
    var lastActive: Long = 0L

    /** While a browser keeps the event stream open, renews lastActive every 30 s. */
    suspend fun runPresenceUpdates() {
        while (true) {
            // The timestamp advances only while at least one event stream is open, so it trails
            // real presence by at most about 30 s. The loop ends only when its coroutine is
            // cancelled at delay.
            if (eventStreams.isNotEmpty()) lastActive = System.currentTimeMillis()
            delay(30_000)
        }
    }

    /**
     * Reads the current settings value on each call, so a language change takes effect on the next
     * request.
     */
    private fun isFarsi(): Boolean =
        (container as AppComponent).settingsRepository().settingsFlow.value.language == Language.FA

    internal fun strings(): ChatEventHandler =
        ChatEventHandler((container as AppComponent).settingsRepository().settingsFlow.value.language)

    /** Visible (not archived) conversations. */
    private fun visibleConversations(): List<Conversation> =
        (container as AppComponent).smsSyncManager().conversations.value.filter { !it.archived }

    /** Serves a bundled UI asset. */
    private fun serveAsset(out: OutputStream, name: String, type: String) {
        // The asset is read fresh on every request and served as not cacheable.
        val body = context.assets.open(name).use { it.readBytes() }
        writeResponse(out, 200, type, body, cacheable = false)
    }

    /** Serves the app launcher icon (PNG) at the requested size, cached per size. */
    private fun writeIcon(out: OutputStream, size: Int) {
        // The lock is held while the icon renders, so a second request for the same size waits and
        // then reuses the cached PNG. Only 192 and 512 are requested, so the cache holds at most
        // two entries.
        val png = synchronized(iconCache) {
            iconCache.getOrPut(size) {
                val drawable = context.packageManager.getApplicationIcon(context.packageName)
                val bitmap = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)
                drawable.setBounds(0, 0, size, size)
                drawable.draw(Canvas(bitmap))
                ByteArrayOutputStream().also { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
                    .toByteArray()
            }
        }
        writeResponse(out, 200, "image/png", png, cacheable = true)
    }
    /**
     * Declared after writeIcon but initialized during construction, before any request can use it.
     */
    private val iconCache = HashMap<Int, ByteArray>()

    /** Serves a raw resource file (used for the bundled font, reusing the app's copy). */
    private fun writeRawResource(out: OutputStream, resId: Int) {
        // The whole resource is read on every request, though browsers may cache the result for an
        // hour.
        val body = context.resources.openRawResource(resId).use { it.readBytes() }
        writeResponse(out, 200, "", body, cacheable = true)
    }

    /**
     * Accepts any value whose toString gives JSON text, such as a JSONObject or JSONArray, and
     * always sends it as no-store.
     */
    private fun writeJson(
        out: OutputStream,
        status: Int,
        json: Any,
        extraHeaders: Map<String, String>
    ) = writeResponse(
        out, status, "application/json; charset=utf-8", json.toString().toByteArray(Charsets.UTF_8),
        extraHeaders, cacheable = false
    )

    /**
     * Routes one already-parsed request. Returns true when [socket] was handed over to the event
     * stream and must not be closed by the caller.
     */
    internal fun handleRequest(
        request: d1_2,
        clientIp: String,
        out: OutputStream,
        socket: Socket
    ): Boolean {
        // Takes the first cookie named panel and keeps everything after its first '='. An empty
        // value becomes null, so a cleared cookie matches no session.
        val cookie = request.i("cookie")
            ?.split(";")?.map { it.trim() }
            ?.firstOrNull { it.startsWith("panel=") }
            ?.substringAfter('=')
            ?.ifEmpty { null }
        // Finding a session also stamps its lastSeen, so every request with a valid cookie counts
        // as activity.
        val session = synchronized(sessionStore) {
            cookie?.let { sessionStore[it] }
                ?.also { it.lastSeen = System.currentTimeMillis() }
        }

        // CSRF gate for state-changing requests: a cross-site form/fetch cannot add custom
        // headers without a CORS preflight, and preflights never succeed (no CORS headers).
        if ((request.e as String).startsWith("/api/") && (request.d as String) == "POST" &&
            request.i("x-panel") != "1"
        ) {
            writeJson(out, 403, JSONObject().put("error", "forbidden"), emptyMap())
            return false
        }
        // This check runs after the header gate, so even a login POST needs the header first.
        // Without a session, only the public paths get through.
        if ((request.e as String).startsWith("/api/") && session == null &&
            (request.e as String) !in PUBLIC_PATHS
        ) {
            writeJson(out, 401, JSONObject().put("error", "login"), emptyMap())
            return false
        }
        when ((request.d as String) to (request.e as String)) {
            "GET" to "/", "GET" to "/index.html" -> serveAsset(out, "web/index.html", "text/html; charset=utf-8")
            "GET" to "/app.js" -> serveAsset(out, "web/app.js", "text/javascript; charset=utf-8")
            "GET" to "/app.css" -> serveAsset(out, "web/app.css", "text/css; charset=utf-8")

            "GET" to "/manifest.webmanifest" -> {
                // Built on each request from the current language; Farsi also sets the text
                // direction to rtl.
                val manifest = JSONObject()
                    .put("name", if (isFarsi()) "" else "Rentalix")
                    .put("short_name", if (isFarsi()) "" else "Rentalix")
                    .put("start_url", "/").put("scope", "/")
                    .put("display", "standalone")
                    .put("background_color", "")
                    .put("theme_color", "")
                    .put("lang", if (isFarsi()) "" else "")
                    .put("dir", if (isFarsi()) "rtl" else "")
                    .put(
                        "icons", JSONArray()
                            .put(JSONObject().put("src", "/icon-192.png").put("sizes", "").put("type", "image/png"))
                            .put(
                                JSONObject().put("src", "/icon-512.png").put("sizes", "")
                                    .put("type", "image/png").put("purpose", "any")
                            )
                    )
                // Uses the default, non-cacheable headers, so a language switch is not hidden by a
                // stale copy.
                writeResponse(out, 200, "application/manifest+json; charset=utf-8", manifest.toString().toByteArray(Charsets.UTF_8))
            }
            "GET" to "/icon-192.png" -> writeIcon(out, 192)
            "GET" to "/icon-512.png" -> writeIcon(out, 512)
            "GET" to "" -> writeRawResource(out, R.font.vazirmatn_regular)
            "GET" to "/font-bold.ttf" -> writeRawResource(out, R.font.vazirmatn_bold)

            "GET" to "/api/session" -> writeJson(
                out, 200,
                JSONObject()
                    .put("loggedIn", session != null)
                    .put("app", if (isFarsi()) "" else "Rentalix")
                    .put("lang", if (isFarsi()) "" else "")
                    .put(
                        "persianDigits",
                        isFarsi() &&
                            (container as AppComponent).settingsRepository().settingsFlow.value.numeralScript ==
                            NumeralScript.PERSIAN
                    )
                    .put(
                        "sims",
                        org.json.JSONArray().also { sims ->
                            (container as AppComponent).conversationIndexProvider.get().simCards.value.forEach {
                                // One entry per SIM card. A blank carrier name falls back to a
                                // one-based label, so slot 0 becomes "SIM 1".
                                sims.put(
                                    JSONObject()
                                        .put("slot", it.slotIndex)
                                        .put(
                                            "name",
                                            it.carrier.ifBlank { "SIM ${it.slotIndex + 1}" }
                                        )
                                )
                            }
                        }
                    ),
                emptyMap()
            )

            // One attempt at a time: the throttle keeps an attempt's wait, check and miss count together.
            "POST" to "/api/login" -> runBlocking {
                loginThrottle.throttle {
                    // The wait is rounded up to whole seconds, so 1500 ms remaining is reported as
                    // (1500 + 999) / 1000 = 2.
                    val wait = loginThrottle.remainingMillis(clientIp)
                    if (wait > 0L) {
                        writeJson(
                            out, 429, JSONObject().put("error", "wait")
                                .put("seconds", (wait + 999) / 1000), emptyMap()
                        )
                    } else {
                        // A body that isn't JSON, or has no password field, is checked as an empty
                        // string.
                        val password = runCatching { JSONObject(request.h as String).optString("password") }
                            .getOrDefault("")
                        val settings = (container as AppComponent).settingsRepository().settingsFlow.value
                        val expectedHash = settings.passwordHash
                        val expectedSalt = settings.passwordSalt
                        // Without both a stored hash and salt, no login can succeed.
                        // MessageDigest.isEqual compares the hashes without stopping at the first
                        // differing byte.
                        val ok = expectedHash != null && expectedSalt != null &&
                                MessageDigest.isEqual(
                                    SecurityUtils.hashPassword(password, expectedSalt).toByteArray(Charsets.UTF_8),
                                    expectedHash.toByteArray(Charsets.UTF_8)
                                )
                        if (!ok) {
                            synchronized(loginThrottle) {
                                val current = loginThrottle.lockouts[clientIp]
                                // Misses one to four store a lock time of zero. From the fifth on,
                                // the lock is 60 s shifted left by (misses - 5), capped at a shift
                                // of 6: 60 s, 120 s, 240 s, and so on up to 3,840,000 ms (64
                                // minutes) from the eleventh miss.
                                val fails = (current?.misses ?: 0) + 1
                                val lock = if (fails >= 5) {
                                    loginThrottle.clock.invoke().toLong() +
                                        (60_000L shl minOf(fails - 5, 6))
                                } else 0L
                                loginThrottle.lockouts[clientIp] = LockoutState(fails, lock)
                            }
                            // The reported seconds reflect the lock just stored, so they stay 0
                            // until the fifth miss.
                            writeJson(
                                out, 401, JSONObject().put("error", "password")
                                    .put("seconds", (loginThrottle.remainingMillis(clientIp) + 999) / 1000),
                                emptyMap()
                            )
                        } else {
                            // A correct password clears the IP's miss count and lockout entirely.
                            synchronized(loginThrottle) { loginThrottle.lockouts.remove(clientIp) }
                            val ua = request.i("user-agent") ?: ""
                            // 32 random bytes in unpadded URL-safe Base64 give a 43-character
                            // token. It is stored before the cookie is sent, so the browser's next
                            // request already finds it.
                            val token = synchronized(sessionStore) {
                                val token = Base64.getUrlEncoder().withoutPadding().encodeToString(
                                    ByteArray(32).also { SecurityUtils.random.nextBytes(it) }
                                )
                                sessionStore[token] = Session(
                                    token = token,
                                    ip = clientIp,
                                    agent = ua,
                                    since = System.currentTimeMillis(),
                                    lastSeen = System.currentTimeMillis()
                                )
                                token
                            }
                            // The listener runs after the lock is released, so it can call
                            // connectedDevices without contention.
                            onSessionsChanged()
                            // The cookie has no Max-Age or Expires, so the browser keeps it only
                            // for its own session.
                            writeJson(
                                out, 200, JSONObject().put("", true),
                                mapOf("Set-Cookie" to "panel=$token; Path=/; HttpOnly; SameSite=Strict")
                            )
                        }
                    }
                }
            }

            "POST" to "/api/logout" -> {
                // The session is removed from the store, and Max-Age=0 tells the browser to delete
                // its cookie.
                if (session != null) {
                    synchronized(sessionStore) { sessionStore.remove(session.token) }
                    onSessionsChanged()
                }
                writeJson(
                    out, 200, JSONObject().put("", true),
                    mapOf("Set-Cookie" to "panel=; Path=/; Max-Age=0; HttpOnly; SameSite=Strict")
                )
                return false
            }

            "GET" to "/api/categories" -> {
                val strings = strings()
                val settings = (container as AppComponent).settingsRepository().settingsFlow.value
                val cEphemeral = (container as AppComponent).appDataRepository().contactGroups.value
                val visible = visibleConversations()
                val arr = JSONArray()
                // The "all" entry counts visible threads that have any unread messages, not the
                // number of unread messages.
                arr.put(
                    JSONObject().put("key", "all").put("name", if (isFarsi()) "" else "All")
                        .put("unread", visible.count { it.unreadCount > 0 })
                )
                // Categories in the user's order, hidden ones excluded, empty ones omitted.
                SmsCategories.mergeOrder(settings.orderedCategories, cEphemeral)
                    .filter { it !in settings.hiddenCategories }
                    .forEach { key ->
                        val threads = filterThreads(key, visible)
                        // Built-in keys take their localized name. Other keys must match a contact
                        // group id as text; an unmatched key moves on to the next without adding
                        // an entry.
                        val category = SmsCategories.fromKey(key)
                        val name = if (category != null) strings.categoryName(category)
                        else cEphemeral.firstOrNull { "${it.id}" == key }
                            ?.name
                            ?: return@forEach
                        // A category with no visible thread is left out of the sidebar.
                        if (threads.isNotEmpty()) {
                            arr.put(
                                JSONObject().put("key", key).put("name", name)
                                    .put("unread", threads.count { it.unreadCount > 0 })
                            )
                        }
                    }
                writeJson(out, 200, arr, emptyMap())
            }

            "GET" to "/api/conversations" -> {
                val category = (request.f as LinkedHashMap<*, *>)[""] as String?
                val search = ((request.f as LinkedHashMap<*, *>)[""] as String?).orEmpty()
                val directory = (container as AppComponent).appDataRepository().secureChats.value
                var threads = filterThreads(category, visibleConversations())
                // Name and snippet match ignoring case, while the address match is a plain
                // case-sensitive substring test.
                if (search.isNotBlank()) {
                    threads = threads.filter {
                        it.displayName.contains(search, ignoreCase = true) ||
                            it.snippet.contains(search, ignoreCase = true) ||
                            it.firstAddress().contains(search)
                    }
                }
                val arr = JSONArray()
                // At most the first 400 threads, in list order, are sent, and each snippet is cut
                // to 160 chars.
                for (t in threads.take(400)) {
                    arr.put(
                        JSONObject()
                            .put("thread", t.threadId)
                            .put("name", t.displayName)
                            .put("address", PhoneNumbers2.formatNumber(t.firstAddress()))
                            .put("snippet", t.snippet.take(160))
                            .put("fromMe", t.snippetFromMe)
                            .put("time", t.timestamp)
                            .put("unread", t.unreadCount)
                            .put("pinned", t.pinned)
                            .put("category", t.category.name)
                            .put("canReply", t.canReply)
                            .put(
                                "secure",
                                directory[
                                    normalizeAddress(t.firstAddress())
                                ]?.displayName != null
                            )
                    )
                }
                writeJson(out, 200, arr, emptyMap())
            }

            "GET" to "/api/messages" -> {
                // A missing or non-numeric thread parameter becomes null and gets the same 404 as
                // an unknown thread.
                val threadId = ((request.f as LinkedHashMap<*, *>)["thread"] as String?)?.toLongOrNull()
                val dispatcher = (container as AppComponent).smsSyncManager()
                val conv = dispatcher.conversations.value.firstOrNull { it.threadId == threadId }
                if (threadId == null || conv == null) {
                    writeJson(out, 404, JSONObject().put("error", "thread"), emptyMap())
                    return false
                }
                val keyed = (container as AppComponent).appDataRepository().secureIds.value
                val allMessages = dispatcher.messages.value
                // Messages are sorted oldest first, and only the newest 500 are kept.
                val messages =
                    allMessages.filter { it.threadId == threadId }
                        .sortedWith(compareBy { it.timestamp }).takeLast(500)
                val arr = JSONArray()
                for (m in messages) {
                    val text = m.body
                    val out2 = m.direction == Direction.OUT
                    val ciphertext = CryptoUtils.isEncrypted(text)
                    // Bodies containing the KEY1: marker are shown as a system label built by
                    // keyLabel instead of their raw text.
                    val systemLabel = if (text.contains("KEY1:")) {
                        keyLabel(
                            strings(),
                            text,
                            m.direction == Direction.OUT
                        )
                    } else null
                    // The label takes priority over the encrypted placeholder, and the raw text is
                    // sent only when neither applies.
                    val body = systemLabel ?: if (ciphertext) strings().encryptedPlaceholder else text
                    arr.put(
                        JSONObject()
                            .put("", m.id)
                            .put("body", body)
                            .put("time", m.timestamp)
                            .put("out", out2)
                            .put("status", m.status.name)
                            .put("sim", m.subId)
                            .put("encrypted", m.id in keyed)
                            .put("system", systemLabel != null)
                            .put(
                                "",
                                (if (m.direction == Direction.IN && systemLabel == null)
                                    SmsClassifier.extractCode(text)?.code
                                else null) ?: JSONObject.NULL
                            )
                    )
                }
                // The thread header repeats the list fields and adds the SIM slot, with the secure
                // flag coming from getSecureChat on the first address.
                writeJson(
                    out, 200, JSONObject().put("thread", conv.threadId)
                        .put("name", conv.displayName)
                        .put("address", PhoneNumbers2.formatNumber(conv.firstAddress()))
                        .put("canReply", conv.canReply)
                        .put(
                            "secure",
                            (container as AppComponent).appDataRepository().getSecureChat(conv.firstAddress())?.displayName != null
                        )
                        .put("sim", conv.simSlot)
                        .put("messages", arr), emptyMap()
                )
            }

            "POST" to "/api/send" -> {
                // A body that doesn't parse as JSON gets a 400 before anything else is checked.
                val input = runCatching { JSONObject(request.h as String) }.getOrNull()
                if (input == null) {
                    writeJson(out, 400, JSONObject().put("error", "body"), emptyMap())
                    return false
                }
                val text = input.optString("text").trim()
                val dispatcher = (container as AppComponent).smsSyncManager()
                val conv = dispatcher.conversations.value
                    .firstOrNull { it.threadId == input.optLong("thread") }
                // The text is trimmed first, so whitespace alone counts as empty. A missing thread
                // reads as 0 and normally matches no conversation.
                if (text.isEmpty() || text.length > 2000 || conv == null || !conv.canReply) {
                    writeJson(out, 400, JSONObject().put("error", "send"), emptyMap())
                    return false
                }
                // A missing or negative sim falls back to the value AppHelper.getThreadIndex gives
                // for this thread.
                val requestedSim =
                    input.optInt("sim", -1).takeIf { it >= 0 }
                val sim = requestedSim
                    ?: AppHelper.getThreadIndex(conv.threadId, context)
                // runBlocking holds this worker thread until createMessages returns, and only then
                // is the 200 sent.
                runBlocking { dispatcher.createMessages(conv.addresses, text, sim, 0L) }
                writeJson(out, 200, JSONObject().put("", true), emptyMap())
            }

            "POST" to "/api/read" -> {
                // A body that isn't JSON skips the marking but still gets 200. A missing thread
                // field reads as 0 and is passed on unchanged.
                val threadId = runCatching {
                    JSONObject(request.h as String).optLong("thread")
                }.getOrNull()
                if (threadId != null) {
                    runBlocking {
                        (container as AppComponent).smsSyncManager().markThreadRead(threadId)
                    }
                }
                writeJson(out, 200, JSONObject().put("", true), emptyMap())
            }

            "GET" to "/api/events" -> {
                // Zero turns off the read timeout, so a long idle stream is not cut off.
                socket.soTimeout = 0
                // This head is written by hand because the stream stays open: it has no
                // Content-Length and uses keep-alive instead of close.
                out.write(
                    ("HTTP/1.1 200 OK\r\n" +
                            "Content-Type: text/event-stream; charset=utf-8\r\n" +
                            "Cache-Control: no-store\r\n" +
                            "Connection: keep-alive\r\nX-Content-Type-Options: nosniff\r\n" +
                            "\r\n").toByteArray(Charsets.ISO_8859_1)
                )
                // EventSource clients ignore lines that start with a colon. This one is flushed at
                // once so the browser sees the stream open.
                out.write(": hello\n\n".toByteArray(Charsets.UTF_8))
                out.flush()
                // The stream is registered before the handoff, so the next broadcast already
                // reaches it.
                eventStreams.add(out)
                // The open stream is handed over to a worker.
                executor.execute(ClientHandler(socket, out, this))
                // Tells the caller not to close the socket, because the stream now belongs to the
                // worker.
                return true
            }

            else -> {
                // Anything unrouted, including unknown /api/ targets, ends here as a plain-text
                // 404.
                writeResponse(out, 404, "text/plain; charset=utf-8", "Not found".toByteArray(Charsets.UTF_8))
                return false
            }
        }
        return false
    }

    fun start() {
        // reuseAddress lets a restart rebind the port while old connections are still in
        // TIME_WAIT. InetSocketAddress(port) binds every local interface.
        val server = ServerSocket().apply {
            reuseAddress = true
            bind(InetSocketAddress(port))
        }
        serverSocket = server
        startedAt = System.currentTimeMillis()

        // Accepting runs on its own thread so start returns at once. Closing serverSocket makes
        // accept throw, which ends the loop.
        val acceptThread = Thread({
            while (true) {
                val client: Socket = try {
                    server.accept()
                } catch (e: IOException) {
                    break // server socket closed — normal shutdown
                }
                try {
                    executor.execute(ClientHandler(client, null, this))
                } catch (e: RejectedExecutionException) {
                    // With all 24 workers busy, the client is closed at once instead of waiting.
                    runCatching { client.close() } // every worker is busy
                }
            }
        }, "web-panel")
        // As a daemon, the accept thread does not keep the process alive.
        acceptThread.isDaemon = true
        acceptThread.start()

        // Message changes are pushed to the browser as refresh events.
        job = scope.launch {
            (container as AppComponent).smsSyncManager().messages.drop(1).collect {
                // drop(1) skips the message list present at subscription, so only later changes
                // send a refresh; cancelling job stops these pushes.
                broadcast(JSONObject().put("type", "refresh"))
            }
        }
    }

}
