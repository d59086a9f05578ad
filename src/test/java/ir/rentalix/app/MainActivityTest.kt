package ir.rentalix.app

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.sms.SettingsRepository
import org.junit.Assert.assertEquals
import org.junit.Ignore
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import testing.Hosts
import testing.NavState

/** MainActivity reached by name, as in the start runner, until the activity and the application compile. */
@Ignore("MessagesApplication and MainActivity wait on the view models of FactoryProvider and on NotificationHelper")
@RunWith(RobolectricTestRunner::class)
@Config(sdk = [35])
class MainActivityTest {
    private fun start(intent: Intent, onboarded: Boolean): Pair<String?, Bundle?>? {
        Hosts.install()
        val app = ApplicationProvider.getApplicationContext<Application>()
        if (onboarded) {
            val component = app.javaClass.getMethod("generatedComponent").invoke(app)
            (component.javaClass.getMethod("settingsRepository").invoke(component) as SettingsRepository).update { copy(onboardingCompleted = true) }
        }
        @Suppress("UNCHECKED_CAST")
        val cls = Class.forName("ir.rentalix.app.MainActivity") as Class<Activity>
        val controller = Robolectric.buildActivity(cls, intent.setClassName(app, cls.name)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        return NavState.current(controller)
    }

    @Test
    fun firstStartShowsOnboarding() {
        assertEquals("onboarding", start(Intent(Intent.ACTION_MAIN), false)?.first)
    }

    @Test
    fun startAfterOnboardingShowsHome() {
        assertEquals("home?folder={folder}", start(Intent(Intent.ACTION_MAIN), true)?.first)
    }

    @Test
    fun threadNotificationOpensItsChat() {
        val (route, args) = start(Intent(Intent.ACTION_VIEW).putExtra("thread_id", 42L), true)!!
        assertEquals("chat/{threadId}?to={to}&body={body}", route)
        assertEquals(42L, args!!.getLong("threadId"))
    }
}
