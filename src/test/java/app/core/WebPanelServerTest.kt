/*
 * Drives the web panel end to end on Robolectric. Each test stores a port and password, calls
 * ChatActions.startWebPanel, builds the WebPanelService it requested, and talks to it over real
 * HTTP on loopback. The tests cover the start results (password, Pro, port in use), login and
 * lockout, the worker pool limit, the JSON endpoints over threads synced from the SMS provider,
 * sending through the app's SMS path, the event stream, the notification's stop action, and the
 * idle stop. The After hook destroys any service still held.
 */
package app.core

import android.content.ContentValues
import android.provider.Telephony
import android.telephony.SmsManager
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.filter.SecurityUtils
import app.filter.SimCard
import ir.rentalix.app.MessagesApplication
import ir.rentalix.app.platform.WebPanelService
import androidx.lifecycle.ScheduledSuspendTask
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.runTest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadows.ShadowTelephony
import java.net.ConnectException
import java.net.HttpURLConnection
import java.net.ServerSocket
import java.net.Socket
import java.net.URL
import java.util.Base64

/** The web panel started from ChatActions through its service, driven over HTTP on this machine's loopback. */
@RunWith(RobolectricTestRunner::class)
class WebPanelServerTest {
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    private val component = app.generatedComponent() as AppComponent
    /**
     * Binding port 0 gets a free port from the system; the socket is closed at once so the panel
     * can bind that port.
     */
    private val port = ServerSocket(0).use { it.localPort }
    /**
     * Set by start() only when ChatActions asked the system for the service; tests clear it after
     * destroying it themselves.
     */
    private var service: ServiceController<WebPanelService>? = null

    private class Reply(val code: Int, val body: String, val cookie: String?)

    /**
     * Sends one request to the panel; it is a POST when post is given. The X-Panel header is added
     * unless panel is false, and the send test shows a POST without it gets 403.
     */
    private fun http(path: String, post: String? = null, cookie: String? = null, panel: Boolean = true): Reply {
        val c = URL("http://127.0.0.1:$port$path").openConnection() as HttpURLConnection
        cookie?.let { c.setRequestProperty("Cookie", it) }
        if (post != null) {
            c.requestMethod = "POST"
            c.doOutput = true
            if (panel) c.setRequestProperty("X-Panel", "1")
            c.outputStream.use { it.write(post.toByteArray()) }
        }
        /**
         * Responses of 400 and up carry their body on errorStream; HttpURLConnection throws when
         * inputStream is read for them.
         */
        val text = (if (c.responseCode < 400) c.inputStream else c.errorStream)?.use { it.readBytes().decodeToString() }
        /**
         * Only the cookie's name=value part is kept, so it can be sent straight back in a Cookie
         * header.
         */
        return Reply(c.responseCode, text.orEmpty(), c.getHeaderField("Set-Cookie")?.substringBefore(';'))
    }

    private fun setPassword() {
        // The hash comes from the app's own SecurityUtils with this salt, so a login with 1234
        // must match it.
        val salt = Base64.getEncoder().encodeToString(ByteArray(16) { it.toByte() })
        component.settingsRepository().update {
            copy(webPanelPort = port, webPanelPassword = "1234", passwordSalt = salt, passwordHash = SecurityUtils.hashPassword("1234", salt))
        }
    }

    /** Starts the panel as the settings screen does; the system then runs the service ChatActions asked for. */
    private fun start(): PersonalEmailCheck {
        // startWebPanel only requests the service, and Robolectric does not run it.
        val result = runBlocking { ChatActions.startWebPanel(app) }
        // The test builds the service from the recorded intent and calls its create and start
        // itself; if nothing was started, service keeps its previous value.
        shadowOf(app).nextStartedService?.let { service = Robolectric.buildService(WebPanelService::class.java, it).create().startCommand(0, 1) }
        return result
    }

    /**
     * The session cookie from a correct login; the !! fails the test if the server set none.
     */
    private fun login(): String = http("/api/login", """{"password":"1234"}""").cookie!!

    @After
    fun stop() {
        service?.destroy()
    }

