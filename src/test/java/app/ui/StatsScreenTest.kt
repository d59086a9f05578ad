/*
 * Checks the stats route end to end. Three rows dated now go into Robolectric's SMS provider, a
 * sync imports them, and a SIM 1 page price is set in the settings before MainActivity opens at
 * the stats route. The test then reads today's counts and the cost, edits the price and waits for
 * the new cost. English with Latin digits gives comma-grouped figures such as "1,200".
 */
package app.ui

import android.content.ContentValues
import android.content.Intent
import android.provider.Telephony
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.filter.Language
import app.filter.NumeralScript
import ir.rentalix.app.MainActivity
import ir.rentalix.app.MessagesApplication
import kotlinx.coroutines.runBlocking
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowTelephony

/** The stats route counts the SMS provider's messages of today and prices the sent pages; the price editor changes the cost. */
@RunWith(RobolectricTestRunner::class)
class StatsScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    private val component = app.generatedComponent() as AppComponent

    @Test
    fun showsTodaysCountsAndCost() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        // Types 1, 1 and 2 are two received messages and one sent, all dated now so they count as
        // today's.
        for (type in listOf(1, 1, 2)) app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", "09121111111"); put("body", "hi"); put("date", System.currentTimeMillis()); put("type", type); put("read", 1)
        })
        // Runs the sync to completion first, so the screen's first read already holds the three
        // rows.
        runBlocking { component.smsSyncManager().runSync() }
        component.settingsRepository().update {
            // The price per sent page on SIM 1, in Rial.
            copy(onboardingCompleted = true, language = Language.EN, numeralScript = NumeralScript.LATIN, sim1PriceRial = 1200)
        }
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra("route", "stats"))
        compose.waitUntil(10_000) { compose.onAllNodesWithText("2 messages").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Today").assertExists()
        // One sent message of "hi" is one page.
        compose.onNodeWithText("1 SMS pages").assertExists()
        compose.onNodeWithText("1,200 Rial").assertExists()
        // Toman is a tenth of a Rial amount: 1200 / 10 = 120.
        compose.onNodeWithText("≈ 120 Toman").assertExists()
        compose.onNodeWithText("Edit prices").performClick()
        // The price editor's field labelled SIM 1 receives the new price.
        compose.onNodeWithText("SIM 1").performTextReplacement("1500")
        compose.onNodeWithText("Save").performClick()
        // The saved price reaches the screen asynchronously; one page at 1500 reads "1,500 Rial".
        compose.waitUntil(10_000) { compose.onAllNodesWithText("1,500 Rial").fetchSemanticsNodes().isNotEmpty() }
    }
}
