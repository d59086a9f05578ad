/*
 * Drives the backup, restore, recycle bin, cleanup, starred and quick-reply screens through
 * MainActivity, opened on a given route. Provider rows are inserted and synced through the app's
 * own component before a screen opens, so the UI and the checks share the same sync manager,
 * repository and settings. Each test acts through the Compose tree, then polls the repository or
 * the SMS provider until the effect shows. Settings are set to skip onboarding and to use English
 * text with Latin digits, so the visible strings match.
 */
package app.ui

import org.robolectric.Shadows.shadowOf
import android.os.Looper
import android.content.ContentValues
import android.content.Intent
import android.provider.Telephony
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.assertIsSelected
import androidx.compose.ui.test.isSelectable
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.performTextClearance
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.filter.Language
import app.filter.NumeralScript
import app.filter.StarredMessage
import app.filter.ThreadCategory
import ir.rentalix.app.MainActivity
import org.robolectric.Robolectric
import testing.NavState
import ir.rentalix.app.MessagesApplication
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.shadows.ShadowTelephony

/** The screens of backup, restore, the recycle bin, cleanup and quick replies, each from its route. */
@RunWith(RobolectricTestRunner::class)
class BackupScreensTest {
    /**
     * Empty rule: the tests launch MainActivity themselves, through ActivityScenario or
     * Robolectric.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    /**
     * The app's component hands out the same singletons the screens use, so test data and UI state
     * are shared.
     */
    private val component = app.generatedComponent() as AppComponent

