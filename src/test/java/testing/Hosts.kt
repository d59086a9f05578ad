package testing

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Bundle
import host.AndroidKeyStoreProvider
import host.SmsProvider
import org.robolectric.Robolectric
import org.robolectric.shadows.ShadowBroadcastPendingResult

/** Puts the phone's hosts that Robolectric lacks in place: the SMS provider and AndroidKeyStore (stubs/host). */
object Hosts {
    fun install(): SmsProvider {
        AndroidKeyStoreProvider.install()
        val info = ProviderInfo().apply { authority = "sms;mms-sms" }
        return Robolectric.buildContentProvider(SmsProvider::class.java).create(info).get()
    }

    /** Hands an explicit broadcast to its manifest receiver as the phone does; Robolectric delivers only to receivers with an intent filter. */
    fun deliver(context: Context, intent: Intent) {
        val receiver = Class.forName(intent.component!!.className).getDeclaredConstructor().newInstance() as BroadcastReceiver
        val pending = ShadowBroadcastPendingResult::class.java.getDeclaredMethod("create", Int::class.java, String::class.java, Bundle::class.java, Boolean::class.java)
        receiver.setPendingResult(pending.apply { isAccessible = true }.invoke(null, 0, null, null, false) as BroadcastReceiver.PendingResult)
        receiver.onReceive(context, intent)
    }
}
