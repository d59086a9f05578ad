/*
 * Opens MainActivity's phishing screens at their routes and checks three things: the official
 * directory's group filter, adding and deleting a trusted domain, and the shield card's count and
 * switch. open() here changes no settings, so each test marks onboarding complete itself before
 * launching. Labels come from AppStrings for FA, and directory names from each entry's fa field.
 */
package app.ui

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.filter.BankDirectory2
import app.filter.DirectoryCategory
import app.filter.Language
import app.filter.MarkedDomain
import ir.rentalix.app.MainActivity
import ir.rentalix.app.MessagesApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The shield's lists from the app's start: the official directory by group, and the trusted domains. */
@RunWith(RobolectricTestRunner::class)
class PhishingScreensTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    private val component get() = app.generatedComponent() as AppComponent
    private val s = AppStrings(Language.FA)

    private fun open(route: String) {
        // Builds the activity to resumed with setup(), then waits until Compose is idle.
        Robolectric.buildActivity(MainActivity::class.java, Intent(app, MainActivity::class.java).putExtra("route", route)).setup()
        compose.waitForIdle()
    }

    @Test
    fun officialDirectoryShowsThePickedGroupOnly() {
        component.settingsRepository().update { copy(onboardingCompleted = true) }
        open("phishing/official")
        // Takes the first directory entry of each group. After BANK is picked, only the bank entry
        // should be shown.
        val judicial = BankDirectory2.entries.first { it.group == DirectoryCategory.JUDICIAL }
        val bank = BankDirectory2.entries.first { it.group == DirectoryCategory.BANK }
        compose.onNodeWithText(s.formatGroup(DirectoryCategory.BANK)).performClick()
        compose.waitForIdle()
        compose.onNodeWithText(bank.fa).assertExists()
        compose.onNodeWithText(judicial.fa).assertDoesNotExist()
    }

    @Test
    fun trustedDomainIsAddedLeavingTheMarkedListAndDeleted() {
        // example.com starts out in the marked list, and adding it as trusted must remove it from
        // there.
        component.settingsRepository().update { copy(onboardingCompleted = true, markedDomains = listOf(MarkedDomain("example.com", 1L, ""))) }
        open("phishing/trusted")
        compose.onNodeWithText(s.noTrustedDomains).assertExists()
        compose.onNodeWithText(s.domainLabel).performTextInput("example.com")
        // The name is typed with spaces around it, and the assertion below expects it stored
        // trimmed.
        compose.onNodeWithText(s.nameLabel).performTextInput(" Example ")
        compose.onNodeWithText(s.addLabel).performClick()
        compose.waitForIdle()
        val added = component.settingsRepository().settingsFlow.value
        assertEquals(listOf("example.com" to "Example"), added.excludedDomains.map { it.domain to it.name })
        assertTrue(added.markedDomains.isEmpty())
        compose.onNodeWithText("Example").assertExists()
        // Only one delete button is on screen, the one for the single trusted domain.
        compose.onNodeWithContentDescription(s.delete).performClick()
        compose.waitForIdle()
        assertTrue(component.settingsRepository().settingsFlow.value.excludedDomains.isEmpty())
        compose.onNodeWithText(s.noTrustedDomains).assertExists()
    }

    @Test
    fun shieldCountsTheMonthsDangerousLinksAndTurnsOff() {
        component.settingsRepository().update { copy(onboardingCompleted = true) }
        org.robolectric.shadows.ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        app.contentResolver.insert(android.provider.Telephony.Sms.CONTENT_URI, android.content.ContentValues().apply {
            // The message is dated now, so it falls in the current month that the card counts.
            put("address", "09121111111"); put("body", "بانک ملت: حساب شما مسدود شد http://mellat-bank.xyz/login.apk")
            put("date", System.currentTimeMillis()); put("type", 1); put("read", 1)
        })
        // runSync runs before launch, so the app's data already holds the inserted message when
        // the shield screen opens.
        kotlinx.coroutines.runBlocking { component.smsSyncManager().runSync() }
        open("phishing")
        // The count text is produced after the first frame, hence the wait of up to ten seconds.
        compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("این ماه: ۱ پیام", substring = true)).fetchSemanticsNodes().isNotEmpty() }
        // Tapping the card title switches the shield off, as the securityEnabled check below
        // confirms.
        compose.onNodeWithText(s.shieldCardTitle).performClick()
        compose.waitForIdle()
        assertTrue(!component.settingsRepository().settingsFlow.value.securityEnabled)
    }
}
