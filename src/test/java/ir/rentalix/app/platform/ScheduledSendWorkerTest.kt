/*
 * Stores one ScheduledMessage due 1.5 seconds from now, hands it to ChatActions.scheduleSend and
 * polls the threads store. A one-off message leaves the store once sent. A DAILY message stays,
 * with sendAt moved 86 400 000 ms later. The outbox row count shows the message went out exactly
 * once, and each test ends by settling the "scheduled-5" unique work.
 */
package ir.rentalix.app.platform

import android.net.Uri
import androidx.test.core.app.ApplicationProvider
import app.core.ChatActions
import app.filter.RepeatInterval
import app.filter.ScheduledMessage
import app.filter.SimCard
import ir.rentalix.app.MessagesApplication
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowTelephony
import testing.Work

/** A message scheduled for a time is sent by its worker then; a daily one moves on a day. The worker checks the wall clock, which Robolectric does not move, so the time is near. */
@RunWith(RobolectricTestRunner::class)
class ScheduledSendWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    /**
     * Only the number of outbox rows is compared; addresses and bodies are not read.
     */
    private fun outbox() = app.contentResolver.query(Uri.parse("content://sms/outbox"), arrayOf("address"), null, null, null)!!.use { it.count }

    private fun schedule(repeat: RepeatInterval): ScheduledMessage {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        app.messages.sendTransport.simCards.value = listOf(SimCard(3, 0, "MCI", null))
        val m = ScheduledMessage(5L, listOf("09121234567"), "", "See you", System.currentTimeMillis() + 1_500, 0, repeat)
        app.threads.scheduledStore.update { listOf(m) }
        ChatActions.scheduleSend(app, m)
        return m
    }

    @Test
    fun scheduledMessageIsSentAtItsTime() {
        schedule(RepeatInterval.NONE)
        // The outbox is empty before the due time, so the later count of 1 comes from the worker.
        assertEquals(0, outbox())
        Work.await { app.threads.scheduled.value.isEmpty() }
        assertEquals(1, outbox())
        Work.settle(app, "scheduled-5")
    }

    @Test
    fun dailyMessageMovesOnADay() {
        val m = schedule(RepeatInterval.DAILY)
        Work.await { app.threads.scheduled.value.single().sendAt == m.sendAt + 86_400_000L }
        assertEquals(1, outbox())
        Work.settle(app, "scheduled-5")
    }
}
