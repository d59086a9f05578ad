/*
 * Shows a synced message's notification through the app's notifier, then fires its action
 * PendingIntents as the system would. READ sets the provider's read flag, and MUTE marks the
 * thread muted. REPLY sends the RemoteInput text and removes the notification. COPY puts the code
 * on the clipboard and queues its clearing and the message's deletion, and DISMISS_CODE takes down
 * only the separate code spotlight. Each test calls received() first, which grants notification
 * permission, makes the app the default SMS app and syncs exactly one message into the store.
 */
package ir.rentalix.app.platform

import android.Manifest
import android.app.Notification
import android.app.NotificationManager
import android.app.RemoteInput
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import android.provider.Telephony
import android.telephony.SmsManager
import androidx.core.app.NotificationCompat
import androidx.test.core.app.ApplicationProvider
import androidx.work.WorkInfo
import androidx.work.WorkManager
import app.filter.Message
import app.filter.SimCard
import ir.rentalix.app.MessagesApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony
import testing.Work

/** A message's notification and its actions (read, mute, reply, copy, dismiss), fired through the app's own PendingIntents. */
@RunWith(RobolectricTestRunner::class)
class NotificationActionReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    /**
     * A getter, so each read lists the notifications active at that moment.
     */
    private val shown get() = app.getSystemService(NotificationManager::class.java)!!.activeNotifications

    /** A received message in the provider, synced into the store. */
    private fun received(address: String, body: String): Message {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", address); put("body", body); put("date", 1000L); put("type", 1)
        })
        runBlocking { app.messages.runSync() }
        // single() fails if the store holds any other message, so each test works from exactly one
        // received message.
        return app.messages.getMessages().single()
    }

    private fun show(m: Message, quickReply: Boolean): Notification {
        app.notifier.showMessageNotification(m.threadId, m.address, "Ali", m.body, m.timestamp, false, quickReply, m.id, false, listOf(m), true)
        // The notification is found by the thread id as an Int, the same key every test uses to
        // check it is present or gone.
        return shown.single { it.id == m.threadId.toInt() }.notification
    }

    /** Sends the action's PendingIntent (with what the notification adds, such as the typed reply) through the host. */
    private fun fire(n: Notification, action: String, edit: Intent.() -> Unit = {}) {
        // The action is matched by the action string of the Intent saved in its PendingIntent. The
        // Intent built by edit is passed as fill-in on send, which is how the typed reply reaches
        // the receiver. Idling the main looper delivers the broadcast before the caller checks.
        n.actions.single { shadowOf(it.actionIntent).savedIntent.action == action }.actionIntent.send(app, 0, Intent().apply(edit))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Gives one read flag per provider row, in query order. An empty list means the rows were
     * deleted.
     */
    private fun readFlags() = app.contentResolver.query(Telephony.Sms.CONTENT_URI, arrayOf("read"), null, null, null)!!.use { c -> List(c.count) { c.moveToNext(); c.getInt(0) } }

    /** Earlier unread messages of the thread stand above the new one with their own text. */
    @Test
    fun earlierUnreadMessagesShowTheirText() {
        val first = received("09121234567", "Salam")
        // The later message exists only in the notification's list. It is built from the first
        // with the next id and a timestamp 1000 ms on.
        val later = first.copy(id = first.id + 1, body = "Kojaei?", timestamp = first.timestamp + 1000)
        app.notifier.showMessageNotification(later.threadId, later.address, "Ali", later.body, later.timestamp, false, false, later.id, false, listOf(first, later), true)
        val style = NotificationCompat.MessagingStyle.extractMessagingStyleFromNotification(shown.single { it.id == later.threadId.toInt() }.notification)!!
        assertEquals(listOf("Salam", "Kojaei?"), style.messages.map { it.text.toString() })
    }

    @Test
    fun readAndMuteMarkTheThread() {
        val m = received("09121234567", "Salam")
        val n = show(m, false)
        // A plain message is posted on the "messages" channel, while the code message further down
        // goes on "codes".
        assertEquals("messages", n.channelId)
        fire(n, "ir.rentalix.app.READ")
        // Polled, so the flag may change after fire returns.
        Work.await { readFlags() == listOf(1) }
        fire(n, "ir.rentalix.app.MUTE")
        Work.await { app.threads.threadPrefs.value[m.threadId]?.muted == true }
    }

    @Test
    fun replySendsTheTypedTextAndRemovesTheNotification() {
        val m = received("09121234567", "Salam")
        // The reply needs a SIM. Subscription 3 is the one whose shadow SmsManager is read below.
        app.messages.sendTransport.simCards.value = listOf(SimCard(3, 0, "MCI", null))
        fire(show(m, true), "ir.rentalix.app.REPLY") {
            // The typed text goes into the fill-in Intent under the "reply_text" RemoteInput key.
            RemoteInput.addResultsToIntent(arrayOf(RemoteInput.Builder("reply_text").build()), this, Bundle().apply { putCharSequence("reply_text", "Ok, thanks") })
        }
        val sms = shadowOf(SmsManager.getSmsManagerForSubscriptionId(3))
        Work.await { shown.none { it.id == m.threadId.toInt() } }
        val sent = sms.lastSentMultipartTextMessageParams
        assertEquals("09121234567", sent.destinationAddress)
        // The short reply goes out as a single part carrying exactly the typed text.
        assertEquals(listOf("Ok, thanks"), sent.parts)
    }

    @Test
    fun copiedCodeIsClearedAndItsMessageDeleted() {
        // clearClipboard and a one-minute delete delay turn on both follow-ups that the COPY
        // action is checked for below.
        app.contacts.update { copy(clearClipboard = true, deleteDelayMinutes = 1) }
        val m = received("10002000", "Your code: 482913")
        val n = show(m, false)
        assertEquals("codes", n.channelId)
        fire(n, "ir.rentalix.app.COPY")
        val clipboard = app.getSystemService(ClipboardManager::class.java)!!
        // Only the digits of the body reach the clipboard, not the whole message text.
        assertEquals("482913", clipboard.primaryClip!!.getItemAt(0).text)
        // Checked without waiting, so the notification is already gone when fire returns.
        assertTrue(shown.none { it.id == m.threadId.toInt() })
        val work = WorkManager.getInstance(app)
        // The clearing is held as unique "clear-clipboard" work, still ENQUEUED right after the
        // copy.
        assertTrue(work.getWorkInfosForUniqueWork("clear-clipboard").get().single().state == WorkInfo.State.ENQUEUED)
        // Both the provider row and the store entry must be gone once the delayed delete has run.
        Work.await { readFlags().isEmpty() && app.messages.getMessages().isEmpty() }
        Work.await { !clipboard.hasPrimaryClip() }
    }

    @Test
    fun dismissTakesTheCodeSpotlightDown() {
        app.contacts.update { copy(lockedScreenPopup = true) }
        val m = received("10002000", "Your code: 482913")
        show(m, false)
        // With lockedScreenPopup on, the code message also gets a second notification, found at
        // the thread id plus 700000.
        val spotlight = shown.single { it.id == m.threadId.toInt() + 700_000 }.notification
        fire(spotlight, "ir.rentalix.app.DISMISS_CODE")
        assertTrue(shown.none { it.id == m.threadId.toInt() + 700_000 })
        // Dismissing the spotlight leaves the thread's own notification in place.
        assertTrue(shown.any { it.id == m.threadId.toInt() })
    }
}
