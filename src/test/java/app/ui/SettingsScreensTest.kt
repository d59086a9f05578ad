/*
 * Walks the settings screens as a user does, launching MainActivity at a route and clicking
 * labels, then checks what each change stored in SettingsRepository's settingsFlow. No test sets a
 * language before its first step, so labels come from AppStrings(Language.FA) rather than
 * literals. open() must run before any compose query, because it both marks onboarding done and
 * launches the activity. The PIN test closes the scenario and opens again to act as a new start.
 */
package app.ui

import android.Manifest
import android.app.NotificationManager
import android.content.Intent
import androidx.compose.ui.graphics.luminance
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.text.TextLayoutResult
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.core.UpdateStatus
import app.di.AppComponent
import app.filter.AttachmentSource
import app.filter.Direction
import app.filter.Language
import app.filter.NumeralScript
import app.filter.CalendarType
import app.settings.AppSettingsStore
import app.filter.Message
import app.filter.PhoneNumbers2
import app.filter.MessageStatus
import ir.rentalix.app.MainActivity
import ir.rentalix.app.MessagesApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

/** The settings routes, opened from the hub as a user does; each change lands in SettingsRepository. */
@RunWith(RobolectricTestRunner::class)
class SettingsScreensTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    /**
     * A getter, so each read goes to the application's current graph.
     */
    private val settings get() = (app.generatedComponent() as AppComponent).settingsRepository()
    private val fa = AppStrings(Language.FA)
    /**
     * Set by open(); the PIN test replaces it after closing the first scenario.
     */
    private lateinit var scenario: ActivityScenario<MainActivity>

    private fun open(route: String) {
        // Without this the activity would show onboarding instead of the route.
        settings.update { copy(onboardingCompleted = true) }
        scenario = ActivityScenario.launch(Intent(app, MainActivity::class.java).putExtra("route", route))
        compose.waitForIdle()
    }

    private fun click(text: String) {
        compose.onNodeWithText(text).performClick()
        // Waits so the click's recomposition and stored change are visible to the next assertion.
        compose.waitForIdle()
    }

    /** Luminance of the settings title's colour: the theme's text colour, light on a dark theme. */
    private fun titleLuminance(): Float {
        val results = mutableListOf<TextLayoutResult>()
        // The GetTextLayoutResult action fills the list with the first matching node's layout; the
        // `!!` asserts the node offers that action.
        compose.onAllNodesWithText(fa.paletteTitle)[0].fetchSemanticsNode().config[SemanticsActions.GetTextLayoutResult].action!!(results)
        // Luminance runs from 0 for black to 1 for white, so the thresholds of 0.2 and 0.6 tell
        // dark text on a light theme from light text on a dark one.
        return results[0].layoutInput.style.color.luminance()
    }

    @Test
    fun hubOpensAppearanceAndDarkThemeShowsDark() {
        open("settings")
        // The theme at the first start draws dark text, so it is a light one.
        assertTrue(titleLuminance() < 0.2f)
        click(fa.paletteTitle)
        click(fa.themeDark)
        // The dark choice is stored as theme index 1.
        assertEquals(1, settings.settingsFlow.value.themeIndex)
        assertTrue(titleLuminance() > 0.6f)
    }

    @Test
    fun patternBackgroundIsForProOnly() {
        open("appearance")
        // backgroundNames is indexed by AttachmentSource ordinal; the scroll is needed because the
        // option can lie below the fold.
        compose.onNodeWithText(fa.backgroundNames[AttachmentSource.WAVES.ordinal]).performScrollTo().performClick()
        compose.waitForIdle()
        // The pattern is not applied for a user without pro: the background stays NONE and the buy
        // offer shows instead.
        assertEquals(AttachmentSource.NONE, settings.settingsFlow.value.background)
        compose.onNodeWithText(fa.buyPro).assertExists()
    }

    @Test
    fun hubShowsAboutAndOpensOtherApps() {
        open("settings")
        compose.onNodeWithText(fa.smsDeniedSubtitle).assertExists()
        compose.onNodeWithText("۱.۱۲.۱۴").assertExists()
        compose.onNodeWithText(fa.otherAppsTitle).performScrollTo().performClick()
        compose.waitForIdle()
        // The other-apps page lists four entries, each with its own open button.
        compose.onAllNodesWithText(fa.openAppButton).assertCountEquals(4)
    }

    @Test
    fun languagePageChoicesAreStoredAndShown() {
        open("settings")
        click(fa.languageTitle)
        // In Persian strings the other language is English, as the next assertion checks.
        click(fa.languageNameOther)
        assertEquals(Language.EN, settings.settingsFlow.value.language)
        // The page switches to English at once, without a restart.
        compose.onNodeWithText("Language and dates").assertExists()
        // Each choice is now looked up in English strings, since the UI changed language.
        click(AppStrings(Language.EN).calendarOther)
        compose.onNodeWithText(AppStrings(Language.EN).digitsOther).performScrollTo().performClick()
        assertEquals(NumeralScript.LATIN, settings.settingsFlow.value.numeralScript)
        // Back returns to the hub, whose language row sums up all three choices.
        scenario.onActivity { it.onBackPressedDispatcher.onBackPressed() }
        compose.onNodeWithText("English · Gregorian · Latin digits").assertExists()
        // A new start reads the stored settings again.
        assertEquals(Language.EN to CalendarType.GREGORIAN, AppSettingsStore(app).state.value.let { it.language to it.calendar })
    }

    @Test
    fun notificationPermissionAndSwitchesAreSaved() {
        // Starts with notifications off so the page shows its off label, whose tap asks for the
        // permission.
        shadowOf(app.getSystemService(NotificationManager::class.java)).setNotificationsEnabled(false)
        open("notifications")
        click(fa.notificationsOffLabel)
        // The activity's last permission request must hold exactly POST_NOTIFICATIONS.
        scenario.onActivity { assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(it).lastRequestedPermission.requestedPermissions.single()) }
        click(fa.privateNotificationsTitle)
        assertTrue(settings.settingsFlow.value.privateNotifications)
        // The codes channel row is scrolled to and opened before its copy switch can be clicked.
        compose.onNodeWithText(fa.codesChannel).performScrollTo().performClick()
        click(fa.copyTitle)
        assertTrue(settings.settingsFlow.value.autoCopy)
    }

    @Test
    fun updateChecksTheStoreOnOpening() {
        open("update")
        // Opening the page runs a check, and with no store present it reports NO_BAZAAR.
        compose.onNodeWithText(fa.updateStatus(UpdateStatus.NO_BAZAAR)).assertExists()
        click(fa.checkNow) // UiEventHandler kind 13: the new check's status also comes in a snackbar
        // Two nodes show the status: the page's own line and the snackbar from the new check.
        compose.onAllNodesWithText(fa.updateStatus(UpdateStatus.NO_BAZAAR)).assertCountEquals(2)
    }

    @Test
    fun configBlocksTheSenderAndDropsTheMessage() {
        val userData = (app.generatedComponent() as AppComponent).appDataRepository()
        // One incoming message from that number in the store the config route reads.
        userData.configMessagesStore.update { listOf(Message(7L, 3L, "+989121234567", "settings text", 1000L, Direction.IN, MessageStatus.RECEIVED, true, 0)) }
        open("config")
        click(fa.block)
        // The block runs off the test thread, so each poll idles the main looper until the message
        // is dropped.
        compose.waitUntil { shadowOf(android.os.Looper.getMainLooper()).idle(); userData.configMessagesStore.items().isEmpty() }
        // The stored rule holds the normalized number, not the raw one from the message.
        assertEquals(listOf(PhoneNumbers2.normalize("+989121234567")), userData.blockRulesStore.items().map { it.value })
    }

    /**
     * Keypad keys are found by a content description equal to their digit; each key waits for idle
     * so entries arrive in order.
     */
    private fun type(pin: String) = pin.forEach { compose.onNodeWithContentDescription("$it").performClick(); compose.waitForIdle() }

    @Test
    @Config(qualifiers = "w411dp-h891dp") // the overlay's keypad sits under its logo, as on a phone
    fun pinSetLocksTheNextStartAndUnlocks() {
        open("settings")
        click(fa.lockTitle)
        type("1234")
        // The same PIN a second time confirms it.
        type("1234")
        val set = settings.settingsFlow.value
        assertTrue(set.lockEnabled)
        // Setting a PIN stores a non-null salt and the pinHash of that salt and the PIN.
        assertEquals(pinHash(set.pinSalt!!, "1234"), set.pinHash)
        // Closing the scenario and opening again stands for the next start of the app.
        scenario.close()
        open("home?folder={folder}")
        compose.onNodeWithText(fa.enterPin).assertExists()
        type("0000")
        // A wrong PIN keeps the overlay up and shows the error.
        compose.onNodeWithText(fa.wrongPin).assertExists()
        compose.mainClock.advanceTimeBy(400) // the wrong entry is cleared after 350 ms
        type("1234")
        // The right PIN removes the overlay.
        compose.onNodeWithText(fa.enterPin).assertDoesNotExist()
    }
}
