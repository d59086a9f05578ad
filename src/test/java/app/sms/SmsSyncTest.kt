/*
 * Drives SmsSyncManager over Robolectric's SMS provider. The checks cover building conversations
 * from rows, staying offline without the default SMS role, reading a thread oldest first, counting
 * delayed sends, and sending through SmsManager. Rows use the provider's type codes, 1 for
 * received and 2 for sent. The send cases answer the sent report through the same broadcast
 * receiver the app uses, then wait for the message status to follow. Flows are awaited with a
 * 10-second timeout, since the sync runs on Dispatchers.Default.
 */
package app.sms

import android.app.Activity
import android.app.Application
import android.app.PendingIntent
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.provider.Telephony
import android.telephony.SmsManager
import androidx.test.core.app.ApplicationProvider
import app.filter.ChatSettings
import app.filter.Direction
import app.filter.MessageStatus
import app.filter.SimCard
import app.settings.AppSettingsStore
import ir.rentalix.app.platform.SendStatusReceiver
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTelephony
import testing.Hosts

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmsSyncTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    /**
     * Each call wires a fresh repository, index and sync manager onto one SupervisorJob scope.
     */
    private fun manager(): SmsSyncManager {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val settings = AppSettingsStore(context)
        return SmsSyncManager(SmsContext(context), AppDataRepository(context, scope, settings), ContactsRequest(context),
            ConversationIndex(context, SettingsRepository(settings)), scope)
    }

    /**
     * type 1 is a received row and 2 a sent one; read 0 marks the row unread.
     */
    private fun row(address: String, body: String, date: Long, type: Int, read: Int) {
        context.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", address); put("body", body); put("date", date); put("type", type); put("read", read)
        })
    }

    /** The app as default SMS app, with two threads: two messages from one number, one from another. */
    private fun twoThreads() {
        Hosts.install()
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.packageName)
        // The only unread received row in the data, so it is the single unread count below.
        row("09121111111", "hello", 1000, 1, 0)
        row("09121111111", "hi there", 2000, 2, 1)
        // The newest row overall, so its thread is listed first until a pin changes that.
        row("09122222222", "later", 3000, 1, 1)
    }

    @Test
    fun syncBuildsConversationsFromProviderRows() = runBlocking {
        twoThreads()
        val store = manager()
        store.start()
        val rows = withTimeout(10_000) { store.conversations.first { it.size == 2 } }
        // Newest first: the thread with the row at 3000 comes ahead of the thread whose last row
        // is at 2000.
        assertEquals(listOf("09122222222", "09121111111"), rows.map { it.firstAddress() })
        val first = rows[1]
        // True because the thread's latest row, "hi there", is a sent one.
        assertTrue(first.snippetFromMe)
        assertEquals(1, first.unreadCount)
        // Statuses follow the rows in date order: received, sent, received.
        assertEquals(listOf(MessageStatus.RECEIVED, MessageStatus.SENT, MessageStatus.RECEIVED), store.messages.value.map { it.status })
        assertEquals(1, store.unreadFlow.value.count { it.direction == Direction.IN })
        // A pinned thread comes first, ahead of newer ones.
        store.appData.updateThreadPrefs(first.threadId) { (it ?: ChatSettings()).copy(pinned = true) }
        val pinned = withTimeout(10_000) { store.conversations.first { it.firstOrNull()?.pinned == true } }
        assertEquals(listOf("09121111111", "09122222222"), pinned.map { it.firstAddress() })
    }

    @Test
    fun withoutDefaultRoleStoreStaysOffline() = runBlocking {
        Hosts.install()
        row("09121111111", "hello", 1000, 1, 0)
        val store = manager()
        store.start()
        // Without the default role, start marks the store offline and loads no messages, even
        // though a row exists.
        assertTrue(store.offlineFlag.value)
        assertTrue(store.messages.value.isEmpty())
    }

    @Test
    fun chatReadsThreadOldestFirstAndCountsDelayedSends() = runBlocking {
        twoThreads()
        val store = manager()
        // threadState starts out not loaded, before start runs.
        assertTrue(!store.threadState.value.loaded)
        store.start()
        val state = withTimeout(10_000) { store.threadState.first { it.loaded && it.items.size == 2 } }
        val thread = state.items[1].threadId
        // Oldest first: "hello" at 1000, then "hi there" at 2000.
        assertEquals(listOf("hello", "hi there"), store.loadMessages(thread).map { it.body })
        // A delayed send waits as PENDING_UNDO in the thread of the known number.
        val sending = launch { store.createMessages(listOf("09121111111"), "wait", 0, 60_000L) }
        withTimeout(10_000) { store.pendingCounts.first { it[thread] == 1 } }
        sending.cancel()
    }

    /** Sends on SIM slot 0 and answers each SENT report with [result]; returns the store. */
    private suspend fun send(result: Int): SmsSyncManager {
        Hosts.install()
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.packageName)
        val store = manager()
        // The app builds these with MessagesApplication.buildStatusPendingIntent: the same broadcast to SendStatusReceiver.
        store.permissionPolicy.applicationHolder = { action, id ->
            PendingIntent.getBroadcast(context, id.toInt(), Intent(context, SendStatusReceiver::class.java).setAction(action).putExtra("message_id", id),
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT)
        }
        // One SIM in slot 0 with subscription id 3; the SmsManager for subscription 3 is the one
        // inspected below.
        store.sendTransport.simCards.value = listOf(SimCard(3, 0, "MCI", null))
        store.start()
        store.createMessages(listOf("09121111111"), "Salam", 0, 0L)
        // Robolectric's shadow records the arguments of the last multipart send.
        val sent = shadowOf(SmsManager.getSmsManagerForSubscriptionId(3)).lastSentMultipartTextMessageParams
        assertEquals("09121111111", sent.destinationAddress)
        assertEquals(listOf("Salam"), sent.parts)
        // Before any report arrives, the message sits at SENDING.
        assertEquals(MessageStatus.SENDING, store.messages.value.single().status)
        // Fires the first part's sent intent with the given result code, as the radio would.
        sent.sentIntents[0].send(context, result, null)
        // The broadcast is delivered on the main looper; idling it runs the receiver before the
        // status is awaited.
        shadowOf(Looper.getMainLooper()).idle()
        return store
    }

    @Test
    fun sendHandsTextToSmsManagerAndSentReportMarksIt() = runBlocking {
        val store = send(Activity.RESULT_OK)
        withTimeout(10_000) { store.messages.first { it.singleOrNull()?.status == MessageStatus.SENT } }
        // Keeps the runBlocking result Unit, so the test method returns nothing.
        Unit
    }

    @Test
    fun failedSentReportMarksMessageFailed() = runBlocking {
        val store = send(SmsManager.RESULT_ERROR_GENERIC_FAILURE)
        withTimeout(10_000) { store.messages.first { it.singleOrNull()?.status == MessageStatus.FAILED } }
        Unit
    }
}
