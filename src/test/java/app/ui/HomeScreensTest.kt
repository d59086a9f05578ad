/*
 * Runs MainActivity under Robolectric against SMS rows written into the SMS provider. It covers
 * the home list's delete, move and archive actions, the drawer, chat navigation, contact names and
 * sending from compose. start() makes the app the default SMS package, inserts the rows, sets
 * English with Latin digits and builds the activity. Tests therefore match English strings and
 * phone numbers in spaced form. Results produced on other dispatchers are awaited with waitUntil,
 * often idling the main looper inside the condition so posted work runs. NavState reads the
 * current route pattern from the controller that start() returns.
 */
package app.ui

import android.content.ContentValues
import android.content.Intent
import android.os.Looper
import app.filter.SimCard
import app.sms.fetchContacts
import android.provider.Telephony
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onLast
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.isRoot
import androidx.compose.ui.test.swipeRight
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.filter.Language
import app.filter.NumeralScript
import ir.rentalix.app.MainActivity
import ir.rentalix.app.MessagesApplication
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowTelephony
import testing.NavState

/**
 * The home, search and compose routes from the app's start, on messages in the SMS provider. The compose
 * rule runs the measure passes Robolectric never draws for (a Compose view remeasures while drawing).
 */
@RunWith(RobolectricTestRunner::class)
class HomeScreensTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    private val component get() = app.generatedComponent() as AppComponent

    /**
     * Each row gets date 1000 plus its index, so later pairs are newer. Type 1 with read 0 stores
     * each row as an unread incoming message.
     */
    private fun start(route: String?, vararg sms: Pair<String, String>): ActivityController<MainActivity> {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        sms.forEachIndexed { i, (address, body) ->
            app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
                put("address", address); put("body", body); put("date", 1000L + i); put("type", 1); put("read", 0)
            })
        }
        component.settingsRepository().update { copy(onboardingCompleted = true, language = Language.EN, numeralScript = NumeralScript.LATIN) }
        // setup() takes the activity through create, start and resume before returning the
        // controller.
        return Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("route", route)).setup()
    }

    /** Opens the drawer with a swipe and taps its [folder]. */
    private fun openFolder(folder: String) {
        // The swipe is sent to the first root node. The Starred messages entry appearing is taken
        // as the sign that the drawer is open.
        compose.onAllNodes(isRoot()).onFirst().performTouchInput { swipeRight() }
        waitFor("Starred messages")
        compose.onNodeWithText(folder).performClick()
    }

    /**
     * Matches substrings, so the text may be part of a longer node label.
     */
    private fun waitFor(text: String) = compose.waitUntil(10_000) { compose.onAllNodesWithText(text, substring = true).fetchSemanticsNodes().isNotEmpty() }

    @Test
    fun homeListsConversationsAndDeletesWithUndo() {
        start(null, "09121111111" to "hello", "09122222222" to "later")
        // The newer row's formatted number appearing stands for the list having loaded both
        // conversations.
        waitFor("0912 222 2222")
        compose.onNodeWithText("0912 111 1111").performTouchInput { longClick() }
        // The long press selects the row, and Delete then acts on that selection.
        compose.onNodeWithContentDescription("Delete").performClick()
        waitFor("moved to the recycle bin")
        compose.waitUntil(10_000) { compose.onAllNodesWithText("0912 111 1111").fetchSemanticsNodes().isEmpty() }
        // Exactly one entry lands in the trash store while the undo offer is still showing.
        assertEquals(1, component.appDataRepository().trash.value.size)
        compose.onNodeWithText("Undo").performClick()
        // The restore reads the SIM cards on the IO dispatcher and resumes on the main looper.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); component.appDataRepository().trash.value.isEmpty() }
        waitFor("0912 111 1111")
    }

    @Test
    fun homeDeleteAsksFirstWhenTheSettingsSaySo() {
        start(null, "09121111111" to "hello")
        // The setting changes after launch, so the home screen must follow settings while it is
        // open.
        component.settingsRepository().update { copy(requireConfirmBeforeDelete = true) }
        waitFor("0912 111 1111")
        compose.onNodeWithText("0912 111 1111").performTouchInput { longClick() }
        compose.onNodeWithContentDescription("Delete").performClick()
        // Nothing reaches the trash until the confirmation is accepted with Got it.
        assertEquals(0, component.appDataRepository().trash.value.size)
        compose.onNodeWithText("Got it").performClick()
        waitFor("moved to the recycle bin")
        assertEquals(1, component.appDataRepository().trash.value.size)
    }

    @Test
    fun homeMovesASelectedConversationToACategory() {
        start(null, "09121111111" to "hello", "09122222222" to "later")
        waitFor("0912 222 2222")
        compose.onNodeWithText("0912 111 1111").performTouchInput { longClick() }
        compose.onNodeWithContentDescription("Folder").performClick()
        // Several nodes read Bills; the last one is scrolled to and tapped.
        compose.onAllNodesWithText("Bills").onLast().performScrollTo().performClick()
        // Bills 1 appears once the folder holds one conversation. Opening it should then list only
        // the moved conversation.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("Bills 1").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Bills 1").performScrollTo().performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("0912 222 2222").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("0912 111 1111").assertExists()
    }

    @Test
    fun homeArchivesASelectedConversationAndEndsTheSelection() {
        start(null, "09121111111" to "hello", "09122222222" to "later")
        waitFor("0912 222 2222")
        compose.onNodeWithText("0912 111 1111").performTouchInput { longClick() }
        compose.onNodeWithContentDescription("Archive").performClick()
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("0912 111 1111").fetchSemanticsNodes().isEmpty() }
        // Archiving also ends the selection: neither the selected count nor the Archive action
        // remains.
        compose.onNodeWithText("1 selected", substring = true).assertDoesNotExist()
        compose.onNodeWithContentDescription("Archive").assertDoesNotExist()
        openFolder("Archive")
        waitFor("0912 111 1111")
    }

    @Test
    fun drawerOpensAFolder() {
        start(null, "09121111111" to "hello")
        waitFor("0912 111 1111")
        openFolder("Archive")
        // Waits for the first number to disappear once the Archive folder is open.
        compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); compose.onAllNodesWithText("0912 111 1111").fetchSemanticsNodes().isEmpty() }
    }

    @Test
    fun aChatOpenedFromHomeAndLeftShowsOnlyTheScreenOnTop() {
        val controller = start(null, "09121111111" to "hello")
        waitFor("0912 111 1111")
        compose.onNodeWithText("0912 111 1111").performClick()
        compose.waitForIdle()
        // The current destination's route pattern confirms that the chat is on top.
        assertEquals("chat/{threadId}?to={to}&body={body}", NavState.current(controller)!!.first)
        compose.waitForIdle()
        // No node reads Inbox while the chat is shown, so the home screen underneath is not
        // composed.
        assertEquals(0, compose.onAllNodesWithText("Inbox").fetchSemanticsNodes().size)
        compose.onNodeWithContentDescription("Back").performClick()
        compose.waitForIdle()
        assertEquals("home?folder={folder}", NavState.current(controller)!!.first)
        compose.waitForIdle()
        // After Back, nothing described as Quick replies remains, so the chat has left the screen.
        assertEquals(0, compose.onAllNodesWithContentDescription("Quick replies").fetchSemanticsNodes().size)
    }

    @Test
    fun homeNamesAContactsConversation() {
        // Grants the contacts permission and adds a contact whose number has a +98 prefix, while
        // the first SMS sender uses a leading 0. The test expects the name to show anyway.
        shadowOf(app).grantPermissions(android.Manifest.permission.READ_CONTACTS)
        ir.rentalix.app.addContact(app, "Ali Rezaei", "+989121111111")
        // The app read the phone's contacts at its start, before the grant: this reads them as a start after it does.
        kotlinx.coroutines.runBlocking { app.messages.remoteGateway.fetchContacts() }
        start(null, "09121111111" to "hello", "09122222222" to "later")
        // The contact's name replaces the first sender's number, while the other sender still
        // shows as a formatted number.
        waitFor("Ali Rezaei")
        compose.onNodeWithText("0912 222 2222").assertExists()
    }

    @Test
    fun composeSendsToTwoRecipients() {
        // The send transport is given a single SIM card before the screen opens.
        app.messages.sendTransport.simCards.value = listOf(SimCard(3, 0, "MCI", null))
        // The route fills in the first recipient and leaves the body empty.
        start("compose?to=09121111111&body=")
        waitFor("09121111111")
        // The first text field takes recipients. The typed number is then picked by tapping the
        // last node with that text.
        compose.onAllNodes(hasSetTextAction()).onFirst().performTextInput("09123333333")
        compose.onAllNodesWithText("09123333333").onLast().performClick()
        // The last text field is the message body.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextInput("see you")
        waitFor("2 recipients")
        compose.onNodeWithContentDescription("Send").performClick()
        // sent() returns one row per recipient, so a size of 2 means both sends were written.
        compose.waitUntil(10_000) { sent().size == 2 }
        assertEquals(setOf("09121111111", "09123333333"), sent().toSet())
        // One thread, the group's, holds both, and compose opens its chat, named for both, with the message.
        app.contentResolver.query(Telephony.Sms.CONTENT_URI, arrayOf("DISTINCT thread_id"), "body = ?", arrayOf("see you"), null)!!.use { assertEquals(1, it.count) }
        waitFor("0912 111 1111, 0912 333 3333")
        waitFor("see you")
    }

    /**
     * Reads the address of every row with the test body whose type is not 1. The cursor is closed
     * by use.
     */
    private fun sent() = app.contentResolver.query(Telephony.Sms.CONTENT_URI, arrayOf("address"), "type != 1 AND body = ?", arrayOf("see you"), null)!!
        .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }
}
