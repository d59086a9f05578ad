/*
 * The phone's radio, a stand-in for the host (tools/start): Robolectric's SmsManager records what the
 * app hands it; the radio then reports each part sent and delivered, as a network that takes the
 * message does, through the app's own SENT and DELIVERED PendingIntents.
 */
package testing

import android.app.Activity
import android.app.PendingIntent
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.telephony.SmsManager
import android.telephony.SubscriptionManager
import androidx.test.core.app.ApplicationProvider
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadows.ShadowSmsManager
import org.robolectric.util.ReflectionHelpers

@Implements(SmsManager::class)
class Radio : ShadowSmsManager() {
    @RealObject private lateinit var manager: SmsManager

    /** The default SMS manager sends through the SIM that is the default for SMS, as the phone's SMS service answers. */
    @Implementation
    fun getSubscriptionId(): Int = ReflectionHelpers.getField<Int>(manager, "mSubId")
        .takeIf { it != Int.MAX_VALUE } ?: SubscriptionManager.getDefaultSmsSubscriptionId()

    @Implementation
    override fun sendMultipartTextMessage(
        destinationAddress: String?, scAddress: String?, parts: ArrayList<String>?,
        sentIntents: ArrayList<PendingIntent>?, deliveryIntents: ArrayList<PendingIntent>?,
    ) {
        super.sendMultipartTextMessage(destinationAddress, scAddress, parts, sentIntents, deliveryIntents)
        val context = ApplicationProvider.getApplicationContext<android.content.Context>()
        Handler(Looper.getMainLooper()).post {
            sentIntents.orEmpty().forEach { it.send(context, Activity.RESULT_OK, null) }
            val report = Intent().putExtra("pdu", Sms.statusReportPdu(destinationAddress.orEmpty())).putExtra("format", "3gpp")
            deliveryIntents.orEmpty().forEach { it.send(context, Activity.RESULT_OK, report) }
        }
    }
}
