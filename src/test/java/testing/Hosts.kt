package testing

import android.content.pm.ProviderInfo
import host.AndroidKeyStoreProvider
import host.SmsProvider
import org.robolectric.Robolectric

/** Puts the phone's hosts that Robolectric lacks in place: the SMS provider and AndroidKeyStore (stubs/host). */
object Hosts {
    fun install(): SmsProvider {
        AndroidKeyStoreProvider.install()
        val info = ProviderInfo().apply { authority = "sms;mms-sms" }
        return Robolectric.buildContentProvider(SmsProvider::class.java).create(info).get()
    }
}
