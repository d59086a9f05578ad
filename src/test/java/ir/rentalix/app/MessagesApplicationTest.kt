/*
 * Boots MessagesApplication under Robolectric and checks startup. Creating the application
 * registers exactly the listed notification channels, and the application's messages field is the
 * same singleton the component hands out. A second HostApp, attached to the running app's base
 * context and created again, stands for a new process reading the same stored files, so a setting
 * written before must read back.
 */
package ir.rentalix.app

import android.app.NotificationManager
import androidx.test.core.app.ApplicationProvider
import android.content.Context
import app.di.AppComponent
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.util.ReflectionHelpers
import testing.HostApp

@RunWith(RobolectricTestRunner::class)
class MessagesApplicationTest {
    @Test
    fun startBuildsTheServicesAndCreatesTheChannels() {
        val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
        // Channel ids as a set, so order does not matter and any extra or missing channel fails
        // the comparison.
        val channels = app.getSystemService(NotificationManager::class.java)!!.notificationChannels.map { it.id }.toSet()
        assertEquals(setOf("messages", "codes", "status", "code_spotlight_v2", "code_spotlight_quiet", "updates", "reminders", "bulk"), channels)
        // One graph: the application's fields are the component's singletons.
        assertEquals(app.messages, (app.generatedComponent() as AppComponent).smsSyncManager())
    }

    @Test
    fun aSettingSurvivesANewStart() {
        val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
        (app.generatedComponent() as AppComponent).settingsRepository().update { copy(onboardingCompleted = true) }
        // A fresh HostApp instance, standing for the next process start.
        val again = HostApp()
        // attach is a hidden Application method, so it is called reflectively with the first app's
        // base context, which shares its files.
        ReflectionHelpers.callInstanceMethod<Unit>(again, "attach", ReflectionHelpers.ClassParameter.from(Context::class.java, app.baseContext))
        again.onCreate()
        // The flag written through the first instance is read back by the new one's repository.
        assertTrue((again.generatedComponent() as AppComponent).settingsRepository().settingsFlow.value.onboardingCompleted)
    }
}
