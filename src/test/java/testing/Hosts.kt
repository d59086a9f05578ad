package testing

import android.content.Context
import android.content.Intent
import android.content.pm.ProviderInfo
import android.os.Looper
import host.AndroidKeyStoreProvider
import host.ContactsProvider
import host.SmsProvider
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf

/** Puts the phone's hosts that Robolectric lacks in place: the SMS and contacts providers and AndroidKeyStore (stubs/host). */
object Hosts {
    fun install(): SmsProvider {
        AndroidKeyStoreProvider.install()
        Robolectric.buildContentProvider(ContactsProvider::class.java).create(ProviderInfo().apply { authority = "com.android.contacts" })
        val info = ProviderInfo().apply { authority = "sms;mms-sms" }
        return Robolectric.buildContentProvider(SmsProvider::class.java).create(info).get()
    }

    /** Sends a broadcast as the phone does; Robolectric hands it to the manifest's receivers on the main looper. */
    fun deliver(context: Context, intent: Intent) {
        context.sendBroadcast(intent)
        shadowOf(Looper.getMainLooper()).idle()
    }
}
