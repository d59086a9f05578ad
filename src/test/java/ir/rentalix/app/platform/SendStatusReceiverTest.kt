/*
 * Sends one message through the app's repository on subscription 3 and checks that it sits in the
 * store as SENDING. It then fires the first SENT PendingIntent captured by that SIM's shadow
 * SmsManager with RESULT_OK, and polls until the message reads as SENT.
 */
package ir.rentalix.app.platform

import android.app.Activity
import android.telephony.SmsManager
import androidx.test.core.app.ApplicationProvider
import app.filter.MessageStatus
import app.filter.SimCard
import ir.rentalix.app.MessagesApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony
import testing.Work

@RunWith(RobolectricTestRunner::class)
class SendStatusReceiverTest {
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()

    /** A message sent by the app carries the app's SENT intent, and its report marks the message sent. */
    @Test
    fun sentReportMarksTheAppsMessageSent() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        app.messages.sendTransport.simCards.value = listOf(SimCard(3, 0, "MCI", null))
        runBlocking { app.messages.createMessages(listOf("09121111111"), "Salam", 0, 0L) }
        assertEquals(MessageStatus.SENDING, app.messages.getMessages().single().status)
        val sent = shadowOf(SmsManager.getSmsManagerForSubscriptionId(3)).lastSentMultipartTextMessageParams.sentIntents[0]
        sent.send(app, Activity.RESULT_OK, null)
        // singleOrNull lets the poll keep trying, rather than throw, while the store holds no
        // message or more than one.
        Work.await { app.messages.getMessages().singleOrNull()?.status == MessageStatus.SENT }
    }
}