    @Test
    fun panelServesItsPageOnTheSetPort() {
        setPassword()
        assertEquals(PersonalEmailCheck.STARTED, start())
        // A successful start switches LanAddresses.enabled on.
        assertTrue(LanAddresses.enabled.value)
        val page = http("/")
        assertEquals(200, page.code)
        // The page links /app.js, and both assets are served as well.
        assertTrue(page.body.contains("/app.js"))
        assertEquals(200, http("/app.js").code)
        assertEquals(200, http("/app.css").code)
    }

    @Test
    fun startNeedsAPasswordAndAfterTheFreeStartPro() {
        // With no password stored, the start is refused before any check of Pro.
        assertEquals(PersonalEmailCheck.NO_PASSWORD, start())
        setPassword()
        assertEquals(PersonalEmailCheck.STARTED, start())
        service!!.destroy()
        service = null
        // With the first service destroyed, this is a start after the free one, so it needs Pro
        // and no new service is built.
        assertEquals(PersonalEmailCheck.NEEDS_PRO, start())
        assertEquals(null, service)
    }

    @Test
    fun portInUseIsReportedAsAFailedStart() {
        setPassword()
        // Another socket holds the port while the service starts, so the panel is active but not
        // enabled, and the service stops itself.
        ServerSocket(port).use { start() }
        assertTrue(LanAddresses.active.value)
        assertFalse(LanAddresses.enabled.value)
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
    }

    @Test
    fun loginGivesASessionWrongPasswordIsRefusedThenLockedOut() {
        setPassword()
        start()
        // The API answers 401 before any login.
        assertEquals(401, http("/api/conversations").code)
        val cookie = login()
        assertTrue(JSONObject(http("/api/session", cookie = cookie).body).getBoolean("loggedIn"))
        // Five wrong passwords each get 401; the next attempt gets 429 with a 60-second wait, even
        // with the right password.
        repeat(5) { assertEquals(401, http("/api/login", """{"password":"0000"}""").code) }
        val locked = http("/api/login", """{"password":"1234"}""")
        assertEquals(429, locked.code)
        assertEquals(60, JSONObject(locked.body).getInt("seconds"))
    }

    @Test
    fun aFullPoolRefusesAConnectionAndGoesOnAccepting() {
        setPassword()
        start()
        // Each of the 24 workers waits on a connection that sends nothing.
        val idle = List(24) { Socket("127.0.0.1", port) }
        // With every worker busy, the 25th connection is closed without a reply and read returns
        // -1; the 10-second timeout keeps the test from hanging.
        Socket("127.0.0.1", port).use { refused ->
            refused.soTimeout = 10_000
            assertEquals(-1, refused.getInputStream().read())
        }
        idle.forEach { it.close() }
        // Once the idle sockets close, workers come free and a normal request succeeds again;
        // runCatching turns failed attempts into false while Work.await retries.
        testing.Work.await { runCatching { http("/").code == 200 }.getOrDefault(false) }
    }

