/*
 * Drives MainActivity's chat screen for one thread. openThread() writes rows for a single address
 * into the SMS content provider, runs a sync, and launches the activity with an ACTION_VIEW intent
 * carrying the resulting thread id. It keeps the controller so NavState can read the current
 * route. Each test acts through menus, long presses, the composer, sheets or gestures. It then
 * checks the synced messages, repositories, settings, WorkManager or the route. Row types follow
 * Telephony.Sms message types: 1 is received, 2 is sent and 5 is failed.
 */
package app.ui

import app.filter.BlockRuleType
import android.content.ClipboardManager
import android.content.ContentValues
import android.content.Intent
import android.provider.Telephony
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.assert
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.pinch
import androidx.compose.ui.geometry.Offset
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.filter.Direction
import app.filter.Language
import app.filter.MessageStatus
import app.filter.RepeatInterval
import androidx.work.WorkManager
import app.filter.SimCard
import ir.rentalix.app.MainActivity
import ir.rentalix.app.MessagesApplication
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import kotlinx.coroutines.withTimeout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import testing.NavState
import org.robolectric.shadows.ShadowTelephony

/** The chat route on a thread in the SMS provider stand-in, opened as a notification opens it. */
@RunWith(RobolectricTestRunner::class)
class ChatScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    private val component get() = app.generatedComponent() as AppComponent
    private val strings = AppStrings(Language.FA)
    /**
     * Set by openThread; tests that check navigation pass it to NavState.current.
     */
    private lateinit var controller: ActivityController<MainActivity>

    private fun openThread(sims: List<SimCard> = listOf(SimCard(3, 0, "MCI", null)), vararg rows: Pair<String, Int> = arrayOf("hello" to 1, "hi there" to 2)): Long {
        component.settingsRepository().update { copy(onboardingCompleted = true) }
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        component.smsSyncManager().sendTransport.simCards.value = sims
        rows.forEachIndexed { i, (body, type) ->
            app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
                // Dates are now − 1000 + i, so each later row is 1 ms newer and all rows fall
                // within the last second. Worked example: two rows get now − 1000 and now − 999.
                put("address", "09121111111"); put("body", body); put("date", System.currentTimeMillis() - 1000 + i); put("type", type); put("read", 1)
            })
        }
        val id = runBlocking {
            component.smsSyncManager().runSync()
            // single() requires the one address to form exactly one conversation.
            withTimeout(10_000) { component.smsSyncManager().conversations.first { it.isNotEmpty() } }.single().threadId
        }
        controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).setAction(Intent.ACTION_VIEW).putExtra("thread_id", id)).setup()
        compose.waitForIdle()
        return id
    }

    private fun bodies() = component.smsSyncManager().messages.value.map { it.body }

    @Test
    fun openThreadAndReply() {
        val id = openThread()
        compose.onNodeWithText("hello").assertExists()
        // The date header for today's messages is present.
        compose.onNodeWithText(strings.today, substring = true).assertExists()
        compose.onNode(hasSetTextAction()).performTextInput("salam")
        compose.waitForIdle()
        // The typed text is stored as the thread's draft before anything is sent.
        assertEquals("salam", component.appDataRepository().drafts.value[id]?.body)
        compose.onNodeWithContentDescription(strings.send).performClick()
        // Direction OUT separates the sent copy from any other row with the same body.
        compose.waitUntil(10_000) { component.smsSyncManager().messages.value.any { it.body == "salam" && it.direction == Direction.OUT } }
        compose.waitForIdle()
        compose.onNodeWithText("salam").assertExists()
        // The send clears the thread's draft.
        compose.waitUntil(10_000) { component.appDataRepository().drafts.value[id] == null }
    }

    @Test
    fun deleteAndForwardTheSelectedText() {
        openThread()
        // A long press selects the message, and its actions include delete.
        compose.onNodeWithText("hello").performTouchInput { longClick() }
        compose.onNodeWithText(strings.delete).performClick()
        compose.waitUntil(10_000) { "hello" !in bodies() }
        assertTrue("hi there" in bodies())
        compose.onNodeWithText("hi there").performTouchInput { longClick() }
        compose.onNodeWithText(strings.selectTextLabel).performClick()
        compose.onNodeWithContentDescription(strings.forward).performClick()
        compose.waitForIdle()
        // NavState.current gives the route paired with its argument bundle; the forward route's
        // "body" argument holds the selected text.
        assertEquals("hi there", NavState.current(controller)!!.second!!.getString("body"))
    }

    @Test
    fun overflowMenuPinMuteArchiveDelete() {
        val id = openThread()
        // Opens the overflow menu again for each choice, because the menu closes after an item is
        // picked.
        fun menu(label: String) {
            compose.onNodeWithContentDescription(strings.moreOptions).performClick()
            compose.onNodeWithText(label).performClick()
            compose.waitForIdle()
        }
        fun thread() = component.smsSyncManager().conversations.value.single { it.threadId == id }
        // A number, not yet a contact: the menu offers to save it (AddressRules).
        compose.onNodeWithContentDescription(strings.moreOptions).performClick()
        compose.onNodeWithText(strings.addContact).assertExists()
        // The search item opens a search bar, and its close button dismisses it before the other
        // menu items are used.
        compose.onNodeWithText(strings.search).performClick()
        compose.onNodeWithContentDescription(strings.close).performClick()
        menu(strings.pin); menu(strings.mute); menu(strings.archive)
        compose.waitUntil(10_000) { thread().let { it.pinned && it.muted && it.archived } }
        menu(strings.block)
        // Blocking from the chat adds a rule of type NUMBER.
        assertTrue(component.appDataRepository().blockRules.value.any { it.type == BlockRuleType.NUMBER })
        menu(strings.delete)
        compose.waitUntil(10_000) { component.smsSyncManager().messages.value.none { it.threadId == id } }
        // Deleting the thread removes its messages and leaves exactly one trash entry, which
        // carries that thread's id.
        assertEquals(id, component.appDataRepository().trash.value.single().threadId)
    }

    @Test
    fun linkWarningReportsTheDomain() {
        openThread(listOf(SimCard(3, 0, "MCI", null)), "http://paypal-login.top/pay" to 1)
        // Tapping the link shows the unverified-link warning.
        compose.onNodeWithText("http://paypal-login.top/pay").performClick()
        compose.onNodeWithText(strings.unverifiedTitle).assertExists()
        compose.onNodeWithText(strings.reportLabel).performScrollTo().performClick()
        // Reporting records the link's host as a marked domain, and the warning then closes.
        compose.waitUntil(10_000) { component.settingsRepository().settingsFlow.value.markedDomains.any { it.domain == "paypal-login.top" } }
        compose.onNodeWithText(strings.unverifiedTitle).assertDoesNotExist()
    }

    @Test
    fun sendAsksForTheSimWithTwoSims() {
        openThread(listOf(SimCard(3, 0, "MCI", null), SimCard(4, 1, "IR", null)))
        compose.onNode(hasSetTextAction()).performTextInput("two")
        compose.onNodeWithContentDescription(strings.send).performClick()
        // With two SIMs, the send asks which card to use. The message's subId of 1 ties this send
        // to the second card.
        compose.onNodeWithText(strings.simName(2), substring = true).performClick()
        compose.waitUntil(10_000) { component.smsSyncManager().messages.value.any { it.body == "two" && it.subId == 1 } }
    }

    @Test
    fun resendFailedAndUndoPendingSend() {
        // Set before the thread opens. The 60-second delay holds a new send in PENDING_UNDO long
        // enough for the undo button.
        component.settingsRepository().update { copy(delaySeconds = 60) }
        openThread(rows = arrayOf("hello" to 1, "oops" to 5))
        // Tapping a failed message (type 5) resends it, so no FAILED copy of it remains.
        compose.onNodeWithText("oops").performClick()
        compose.waitUntil(10_000) { component.smsSyncManager().messages.value.none { it.body == "oops" && it.status == MessageStatus.FAILED } }
        compose.onNode(hasSetTextAction()).performTextInput("later")
        compose.onNodeWithContentDescription(strings.send).performClick()
        compose.waitUntil(10_000) { component.smsSyncManager().messages.value.any { it.body == "later" && it.status == MessageStatus.PENDING_UNDO } }
        compose.onNodeWithText(strings.undo).performClick()
        // Undo removes the held message from the list entirely.
        compose.waitUntil(10_000) { "later" !in bodies() }
    }

    @Test
    fun resendFailedOnThePickedSim() {
        // With two SIMs, tapping the failed message asks for a card before resending.
        openThread(listOf(SimCard(3, 0, "MCI", null), SimCard(4, 1, "IR", null)), "hello" to 1, "oops" to 5)
        compose.onNodeWithText("oops").performClick()
        compose.onNodeWithText(strings.simName(2), substring = true).performClick()
        compose.waitUntil(10_000) { component.smsSyncManager().messages.value.none { it.body == "oops" && it.status == MessageStatus.FAILED } }
    }

    @Test
    fun setReminderWithNote() {
        val id = openThread()
        compose.onNodeWithContentDescription(strings.moreOptions).performClick()
        compose.onNodeWithText(strings.reminderTitle).performClick()
        compose.onNodeWithText(strings.tomorrowLabel).performClick()
        compose.onNodeWithText(strings.repeatLabel).performClick()
        compose.onNodeWithText(strings.noteLabel).performTextInput("call back")
        // The save button reads "Remind me · <time>".
        compose.onNodeWithText("یادم بنداز", substring = true).performScrollTo().performClick()
        // The repeat label sets DAILY; the reminder must keep the thread id and the note.
        compose.waitUntil(10_000) { component.appDataRepository().reminders.value.any { it.threadId == id && it.note == "call back" && it.repeat == RepeatInterval.DAILY } }
        // Exactly one unique work named "reminder-" plus the thread id is queued for the reminder.
        assertEquals(1, WorkManager.getInstance(app).getWorkInfosForUniqueWork("reminder-$id").get().size)
        // Reopened, the sheet's delete (UiEventHandler kind 0) drops it and closes the sheet.
        compose.onNodeWithContentDescription(strings.moreOptions).performClick()
        compose.onNodeWithText(strings.reminderTitle).performClick()
        compose.onNodeWithText(strings.deleteLabel).performScrollTo().performClick()
        compose.waitUntil(10_000) { component.appDataRepository().reminders.value.none { it.threadId == id } }
        // The delete label disappearing shows the sheet has closed.
        compose.waitUntil(10_000) { compose.onAllNodesWithText(strings.deleteLabel).fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun scheduleTheTypedMessage() {
        openThread()
        compose.onNode(hasSetTextAction()).performTextInput("later")
        compose.onNodeWithContentDescription(strings.scheduleHint).performClick()
        // The sheet runs past Robolectric's small screen, so the chip is clicked through its semantics action.
        compose.onNodeWithText(strings.firstRepeatLabel).performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText(strings.dialogButton).performScrollTo().performClick()
        // The chip yields a DAILY repeat, and the scheduled message's send time must lie in the
        // future.
        compose.waitUntil(10_000) { component.appDataRepository().scheduled.value.any { it.body == "later" && it.sendAt > System.currentTimeMillis() && it.repeat == RepeatInterval.DAILY } }
    }

    @Test
    fun starCopySearchAndQuickReply() {
        openThread()
        compose.onNodeWithText("hello").performTouchInput { longClick() }
        compose.onNodeWithText(strings.star).performClick()
        compose.waitUntil(10_000) { component.appDataRepository().starred.value.any { it.body == "hello" } }
        compose.onNodeWithText("hi there").performTouchInput { longClick() }
        compose.onNodeWithText(strings.copyLabel).performClick()
        // Copy puts the message body as the first item of the system clipboard.
        assertEquals("hi there", app.getSystemService(ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
        compose.onNodeWithContentDescription(strings.search).performClick()
        // The composer also has a set-text action, so the search field is picked out by its hint.
        compose.onNode(hasSetTextAction() and hasText(strings.searchHint)).performTextInput("h")
        // Two matches, the newest first: previous is off until next steps to the older one.
        compose.onNodeWithContentDescription(strings.previousMatch).assertIsNotEnabled()
        compose.onNodeWithContentDescription(strings.nextMatch).performClick()
        compose.onNodeWithContentDescription(strings.previousMatch).assertIsEnabled()
        compose.onNodeWithContentDescription(strings.nextMatch).assertIsNotEnabled()
        compose.onNodeWithContentDescription(strings.close).performClick()
        compose.onNodeWithContentDescription(strings.myRepliesSubtitle).performClick()
        // The first stored quick reply is tapped and must appear in the composer.
        val reply = component.appDataRepository().quickReplies.value.first().text
        compose.onNodeWithText(reply).performClick()
        compose.onNode(hasSetTextAction()).assert(hasText(reply))
    }

    /** A reaction takes the place of the selected text, also of a selection made backwards. */
    @Test
    fun reactionReplacesABackwardSelection() {
        openThread()
        val field = compose.onNode(hasSetTextAction())
        field.performTextInput("abcd")
        // SetSelection(3, 1) selects "bc" in "abcd" with the start after the end. Worked example:
        // the reaction replaces those two letters, leaving "a", the reaction, then "d".
        field.performSemanticsAction(SemanticsActions.SetSelection) { it(3, 1, false) }
        compose.onNodeWithContentDescription(strings.moreReactions).performClick()
        compose.onNodeWithText(strings.quickReactions.first()).performClick()
        field.assert(hasText("a${strings.quickReactions.first()}d"))
    }

    @Test
    fun messageDetailsStarsTheMessage() {
        openThread()
        compose.onNodeWithText("hello").performTouchInput { longClick() }
        compose.onNodeWithText(strings.showDetailsLabel).performClick()
        compose.onNodeWithText(strings.star).performClick()
        compose.waitUntil(10_000) { component.appDataRepository().starred.value.any { it.body == "hello" } }
        // Starring from the details dialog also closes it.
        compose.onNodeWithText(strings.showDetailsLabel).assertDoesNotExist()
    }

    @Test
    fun pinchSetsTheTextSize() {
        openThread()
        compose.onNodeWithText("hello").performTouchInput {
            // The fingers start 20 px apart around the center and end 80 px apart, a spreading
            // pinch, after which the stored text size must be 22.
            pinch(center - Offset(10f, 0f), center - Offset(40f, 0f), center + Offset(10f, 0f), center + Offset(40f, 0f))
        }
        compose.waitForIdle()
        assertEquals(22, component.settingsRepository().settingsFlow.value.size)
    }

    @Test
    fun encryptedChatAfterTheFreeTryOpensPro() {
        // requirePin is turned on before the thread opens, and the encrypted-chat item then shows
        // a notice instead.
        component.settingsRepository().update { copy(requirePin = true) }
        openThread()
        compose.onNodeWithContentDescription(strings.moreOptions).performClick()
        compose.onNodeWithText(strings.encryptedChat).performClick()
        // The free try is used up: the notice's Pro button leads on.
        compose.onNodeWithText(strings.proTitle).performClick()
        compose.waitForIdle()
        // The notice's Pro button navigates to the "pro" route.
        assertEquals("pro", NavState.current(controller)!!.first)
    }
}
