/*
 * Opens MainActivity at the search route and checks two things. A typed word narrows the results
 * and opens the matching thread, and the sender-type chip replaces its label with the picked type.
 * The thread test first inserts rows into Robolectric's SMS provider and waits for the sync
 * manager to import them, since search only sees synced messages. Navigation is checked through
 * testing.NavState's route and arguments.
 */
package app.ui

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import android.provider.Telephony
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.filter.Language
import ir.rentalix.app.MainActivity
import ir.rentalix.app.MessagesApplication
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony
import testing.NavState

/** The search route from the app's start: a typed word finds its message, and the result opens its thread. */
@RunWith(RobolectricTestRunner::class)
class SearchScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    /**
     * A getter, so the component is looked up from the application on each access.
     */
    private val component get() = app.generatedComponent() as AppComponent

    @Test
    fun typedWordFindsMessageAndOpensThread() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        // forEachIndexed gives the rows dates 1000 and 1001; type 1 is the inbox type of
        // Telephony.Sms and read 1 marks them read.
        listOf("09121111111" to "see you tomorrow", "09122222222" to "invoice paid").forEachIndexed { i, (address, body) ->
            app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
                put("address", address); put("body", body); put("date", 1000L + i); put("type", 1); put("read", 1)
            })
        }
        component.settingsRepository().update { copy(onboardingCompleted = true, language = Language.EN) }
        // The launch intent's route extra opens search directly; the controller is kept for
        // NavState.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("route", "search")).setup()
        // Search reads the synced messages, so typing waits until both provider rows are imported.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); component.smsSyncManager().messages.value.size == 2 }
        compose.onNode(hasSetTextAction()).performTextInput("invoice")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("invoice paid").fetchSemanticsNodes().isNotEmpty() }
        // The other message must be filtered out, not just ranked below.
        assertEquals(0, compose.onAllNodesWithText("see you tomorrow").fetchSemanticsNodes().size)
        compose.onNodeWithText("invoice paid").performClick()
        compose.waitForIdle()
        // The thread id is taken from the imported message, since the provider assigns it.
        val thread = component.smsSyncManager().messages.value.single { it.body == "invoice paid" }.threadId
        val (route, args) = NavState.current(controller)!!
        // A chat destination's route starts with "chat/" and carries the thread as a Long
        // argument.
        assertEquals(true, route?.startsWith("chat/"))
        assertEquals(thread, args?.getLong("threadId"))
    }

    @Test
    fun theTypeChipPicksASenderType() {
        component.settingsRepository().update { copy(onboardingCompleted = true, language = Language.EN) }
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("route", "search")).setup()
        // The chip labelled "Any type" opens the list of sender types.
        compose.onNodeWithText("Any type").performClick()
        compose.onNodeWithText("Bank").performClick()
        compose.waitForIdle()
        // The sum is zero only when the chip no longer reads "Any type" and the menu, with its
        // Bills entry, has closed.
        assertEquals(0, compose.onAllNodesWithText("Any type").fetchSemanticsNodes().size + compose.onAllNodesWithText("Bills").fetchSemanticsNodes().size)
        compose.onNodeWithText("Bank").assertExists()
    }
}
