package ir.rentalix.app

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class MessagesApplicationTest {
    @Test
    fun startBuildsTheServicesAndCreatesTheChannels() {
        val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id }.toSet()
        assertEquals(setOf("messages", "codes", "status", "code_spotlight_v2", "code_spotlight_quiet", "updates", "reminders", "bulk"), channels)
        // One graph: the application's fields are the component's singletons.
        assertEquals(app.messages, app.generatedComponent().let { it as app.di.AppComponent }.smsSyncManager())
    }
}
