/*
 * Checks that trashing a selected thread from the home screen's view model moves the whole thread
 * into the bin as one item and drops it from the conversation list. Provider rows give two
 * threads: one with a received and a sent message, one with a single message. The view model is
 * built over the same sync manager and repository, so the trash and the conversations it changes
 * are the ones checked.
 */
package app.sms

import android.app.Application
import android.content.ContentValues
import android.content.Context
import android.provider.Telephony
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ApplicationProvider
import app.ui.MessagesViewModel2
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

/** The home screen's "move to the recycle bin": selected threads become trash items and leave the list. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class TrashThreadsTest {
    private val context: Context = ApplicationProvider.getApplicationContext()

    private fun row(address: String, body: String, date: Long, type: Int) {
        context.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", address); put("body", body); put("date", date); put("type", type); put("read", 1)
        })
    }

    @Test
    fun selectedThreadGoesToTrashAsOneItem() = runBlocking {
        Hosts.install()
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(context.packageName)
        row("09121111111", "hello", 1000, 1)
        row("09121111111", "bye", 2000, 2)
        row("09122222222", "other", 3000, 1)
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val settings = AppSettingsStore(context)
        val appData = AppDataRepository(context, scope, settings)
        val store = SmsSyncManager(SmsContext(context), appData, ContactsRequest(context),
            ConversationIndex(context, SettingsRepository(settings)), scope)
        store.start()
        // loaded is already true when start returns, before the conversations flow is awaited.
        assertTrue(store.loaded.value)
        val rows = withTimeout(10_000) { store.conversations.first { it.size == 2 } }
        val thread = rows.single { it.firstAddress() == "09121111111" }.threadId
        // Built over the same store and repository, so its trash action is visible in appData and
        // in the store's conversations.
        val vm = MessagesViewModel2(SavedStateHandle(), context, store, appData, store.remoteGateway, SettingsRepository(settings), store.sendTransport)
        vm.selection.value = setOf(thread)
        // The one item this call returns equals the only item now in the trash, and the selection
        // is cleared.
        val item = vm.getVisibleItems().single()
        assertEquals(item, appData.trash.value.single())
        assertTrue(vm.selection.value.isEmpty())
        assertEquals(thread, item.threadId)
        // The item carries the thread's latest message, "bye" at 2000.
        assertEquals("bye", item.body)
        // Both messages of the thread are counted in one item, which is marked whole.
        assertEquals(2, item.count)
        assertTrue(item.whole)
        // The trashed thread leaves the list, and only the other number's thread remains.
        val left = withTimeout(10_000) { store.conversations.first { it.size == 1 } }
        assertEquals("09122222222", left.single().firstAddress())
    }
}