    private fun open(route: String) {
        // Skips onboarding and fixes English with Latin digits, so the text matchers find the
        // English strings.
        component.settingsRepository().update { copy(onboardingCompleted = true, language = Language.EN, numeralScript = NumeralScript.LATIN) }
        // The "route" extra picks the screen MainActivity opens on.
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra("route", route))
        compose.waitForIdle()
    }

    /**
     * Reads every SMS body. List(c.count) advances the cursor once per element, so bodies come
     * back in cursor order.
     */
    private fun sms(): List<String> = app.contentResolver.query(Telephony.Sms.CONTENT_URI, arrayOf("body"), null, null, null)!!
        .use { c -> List(c.count) { c.moveToNext(); c.getString(0) } }

    // The restore reads the SIM cards on the IO dispatcher and resumes on the main looper.
    private fun until(check: () -> Boolean) = compose.waitUntil(10_000) { shadowOf(Looper.getMainLooper()).idle(); check() }

    @Test
    fun trashRestoresOneThreadAndDeletesTheOtherForever() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        for ((address, body) in listOf("09121111111" to "hello", "09122222222" to "other")) {
            app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
                put("address", address); put("body", body); put("date", 1000L); put("type", 1); put("read", 1)
            })
        }
        val sync = component.smsSyncManager()
        // Both threads go to the trash, as the size check below confirms.
        runBlocking { sync.runSync(); sync.processSelected(sync.getMessages().map { it.threadId }.distinct()) }
        val trash = component.appDataRepository().trash
        assertEquals(2, trash.value.size)
        open("trash")
        // The address appears grouped for display. A long press selects that entry.
        compose.onNodeWithText("0912 111 1111").performTouchInput { longClick() }
        compose.onNodeWithText("Restore 1").performClick()
        // RestoreMessagesAction kind 2's count, shown through m0_2 mode 7 with its way home; looked for
        // first, as the snackbar goes after a while and what was restored stays.
        until { compose.onAllNodesWithText("1 conversations restored").fetchSemanticsNodes().isNotEmpty() }
        // Restoring takes the entry out of the bin and puts its "hello" row back in the provider.
        until { trash.value.size == 1 && "hello" in sms() }
        until { compose.onAllNodesWithText("0912 222 2222").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("0912 222 2222").performClick()
        // The first tap is the icon with that description; the next line confirms in the dialog
        // button with the same text.
        compose.onNodeWithContentDescription("Delete forever").performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Delete forever").performClick()
        until { trash.value.isEmpty() }
        // The other message is gone for good: only the restored one is left.
        assertEquals(listOf("hello"), sms())
    }

    @Test
    fun backUpNowWritesABackupThatTheRestoreScreenRestores() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", "09121111111"); put("body", "kept"); put("date", 1000L); put("type", 1); put("read", 1)
        })
        runBlocking { component.smsSyncManager().runSync() }
        open("backup")
        // The empty state shows before any backup exists.
        compose.onNodeWithText("No backup yet").assertExists()
        compose.onNodeWithText("Back up now").performClick()
        // Waits for the backup list to gain an entry, then for the screen to show its "Last
        // backup" line.
        until { component.backupManagerProvider.get().backups.value.isNotEmpty() }
        until { compose.onAllNodesWithText("Last backup", substring = true, useUnmergedTree = true).fetchSemanticsNodes().isNotEmpty() }
        // The settings now record when the last backup was made.
        assert(component.settingsRepository().settingsFlow.value.lastBackupAt > 0)
        // Empties the provider, so a successful restore is seen as the row coming back.
        app.contentResolver.delete(Telephony.Sms.CONTENT_URI, null, null)
        compose.onNodeWithText("Restore a backup").performClick()
        until { compose.onAllNodes(isSelectable()).fetchSemanticsNodes().isNotEmpty() }
        // The newest backup is chosen already (MultiTaskCoroutine kind 3).
        compose.onNode(isSelectable()).assertIsSelected()
        compose.onNodeWithText("Restore 1 messages").performClick()
        until { sms() == listOf("kept") }
        until { compose.onAllNodesWithText("1 messages restored").fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun backupPasswordNeedsSixMatchingCharactersAndItsBackupRestoresOnlyWithIt() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", "09121111111"); put("body", "kept"); put("date", 1000L); put("type", 1); put("read", 1)
        })
        runBlocking { component.smsSyncManager().runSync() }
        open("backup")
        // The toggle labelled "Backup password" opens the two password fields.
        compose.onNode(hasText("Backup password") and isToggleable()).performClick()
        val fields = compose.onAllNodes(hasSetTextAction())
        // Five characters in both fields; saving is refused for being too short.
        fields[0].performTextInput("12345")
        fields[1].performTextInput("12345")
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("The password must be at least 6 characters").assertExists()
        // The fields become "123456" and "123457": long enough, but different.
        fields[0].performTextInput("6")
        fields[1].performTextInput("7")
        compose.onNodeWithText("Save").performClick()
        compose.onNodeWithText("Passwords don't match").assertExists()
        // After two refused saves, the backup flag is still off.
        assert(!component.settingsRepository().settingsFlow.value.backupFlag)
        fields[1].performTextClearance()
        // The second field is retyped to match the first.
        fields[1].performTextInput("123456")
        compose.onNodeWithText("Save").performClick()
        until { component.settingsRepository().settingsFlow.value.backupFlag }
        compose.onNodeWithText("Back up now").performClick()
        until { component.backupManagerProvider.get().backups.value.isNotEmpty() }
        app.contentResolver.delete(Telephony.Sms.CONTENT_URI, null, null)
        compose.onNodeWithText("Restore a backup").performClick()
        until { compose.onAllNodes(isSelectable()).fetchSemanticsNodes().isNotEmpty() }
        compose.onNode(isSelectable()).performClick()
        // A wrong password for the encrypted backup; the restore reports an invalid backup file.
        compose.onNode(hasSetTextAction()).performTextInput("654321")
        compose.onNodeWithText("Restore 1 messages").performClick()
        until { compose.onAllNodesWithText("This is not a valid backup file").fetchSemanticsNodes().isNotEmpty() }
        // The snackbar covers the restore button until it goes.
        until { compose.onAllNodesWithText("This is not a valid backup file").fetchSemanticsNodes().isEmpty() }
        compose.onNode(hasSetTextAction()).performTextClearance()
        // With the right password, the deleted row comes back.
        compose.onNode(hasSetTextAction()).performTextInput("123456")
        compose.onNodeWithText("Restore 1 messages").performClick()
        until { sms() == listOf("kept") }
    }

    @Test
    fun trashSettingsSetTheRetentionAndEmptyTheBin() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", "09121111111"); put("body", "hello"); put("date", 1000L); put("type", 1); put("read", 1)
        })
        val sync = component.smsSyncManager()
        runBlocking { sync.runSync(); sync.processSelected(sync.getMessages().map { it.threadId }) }
        open("trash/settings")
        // Picking 90 days is saved as trashRetentionDays 90.
        compose.onNodeWithText("90 days").performClick()
        until { component.settingsRepository().settingsFlow.value.trashRetentionDays == 90 }
        compose.onNodeWithText("Empty the recycle bin").performClick()
        // Confirms in the dialog; the bin is then emptied.
        compose.onNodeWithText("Delete forever").performClick()
        until { component.appDataRepository().trash.value.isEmpty() }
    }

    @Test
    fun cleanupMovesTheOldMessagesToTheRecycleBin() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        // One row dated 1000 ms and one dated now. The cleanup count below finds only one message,
        // the old one.
        for ((body, date) in listOf("old" to 1000L, "new" to System.currentTimeMillis())) {
            app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
                put("address", "09121111111"); put("body", body); put("date", date); put("type", 1); put("read", 1)
            })
        }
        runBlocking { component.smsSyncManager().runSync() }
        open("cleanup")
        compose.onNodeWithText("About 1 messages", substring = true).assertExists()
        compose.onNodeWithText("Move to recycle bin").performClick()
        // Once the move finishes, the "Restore selected" action shows. The checks after it find
        // only "new" in the provider and "old" in the bin.
        until { compose.onAllNodesWithText("Restore selected").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Restore selected").performClick()
        until { sms() == listOf("new") }
        assertEquals(listOf("old"), component.appDataRepository().trash.value.map { it.body })
    }

    @Test
    fun starredChipsFilterAndTheStarUnstars() {
        val starred = component.appDataRepository().starredStore
        // Two starred messages: one in the OTP category and one personal.
        starred.update { listOf(StarredMessage(1L, 5L, "09121111111", "", "code 1234", 1000L, ThreadCategory.OTP), StarredMessage(2L, 6L, "09122222222", "", "hello", 2000L, ThreadCategory.PERSONAL)) }
        open("starred")
        // The "All" chip shows the total of two, and only one of them reads "hello".
        compose.onNodeWithText("All · 2").performClick()
        compose.onAllNodesWithText("hello").assertCountEquals(1)
        // The codes chip leaves out the personal "hello" message.
        compose.onNodeWithText(AppStrings(Language.EN).codes).performClick()
        compose.onAllNodesWithText("hello").assertCountEquals(0)
        // With the filter on, the code message is the only one shown. Tapping its star removes it,
        // leaving id 2 in the store.
        compose.onNodeWithContentDescription("Starred").performClick()
        until { starred.items().map { it.id } == listOf(2L) }
    }

    @Test
    fun starredMessageOpensItsAddressOnTheMapAndItsThread() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        app.contentResolver.insert(Telephony.Sms.CONTENT_URI, ContentValues().apply {
            put("address", "CafeNaderi"); put("body", "address: Jomhuri street"); put("date", 1000L); put("type", 1); put("read", 1)
        })
        component.settingsRepository().update { copy(onboardingCompleted = true, language = Language.EN, numeralScript = NumeralScript.LATIN) }
        // Built with Robolectric so the controller can be passed to NavState to read the current
        // destination.
        val controller = Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("route", "starred")).setup()
        // Waits for the sync, so the starred entry below can use the message's real id and thread
        // id.
        until { component.smsSyncManager().messages.value.size == 1 }
        val message = component.smsSyncManager().messages.value.single()
        component.appDataRepository().starredStore.update { listOf(StarredMessage(message.id, message.threadId, "CafeNaderi", "", message.body, 1000L, ThreadCategory.PERSONAL)) }
        compose.onNodeWithContentDescription(AppStrings(Language.EN).mapLabel).performClick()
        // The map action starts a geo intent that queries the message's address field as given.
        assertEquals("geo:0,0?q=CafeNaderi", shadowOf(app).nextStartedActivity.data.toString())
        compose.onNodeWithText(message.body).performClick()
        compose.waitForIdle()
        // Tapping the message navigates to its thread, passing its threadId as an argument.
        assertEquals(message.threadId, NavState.current(controller)!!.second?.getLong("threadId"))
    }

    @Test
    fun quickReplyAddedOnTheRouteIsStoredAndDeleted() {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        val store = component.appDataRepository().quickRepliesStore
        open("quickReplies")
        compose.onNodeWithContentDescription("Add").performClick()
        compose.onNode(hasSetTextAction()).performTextInput("On my way")
        compose.onNodeWithText("Save").performClick()
        until { store.items().last().text == "On my way" }
        // The header count matches the number of stored replies.
        compose.onNodeWithText("My replies · ${store.items().size}").assertExists()
        // The delete buttons follow the list order, and the new reply is last in the store, so the
        // last button removes it.
        compose.onAllNodesWithContentDescription("Delete")[store.items().size - 1].performSemanticsAction(SemanticsActions.OnClick)
        until { store.items().none { it.text == "On my way" } }
    }
}
