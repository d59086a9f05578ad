/*
 * Checks the ghost sweep over real provider rows. One number is put in ghost mode with a
 * five-minute span, and the sweep at a fixed now must delete only that thread's messages older
 * than the span. The sweep returns the thread ids it touched and the time the next sweep is due.
 * Three rows are used: 10 minutes and 2 minutes old on the ghost number, and 60 minutes old on
 * another number.
 */
package app.sms

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.provider.Telephony
import androidx.test.core.app.ApplicationProvider
import app.settings.AppSettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTelephony
import testing.Hosts

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class GhostSweepTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun row(address: String, body: String, date: Long) {
        context.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", address); put("body", body); put("date", date); put("type", 1); put("read", 1)
        })
    }

    @Test
    fun sweepRemovesAGhostThreadsMessagesOnceTheirTimeHasPassed() = runBlocking {
        Hosts.install()
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.packageName)
        val now = System.currentTimeMillis()
        // Ten minutes old, past the five-minute span, so it must go.
        row("09121111111", "gone", now - 10 * 60_000)
        // Two minutes old, so it stays; it becomes due three minutes after now.
        row("09121111111", "still here", now - 2 * 60_000)
        // Far older than the span, but its number is not in ghost mode, so it stays.
        row("09122222222", "not a ghost", now - 60 * 60_000)
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val settings = AppSettingsStore(context)
        val data = AppDataRepository(context, scope, settings)
        val sms = SmsSyncManager(SmsContext(context), data, ContactsRequest(context), ConversationIndex(context, SettingsRepository(settings)), scope)
        // The sweep checks show the span is in minutes: the 10-minute row goes and the 2-minute
        // row stays.
        data.ghostModeStore.update { listOf("09121111111" to 5) }
        // Waits until the repository has published the entry, so the sync below already sees the
        // ghost number.
        data.ghostModes.first { it.isNotEmpty() }
        sms.start()
        val ghostThread = sms.getMessages().first { it.body == "gone" }.threadId
        // The sweep runs at the same now the rows were dated from, so the ages above hold exactly.
        val sweep = sms.diffMessages(now)
        assertEquals(setOf(ghostThread), sweep.ids)
        // The next sweep is due when the newer ghost message reaches its five minutes.
        assertEquals(now + 3 * 60_000, sweep.id)
        // What is left is the newer ghost row and the other number's row.
        assertEquals(listOf("still here", "not a ghost"), sms.getMessages().map { it.body })
    }
}
