/*
 * Runs a block-then-unblock round trip through MainActivity under Robolectric. One received SMS is
 * written to the provider, and a sync turns it into a single conversation. That chat is opened by
 * an ACTION_VIEW intent carrying its thread id, and the chat's overflow menu blocks the sender. A
 * second launch on the "blocked" route finds the number and taps it to remove the rule. The steps
 * must run in this order, since each depends on state the previous one left in the shared app
 * component.
 */
package app.ui

import android.content.ContentValues
import android.content.Intent
import android.provider.Telephony
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.filter.Language
import ir.rentalix.app.MainActivity
import ir.rentalix.app.MessagesApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowTelephony

/** The blocked route from the app's start: a sender blocked from its chat is listed, and unblocked from the list. */
@RunWith(RobolectricTestRunner::class)
class BlockedScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    private val component get() = app.generatedComponent() as AppComponent
    private val s = AppStrings(Language.FA)

    @Test
    fun senderBlockedFromItsChatIsListedAndUnblocked() {
        component.settingsRepository().update { copy(onboardingCompleted = true) }
        // Type 1 is the provider's received (inbox) message type, and read 1 stores the row as
        // already read.
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", "09121111111"); put("body", "hello"); put("date", System.currentTimeMillis()); put("type", 1); put("read", 1)
        })
        val id = runBlocking {
            // runSync reads the provider rows into conversations; single() fails the test unless
            // the one address formed exactly one thread.
            component.smsSyncManager().runSync()
            withTimeout(10_000) { component.smsSyncManager().conversations.first { it.isNotEmpty() } }.single().threadId
        }
        val chat = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW).putExtra("thread_id", id)).setup()
        compose.waitForIdle()
        compose.onNodeWithContentDescription(s.moreOptions).performClick()
        compose.onNodeWithText(s.block).performClick()
        compose.waitForIdle()
        // The chat activity is torn down so that its nodes cannot match the lookups made on the
        // blocked screen.
        chat.pause().stop().destroy()

        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("route", "blocked")).setup()
        compose.waitForIdle()
        // The list shows the number in Persian digits under the FA strings, while the row's
        // content description below keeps the raw number.
        compose.onNodeWithText("۰۹۱۲۱۱۱۱۱۱۱", substring = true).assertExists()
        compose.onNodeWithContentDescription("09121111111").performClick()
        compose.waitForIdle()
        // Clicking the row must remove the one rule the chat's block item added, leaving no rules
        // at all.
        assertTrue(component.appDataRepository().blockRules.value.isEmpty())
        compose.onNodeWithText(s.noBlockedItems).assertExists()
    }
}
