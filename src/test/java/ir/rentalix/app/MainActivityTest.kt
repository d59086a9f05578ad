/*
 * Checks that MainActivity routes its launch intent. The tests cover the first run through
 * onboarding, the SMS role request leading to listed messages, and notification and SENDTO intents
 * opening chat and compose with their arguments. Each test reads the navigation state through
 * testing.NavState, which open() returns as a route and a plain map of arguments.
 */
package ir.rentalix.app

import android.app.Activity
import android.app.role.RoleManager
import android.content.ContentValues
import android.content.Intent
import android.net.Uri
import android.os.Looper
import android.provider.Telephony
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony
import testing.NavState

/** MainActivity opens the screen its intent asks for, after the first run's onboarding. */
@RunWith(RobolectricTestRunner::class)
class MainActivityTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    /**
     * A getter, so each read goes to the application's current graph.
     */
    private val settings get() = (app.generatedComponent() as AppComponent).settingsRepository()

    /**
     * Launches MainActivity with the intent's action and extras, marking onboarding done unless
     * told not to. When arg is given, it waits until the current destination holds that argument.
     */
    private fun open(intent: Intent, onboarded: Boolean = true, arg: String? = null): Pair<String?, Map<String, Any?>> {
        if (onboarded) settings.update { copy(onboardingCompleted = true) }
        // setClass points any action's intent at MainActivity.
        val controller = Robolectric.buildActivity(MainActivity::class.java, intent.setClass(app, MainActivity::class.java)).setup()
        // Five idles of 200 ms move the looper's clock one second so startup navigation runs.
        repeat(5) { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)) }
        // On a loaded machine the stores' background loads may hold the navigation back: wait for the route's argument.
        val end = System.currentTimeMillis() + 10_000
        // Stops when the argument appears or ten wall-clock seconds pass; with arg null the loop
        // never runs.
        while (arg != null && NavState.current(controller)?.second?.containsKey(arg) != true && System.currentTimeMillis() < end) {
            Thread.sleep(20); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        val (route, args) = NavState.current(controller)!!
        // A null bundle gives an empty map, so the `!!` only runs when keys exist.
        return route to args?.keySet().orEmpty().associateWith { args!!.get(it) }
    }

    @Test
    fun firstRunOpensOnboardingThenHome() {
        // With no stored onboarding flag the activity starts on the onboarding route.
        assertEquals("onboarding", open(Intent(Intent.ACTION_MAIN), onboarded = false).first)
        compose.onNodeWithText("Rentalix").assertExists()
        compose.onNodeWithText("شروع").performClick()
        // Completing onboarding is stored asynchronously before the screen leaves it.
        compose.waitUntil(10_000) { settings.settingsFlow.value.onboardingCompleted }
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Rentalix").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("صندوق ورودی").assertExists()
        // The next start opens home directly.
        assertEquals("home?folder={folder}", open(Intent(Intent.ACTION_MAIN), onboarded = false).first)
    }

    @Test
    fun theRoleRequestMakesTheAppDefaultAndListsItsMessages() {
        // One inbox row with no date, for the list to show once the app may read it.
        app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply { put("address", "09121111111"); put("body", "hello"); put("type", 1) })
        val roles = shadowOf(app.getSystemService(RoleManager::class.java))
        // The role must be available for the app to offer to request it.
        roles.addAvailableRole(RoleManager.ROLE_SMS)
        settings.update { copy(onboardingCompleted = true) }
        val activity = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java)).setup().get()
        // The button launches the role request for a result, captured on the next line.
        compose.onNodeWithText("تنظیم").performClick()
        val request = shadowOf(activity).nextStartedActivityForResult
        // The user sets the app as the default SMS app in the system's dialog.
        roles.addHeldRole(RoleManager.ROLE_SMS)
        // The default SMS package is set too, matching what holding the role means on a phone.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        // RESULT_OK goes back to the activity as the dialog's answer.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null)
        // The list shows the sender grouped as "0912 111 1111"; idling on each poll runs the
        // import that follows the answer.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("0912 111 1111").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun notificationAndSendToIntentsOpenTheirScreens() {
        // A VIEW intent with a thread_id extra opens the chat with threadId 5.
        val chat = open(Intent(Intent.ACTION_VIEW).putExtra("thread_id", 5L), arg = "threadId")
        assertEquals(5L, chat.second["threadId"])
        // The smsto Uri's number becomes the to argument and sms_body the body.
        val compose = open(Intent(Intent.ACTION_SENDTO, Uri.parse("smsto:+98912345")).putExtra("sms_body", "hi"), arg = "to")
        assertEquals("+98912345" to "hi", compose.second["to"] to compose.second["body"])
    }
}
