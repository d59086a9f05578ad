/*
 * Drives the bulk-send path end to end. start() seeds a RUNNING campaign in the threads store with
 * one SIM, a zero gap and no daytime limit, then asks BulkSendScheduler to enqueue the worker. The
 * tests poll the campaign until it is DONE, then compare each recipient's status and the
 * provider's outbox. The second test also fires the captured SENT PendingIntent with a failure
 * result and polls until the recipient turns FAILED. Each test calls Work.settle on the
 * "bulk-send" unique work.
 */
package ir.rentalix.app.platform

import android.Manifest
import android.net.Uri
import android.telephony.SmsManager
import androidx.test.core.app.ApplicationProvider
import app.core.BulkSendScheduler
import app.filter.SendStatus
import app.filter.WorkState
import app.filter.SimCard
import ir.rentalix.app.MessagesApplication
import ir.rentalix.domain.BulkCampaign
import ir.rentalix.domain.BulkRecipient
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony
import testing.Work

/** A running campaign of three recipients is sent by the bulk worker, one at a time. */
@RunWith(RobolectricTestRunner::class)
class BulkSendWorkerTest {
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    private fun campaign() = app.threads.bulkCampaigns.value.single()
    /**
     * Rows are ordered by _id, so the list follows insertion order. Each row becomes
     * "address:body".
     */
    private fun outbox() = app.contentResolver.query(Uri.parse("content://sms/outbox"), arrayOf("address", "body"), null, null, "_id")!!
        .use { c -> generateSequence { if (c.moveToNext()) c.getString(0) + ":" + c.getString(1) else null }.toList() }

    private fun start(vararg numbers: String) {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        // Subscription 3 is the SIM whose shadow SmsManager the failure test reads later.
        app.messages.sendTransport.simCards.value = listOf(SimCard(3, 0, "MCI", null))
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // A zero gap and no daytime-only limit let the planner send each recipient in turn without
        // waiting on the clock.
        app.contacts.update { copy(gapSeconds = 0, daytimeOnly = false) }
        // Every recipient starts PENDING with the same first name, so each rendered body is the
        // same greeting.
        val steps = numbers.map { BulkRecipient(it, null, "Ali", "", SendStatus.PENDING, 0L, 0L, 0) }
        app.threads.bulkCampaignsStore.update { listOf(BulkCampaign(7L, "Spring", "Hi {{first}}", steps, 0, null, 0L, WorkState.RUNNING, null, 0L)) }
        BulkSendScheduler.enqueueBulkSend(app)
    }

    @Test
    fun runningCampaignSendsEveryRecipient() {
        start("09121110001", "09121110002", "09121110003")
        Work.await { campaign().state == WorkState.DONE }
        assertEquals(listOf(SendStatus.SENT, SendStatus.SENT, SendStatus.SENT), campaign().steps.map { it.status })
        // The {{first}} placeholder is filled with the recipient's first name. There is one outbox
        // row per recipient, in list order.
        assertEquals(listOf("09121110001:Hi Ali", "09121110002:Hi Ali", "09121110003:Hi Ali"), outbox())
        Work.settle(app, "bulk-send")
    }

    /** A failed SENT report of a campaign's message marks its recipient FAILED (StatusUpdater). */
    @Test
    fun failedSentReportMarksTheRecipientFailed() {
        start("09121110001")
        Work.await { campaign().state == WorkState.DONE }
        Work.settle(app, "bulk-send")
        // sentIntents[0] is the SENT PendingIntent of the campaign's only message. Firing it with
        // a generic failure result delivers the report the app listens for.
        val sent = shadowOf(SmsManager.getSmsManagerForSubscriptionId(3)).lastSentMultipartTextMessageParams.sentIntents[0]
        sent.send(app, SmsManager.RESULT_ERROR_GENERIC_FAILURE, null)
        Work.await { campaign().steps.single().status == SendStatus.FAILED }
    }
}
