/*
 * Opens the stickers route in English, checks that a bundled pack is listed, then downloads the
 * first pack. It waits through testing.Work until the pack counts as installed, since the download
 * is not finished when the click returns.
 */
package app.ui

import android.content.Intent
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.filter.Language
import ir.rentalix.app.MainActivity
import ir.rentalix.app.MessagesApplication
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import testing.Work

/** The stickers route lists the bundled packs; a downloaded pack joins my stickers. */
@RunWith(RobolectricTestRunner::class)
class StickersScreenTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    private val component = app.generatedComponent() as AppComponent
    /**
     * English strings supply the content descriptions of the download and installed icons.
     */
    private val strings = AppStrings(Language.EN)

    @Test
    fun aDownloadedPackIsInstalled() {
        // Marks onboarding done so the route opens directly.
        component.settingsRepository().update { copy(onboardingCompleted = true, language = Language.EN) }
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra("route", "stickers"))
        compose.waitForIdle()
        compose.onNodeWithText("Shapes").assertExists()
        // The first pack's download button.
        compose.onAllNodesWithContentDescription(strings.download)[0].performClick()
        // Waits until exactly one node carries the installed description, which is the pack just
        // downloaded.
        Work.await { compose.onAllNodesWithContentDescription(strings.installed).fetchSemanticsNodes().size == 1 }
        compose.onNodeWithContentDescription(strings.installed).assertExists()
    }
}
