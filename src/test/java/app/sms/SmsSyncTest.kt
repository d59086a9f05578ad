package app.sms

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.provider.Telephony
import androidx.test.core.app.ApplicationProvider
import app.filter.Direction
import app.filter.MessageStatus
import app.settings.AppSettingsStore
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowTelephony
import testing.Hosts

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SmsSyncTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun manager(): SmsSyncManager {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val settings = AppSettingsStore(context)
        return SmsSyncManager(SmsContext(context), AppDataRepository(context, scope, settings), ContactsRequest(context),
            ConversationIndex(context, SettingsRepository(settings)), scope)
    }

    private fun row(address: String, body: String, date: Long, type: Int, read: Int) {
        context.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", address); put("body", body); put("date", date); put("type", type); put("read", read)
        })
    }

    @Test
    fun syncBuildsConversationsFromProviderRows() = runBlocking {
        Hosts.install()
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.packageName)
        row("09121111111", "hello", 1000, 1, 0)
        row("09121111111", "hi there", 2000, 2, 1)
        row("09122222222", "later", 3000, 1, 1)
        val store = manager()
        store.start()
        val rows = withTimeout(10_000) { store.conversations.first { it.size == 2 } }
        assertEquals(listOf("09122222222", "09121111111"), rows.map { it.firstAddress() })
        val first = rows[1]
        assertTrue(first.snippetFromMe)
        assertEquals(1, first.unreadCount)
        assertEquals(listOf(MessageStatus.RECEIVED, MessageStatus.SENT, MessageStatus.RECEIVED), store.messages.value.map { it.status })
        assertEquals(1, store.unreadFlow.value.count { it.direction == Direction.IN })
    }

    @Test
    fun withoutDefaultRoleStoreStaysOffline() = runBlocking {
        Hosts.install()
        row("09121111111", "hello", 1000, 1, 0)
        val store = manager()
        store.start()
        assertTrue(store.offlineFlag.value)
        assertTrue(store.messages.value.isEmpty())
    }
}
