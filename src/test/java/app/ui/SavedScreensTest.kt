/*
 * Exercises MainActivity's saved-items list and item screens, the web panel screen and the Pro
 * screen under Robolectric, in English with Latin digits. Items are seeded through saveSavedItem
 * and read back through the repository's templates value. Some buttons carry no text, so tests
 * pick them by semantics: a clickable node without Text, chosen by its bounds and clicked by node
 * id. Service starts and the clipboard are checked through Robolectric's shadow of the
 * application.
 */
package app.ui

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.longClick
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performScrollTo
import org.robolectric.shadows.ShadowTelephony
import org.robolectric.Shadows.shadowOf
import ir.rentalix.app.platform.WebPanelService
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.filter.ClipboardItem
import app.filter.ItemType
import app.filter.Language
import app.filter.NumeralScript
import app.filter.SecurityUtils
import ir.rentalix.app.MainActivity
import ir.rentalix.app.MessagesApplication
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Saved items, the web panel and Pro, each from its route. */
@RunWith(RobolectricTestRunner::class)
class SavedScreensTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    /**
     * The component is read once, when the test instance is created, rather than through a getter.
     */
    private val component = app.generatedComponent() as AppComponent
    /**
     * A getter, so each read inside a waitUntil condition sees the current templates list.
     */
    private val saved get() = component.appDataRepository().templates.value

    private fun open(route: String) {
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        component.settingsRepository().update { copy(onboardingCompleted = true, language = Language.EN, numeralScript = NumeralScript.LATIN) }
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra("route", route))
        compose.waitForIdle()
    }

    @Test
    fun addAndEditASavedItem() {
        open("saved")
        // Several nodes read Add, and the first one is used.
        compose.onAllNodesWithText("Add")[0].performClick()
        compose.onNodeWithText("Title").performTextInput("Home card")
        compose.onNodeWithText("Card number").performTextInput("6037991234567890")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        compose.waitUntil(10_000) { saved.size == 1 }
        // Saving the card-number form gives an item of type BANK that holds exactly the typed
        // digits.
        assertEquals(ItemType.BANK to "6037991234567890", saved[0].type to saved[0].cardNumber)
        // After the long press, the same title node accepts a text replacement, so it has become
        // an editable field.
        compose.onNodeWithText("Home card").performTouchInput { longClick() }
        compose.onNodeWithText("Home card").performTextReplacement("Work card")
        compose.onNodeWithText("Save").performScrollTo().performClick()
        compose.waitUntil(10_000) { saved.singleOrNull()?.title == "Work card" }
        compose.onNodeWithText("Work card").assertExists()
    }

    @Test
    fun aFourthItemNeedsPro() {
        // Three items are seeded, one fewer than the count the test expects to be refused.
        repeat(3) { component.appDataRepository().saveSavedItem(ClipboardItem(0, ItemType.PLAIN_TEXT, "t$it", "", "", "", "", "", "text $it", "", false, 0, 0, emptySet(), 0, 0)) }
        open("saved")
        // The add button (icon-only while the list shows) is the screen's lowest, rightmost clickable without text.
        val add = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes().filter { SemanticsProperties.Text !in it.config }.maxBy { it.boundsInRoot.bottom + it.boundsInRoot.right }.id
        compose.onNode(SemanticsMatcher("add") { it.id == add }).performSemanticsAction(SemanticsActions.OnClick)
        compose.onNodeWithText("Free limit reached").assertExists()
        // Tapping Pro does not add an item; the store still holds 3.
        compose.onNodeWithText("Pro").performClick()
        compose.waitForIdle()
        assertEquals(3, saved.size)
    }

    @Test
    fun aSavedItemShowsOnItsRouteAndSendsTheTickedFields() {
        component.appDataRepository().saveSavedItem(ClipboardItem(0, ItemType.BANK, "Home card", "Melli", "Sara", "6037991234567890", "", "", "", "", false, 0, 0, emptySet(), 0, 0))
        compose.waitUntil(10_000) { saved.size == 1 }
        // The route carries the id that the store gave the saved item.
        open("savedItem/${saved[0].id}")
        compose.onNodeWithText("Melli · Sara\nCard number: 6037991234567890").assertExists()
        // The number is shown in groups of four between Unicode isolate marks. Tapping it changes
        // what the Send below includes.
        compose.onNodeWithText("\u20666037 9912 3456 7890\u2069").performScrollTo().performClick()
        compose.onNodeWithText("Send").performScrollTo().performClick()
        compose.waitForIdle()
        compose.onNodeWithText("Melli · Sara").assertExists()
        // After Send, no node contains 6037, while the bank and holder line is still shown.
        compose.onAllNodesWithText("6037", substring = true).assertCountEquals(0)
    }

    @Test
    fun aSavedItemDeletedFromItsMenuComesBackOnUndo() {
        component.appDataRepository().saveSavedItem(ClipboardItem(0, ItemType.PLAIN_TEXT, "Wifi", "", "", "", "", "", "pass 1234", "", false, 0, 0, emptySet(), 0, 0))
        compose.waitUntil(10_000) { saved.size == 1 }
        open("savedItem/${saved[0].id}")
        // Delete sits in the menu behind More options.
        compose.onNodeWithContentDescription("More options").performClick()
        compose.onNodeWithText("Delete").performClick()
        compose.waitUntil(10_000) { saved.isEmpty() }
        compose.onNodeWithText("Undo").performClick()
        // Undo restores the item with the same text, which is checked both in the store and on
        // screen.
        compose.waitUntil(10_000) { saved.singleOrNull()?.text == "pass 1234" }
        compose.onNodeWithText("pass 1234").assertExists()
    }

    @Test
    fun aDeletedItemComesBackWithUndo() {
        component.appDataRepository().saveSavedItem(ClipboardItem(0, ItemType.PLAIN_TEXT, "Note", "", "", "", "", "", "text", "", false, 0, 0, emptySet(), 0, 0))
        open("saved")
        // The row's delete button is its rightmost clickable without text, beside share.
        val row = compose.onNodeWithText("Note").fetchSemanticsNode().boundsInRoot
        // Keeps only text-less clickables that overlap the row vertically, and the rightmost of
        // these is taken.
        val delete = compose.onAllNodes(hasClickAction()).fetchSemanticsNodes()
            .filter { SemanticsProperties.Text !in it.config && it.boundsInRoot.top < row.bottom && it.boundsInRoot.bottom > row.top }.maxBy { it.boundsInRoot.right }.id
        compose.onNode(SemanticsMatcher("delete") { it.id == delete }).performSemanticsAction(SemanticsActions.OnClick)
        // The removal from the store and the Undo offer must both appear before Undo is tapped.
        compose.waitUntil(10_000) { saved.isEmpty() && compose.onAllNodesWithText("Undo").fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Undo").performClick()
        compose.waitUntil(10_000) { saved.singleOrNull()?.title == "Note" }
    }

    @Test
    fun theWebPanelStartsFromItsScreenOnceAPasswordIsSet() {
        open("webPanel")
        // The first tap on the switch leads to the password form. Its two text fields are the
        // password and its confirmation.
        compose.onNode(isToggleable()).performClick()
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("secret1")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("secret1")
        compose.onNodeWithText("Save").performClick()
        // The password is kept only as its salted hash, never as plain text.
        compose.waitUntil(10_000) { component.settingsRepository().settingsFlow.value.let { val salt = it.passwordSalt; salt != null && it.passwordHash == SecurityUtils.hashPassword("secret1", salt) && it.webPanelPassword != "secret1" } }
        // With a password now stored, the same switch starts the panel.
        compose.onNode(isToggleable()).performClick()
        // peekNextStartedService reports the started service without removing it from the shadow's
        // queue.
        compose.waitUntil(10_000) { shadowOf(app).peekNextStartedService()?.component?.className == WebPanelService::class.java.name }
    }

    @Test
    fun aSecondWebPanelStartWithoutProShowsThePremiumNotice() {
        // A password is set and the trial marked used, so a start without Pro should lead to the
        // notice.
        component.settingsRepository().update { copy(webPanelPassword = "secret1", webPanelTrialUsed = true) }
        open("webPanel")
        compose.onNode(isToggleable()).performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Starting the panel again needs Premium").fetchSemanticsNodes().isNotEmpty() }
        // No service was started.
        assertEquals(null, shadowOf(app).peekNextStartedService())
    }

    @Test
    fun aTapCopiesTheItem() {
        component.appDataRepository().saveSavedItem(ClipboardItem(0, ItemType.PLAIN_TEXT, "Note", "", "", "", "", "", "the text", "", false, 0, 0, emptySet(), 0, 0))
        open("saved")
        compose.onNodeWithText("Note").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Copied").fetchSemanticsNodes().isNotEmpty() }
        // The clipboard holds the item's text, not its title.
        assertEquals("the text", app.getSystemService(android.content.ClipboardManager::class.java)!!.primaryClip!!.getItemAt(0).text)
    }

    @Test
    fun theProPurchaseEndsUnpaid() {
        open("pro")
        compose.onNodeWithText("Buy Pro").performClick()
        compose.waitUntil(10_000) { compose.onAllNodesWithText("Payment is not configured").fetchSemanticsNodes().isNotEmpty() }
        // With payment not configured, the purchase leaves isPro false.
        assertEquals(false, component.settingsRepository().settingsFlow.value.isPro)
    }

    @Test
    fun theTopBarSearchNarrowsTheList() {
        listOf("Wifi", "Note").forEach { component.appDataRepository().saveSavedItem(ClipboardItem(0, ItemType.PLAIN_TEXT, it, "", "", "", "", "", "text", "", false, 0, 0, emptySet(), 0, 0)) }
        open("saved")
        compose.onNodeWithContentDescription("Search").performClick()
        // Lower-case wifi still finds Wifi, so the search ignores case.
        compose.onNode(hasSetTextAction()).performTextInput("wifi")
        compose.waitForIdle()
        compose.onNodeWithText("Wifi").assertExists()
        compose.onAllNodesWithText("Note").assertCountEquals(0)
    }
}
