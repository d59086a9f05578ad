/*
 * Drives MainActivity's scheduled route under Robolectric, reaching app services through the
 * AppComponent graph. Each test seeds AppDataRepository's scheduledStore and the settings before
 * it launches the activity, so the first composition already reads them. It then clicks through
 * the Compose tree and waits on the repository's scheduled flow, because deletes, edits and sends
 * land asynchronously. English with Latin digits makes the asserted labels fixed strings.
 */
package app.ui

import android.content.Intent
import android.os.Looper
import android.provider.Telephony
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextReplacement
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.filter.Language
import app.filter.NumeralScript
import app.filter.RepeatInterval
import app.filter.ScheduledMessage
import app.filter.SimCard
import ir.rentalix.app.MainActivity
import ir.rentalix.app.MessagesApplication
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The scheduled route lists the stored scheduled messages and deletes one from its sheet. */
@RunWith(RobolectricTestRunner::class)
class ScheduledScreenTest {
    /**
     * An empty rule, because each test launches its own activity through ActivityScenario after
     * preparing the stores.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    /**
     * The application's own graph, so the repositories written here are the ones the launched
     * activity reads.
     */
    private val component = app.generatedComponent() as AppComponent

    @Test
    fun listsScheduledMessagesAndDeletesOne() {
        val data = component.appDataRepository()
        // 86_400_000 ms is one day, so every seeded message stays in the future and none comes due
        // during the test.
        val later = System.currentTimeMillis() + 86_400_000L
        data.scheduledStore.update { listOf(
            ScheduledMessage(1, listOf("09121111111"), "Ali", "see you", later, 0, RepeatInterval.NONE),
            ScheduledMessage(2, listOf("09122222222"), "Sara", "every day", later, 1, RepeatInterval.DAILY),
        ) }
        // Without onboardingCompleted the activity opens onboarding instead of the requested
        // route; English and Latin digits fix the texts matched below.
        component.settingsRepository().update { copy(onboardingCompleted = true, language = Language.EN, numeralScript = NumeralScript.LATIN) }
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra("route", "scheduled"))
        compose.waitForIdle()
        compose.onNodeWithText("every day").assertExists()
        // The label the list shows for the second message's DAILY repeat.
        compose.onNodeWithText("Daily").assertExists()
        // Tapping a row opens its sheet, which holds the Delete and Edit actions.
        compose.onNodeWithText("see you").performClick()
        compose.onNodeWithText("Delete").performClick()
        // The delete reaches the store asynchronously, so this polls for up to ten seconds instead
        // of reading the flow once.
        compose.waitUntil(10_000) { data.scheduled.value.size == 1 }
        // The survivor must be id 2, which proves the tapped message (id 1) is the one removed.
        assertEquals(2L, data.scheduled.value.single().id)
    }

    @Test
    fun editsTheTextThenSendsNow() {
        // Makes the app the default SMS package, as a sending SMS app is on a phone.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        // Gives the send transport one SIM to send through; its fields are passed as the
        // constructor takes them.
        component.smsSyncManager().sendTransport.simCards.value = listOf(SimCard(3, 0, "MCI", null))
        val data = component.appDataRepository()
        data.scheduledStore.update { listOf(ScheduledMessage(1, listOf("09121111111"), "Ali", "see you", System.currentTimeMillis() + 86_400_000L, 0, RepeatInterval.NONE)) }
        component.settingsRepository().update { copy(onboardingCompleted = true, language = Language.EN, numeralScript = NumeralScript.LATIN) }
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra("route", "scheduled"))
        compose.waitForIdle()
        compose.onNodeWithText("see you").performClick()
        compose.onNodeWithText("Edit").performClick()
        // Matches the editor's field, not the list text: it must accept text input and still hold
        // the old body.
        compose.onNode(hasSetTextAction() and hasText("see you")).performTextReplacement("see you soon")
        compose.onNodeWithText("Save").performClick()
        // Saving is asynchronous; the stored body changes before the list can show it.
        compose.waitUntil(10_000) { data.scheduled.value.single().body == "see you soon" }
        // Reopening the sheet by the new text also proves the list shows the edit.
        compose.onNodeWithText("see you soon").performClick()
        compose.onNodeWithText("Edit").performClick()
        compose.onNodeWithText("Send now").performClick()
        // Idling the main looper on each poll runs the posted send work. The test passes only when
        // the entry has left the schedule and the provider holds the sent body.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); data.scheduled.value.isEmpty() && "see you soon" in sms() }
    }

    /**
     * Reads the body column of every provider row. The `!!` asserts that query returned a cursor;
     * List(count) advances the cursor once per index before reading column 0.
     */
    private fun sms(): List<String> = app.contentResolver.query(Telephony.Sms.CONTENT_URI, arrayOf("body"), null, null, null)!!
        .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
}