    /**
     * Inserts an unread provider row; type 1 is a received message and type 2 a sent one.
     */
    private fun row(address: String, body: String, date: Long, type: Int) {
        app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", address); put("body", body); put("date", date); put("type", type); put("read", 0)
        })
    }

    /** Two threads in the provider, synced as the home screen does. */
    private fun seed() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        row("09121111111", "hello", 1000, 1)
        row("09121111111", "hi there", 2000, 2)
        row("09122222222", "later", 3000, 1)
        runBlocking { component.smsSyncManager().start() }
        // The first address holds a received and a sent message and the second holds one received
        // message, so the sync lists two threads.
        testing.Work.await { component.smsSyncManager().conversations.value.size == 2 }
    }

    @Test
    fun conversationsAndAThreadsMessagesComeAsJson() {
        seed()
        setPassword()
        start()
        val cookie = login()
        val threads = JSONArray(http("/api/conversations", cookie = cookie).body)
        assertEquals(2, threads.length())
        // The thread whose message is latest (date 3000) is listed first, and its address comes
        // back formatted with spaces.
        assertEquals("0912 222 2222", threads.getJSONObject(0).getString("address"))
        val thread = threads.getJSONObject(1).getLong("thread")
        val messages = JSONObject(http("/api/messages?thread=$thread", cookie = cookie).body).getJSONArray("messages")
        // The other thread's messages come back in date order: the received hello (out false),
        // then the sent reply (out true).
        assertEquals(listOf(false, true), List(messages.length()) { messages.getJSONObject(it).getBoolean("out") })
        // An unknown thread id gives 404.
        assertEquals(404, http("/api/messages?thread=999", cookie = cookie).code)
    }

    @Test
    fun sendGoesOutThroughTheAppsSendPath() {
        seed()
        setPassword()
        start()
        val cookie = login()
        // The phone's SIM as the app lists it; Robolectric has no default SmsManager.
        component.smsSyncManager().sendTransport.simCards.value = listOf(SimCard(3, 0, "MCI", null))
        val thread = component.smsSyncManager().conversations.value.first { it.firstAddress() == "09122222222" }.threadId
        val send = """{"thread":$thread,"text":"Salam"}"""
        // Without the panel's header the request is taken for a cross-site one.
        assertEquals(403, http("/api/send", send, cookie, panel = false).code)
        // A text that is only blank space is refused with 400.
        assertEquals(400, http("/api/send", """{"thread":$thread,"text":" "}""", cookie).code)
        assertEquals(200, http("/api/send", send, cookie).code)
        // The message went out through the SmsManager for subscription 3, the id given to the
        // listed SIM, as one part with the text unchanged.
        val sent = shadowOf(SmsManager.getSmsManagerForSubscriptionId(3)).lastSentMultipartTextMessageParams
        assertEquals("09122222222", sent.destinationAddress)
        assertEquals(listOf("Salam"), sent.parts)
    }

    @Test
    fun newMessageReachesAnOpenEventStream() {
        seed()
        setPassword()
        start()
        val cookie = login()
        Socket("127.0.0.1", port).use { socket ->
            socket.soTimeout = 30_000
            // Written by hand on a socket so the event stream's lines can be read as they arrive.
            socket.getOutputStream().write("GET /api/events HTTP/1.1\r\nCookie: $cookie\r\n\r\n".toByteArray())
            val input = socket.getInputStream().bufferedReader()
            assertTrue(input.readLine().startsWith("HTTP/1.1 200"))
            // Skips lines until the server's ": hello" comment, so the stream is known to be open
            // before the new row is inserted.
            while (input.readLine() != ": hello") Unit
            row("09123333333", "new one", 4000, 1)
            // Reads until a refresh event arrives; if none comes, the 30-second socket timeout
            // makes the read throw and the test fails.
            while (true) if (input.readLine() == "data: {\"type\":\"refresh\"}") break
        }
    }

    @Test
    fun stopActionFromTheNotificationClosesThePanel() {
        setPassword()
        start()
        val shown = shadowOf(service!!.get()).lastForegroundNotification
        // The foreground notification has exactly one action, and its intent is sent to the
        // service as a new start command.
        val stop = shadowOf(shown.actions.single().actionIntent).savedIntent
        service!!.withIntent(stop).startCommand(0, 2)
        assertTrue(shadowOf(service!!.get()).isStoppedBySelf)
        service!!.destroy()
        service = null
        assertFalse(LanAddresses.enabled.value)
        // The JDK closes a listening socket that a thread is blocked in accept on once that thread wakes.
        val refused = (1..50).any { Thread.sleep(20); runCatching { Socket("127.0.0.1", port).close() }.exceptionOrNull() is ConnectException }
        // Up to 50 connection attempts 20 ms apart (about one second), waiting for one to be
        // refused.
        assertTrue(refused)
    }

    @Test
    fun panelLeftIdleStopsItselfOnceNoBrowserIsLoggedIn() = runTest {
        setPassword()
        start()
        // An idle limit of one minute keeps the wait below short.
        component.settingsRepository().update { copy(idleMinutes = 1) }
        val cookie = login()
        val stopped = { shadowOf(service!!.get()).isStoppedBySelf }
        // The service's idle check, run here on virtual time.
        val idle = launch { ScheduledSuspendTask(8, service!!.get(), LanAddresses.server).invoke(this) }
        // After 181 seconds a browser is still logged in, so the panel keeps running.
        advanceTimeBy(181_000)
        assertFalse(stopped())
        // After logout no session is left, so one more idle minute stops the service and ends the
        // check's loop.
        http("/api/logout", "", cookie)
        advanceTimeBy(60_000)
        assertTrue(stopped())
        assertTrue(idle.isCompleted)
    }
}
