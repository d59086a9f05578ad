/*
 * Checks that a message sync sends a launcher badge broadcast counting unread messages. The test
 * makes the app the default SMS package, inserts two received rows into the provider, runs the
 * sync, and reads the last BADGE_COUNT_UPDATE broadcast that Robolectric recorded.
 */
package app.core

import android.content.ContentValues
import android.provider.Telephony
import androidx.test.core.app.ApplicationProvider
import ir.rentalix.app.MessagesApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony

@RunWith(RobolectricTestRunner::class)
class NotificationHelperTest {
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()

    /** The launcher badge follows the provider's unread messages when the message store changes. */
    @Test
    fun badgeCountFollowsUnreadMessages() {
        AppHelper.lastIndex = -1
        // Only the default SMS package may write to the SMS provider, so the inserts below depend
        // on this.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        listOf("Salam", "Kojaei?").forEach { body ->
            app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply { put("address", "09121234567"); put("body", body); put("type", 1) })
        }
        runBlocking { app.messages.runSync() }
        val badge = shadowOf(app).broadcastIntents.last { it.action == "android.intent.action.BADGE_COUNT_UPDATE" }
        // The count is 2, one for each inserted row of type 1 (received).
        assertEquals(2, badge.getIntExtra("badge_count", -1))
        // The broadcast also names the activity class that the badge belongs to.
        assertEquals("ir.rentalix.app.MainActivity", badge.getStringExtra("badge_count_class_name"))
    }
}
