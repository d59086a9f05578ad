/*
 * Exercises the bulk-messaging screens end to end. Each test seeds settings or the app component's
 * stores, then launches MainActivity on a bulk route through open(). It drives the Compose UI and
 * waits on repository values that the screens or the "bulk-send" work change. Tests that start
 * sending finish with Work.settle on that work name. Text fields are picked by their position
 * among nodes with a set-text action, so every index depends on which fields the screen has in its
 * tree at that moment.
 */
package app.ui

import android.Manifest
import android.content.Intent
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTextReplacement
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.assertTextContains
import androidx.compose.ui.test.onLast
import app.core.BulkSendScheduler
import ir.rentalix.domain.BulkCampaign
import ir.rentalix.domain.BulkRecipient
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.filter.BulkTemplate
import app.filter.Language
import app.filter.SendStatus
import app.filter.SimCard
import app.filter.WorkState
import ir.rentalix.app.MainActivity
import ir.rentalix.app.MessagesApplication
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowTelephony
import testing.Work

/** The bulk screens from the app's start: a campaign made on bulk/new runs through the bulk worker. */
@RunWith(RobolectricTestRunner::class)
class BulkScreensTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    private val component get() = app.generatedComponent() as AppComponent
    private val strings = AppStrings(Language.FA)

    /**
     * Each launch first writes settings with a zero gap and daytimeOnly off, grants notification
     * permission and makes the app the default SMS package. It offers exactly one SIM, so a send
     * never stops to ask which card to use.
     */
    private fun open(route: String): ActivityScenario<MainActivity> {
        component.settingsRepository().update { copy(onboardingCompleted = true, gapSeconds = 0, daytimeOnly = false) }
        ShadowTelephony.ShadowSms.setDefaultSmsPackage(app.packageName)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        component.smsSyncManager().sendTransport.simCards.value = listOf(SimCard(3, 0, "MCI", null))
        // Waiting for idle before returning means the first composition is complete when the test
        // starts looking up nodes. The scenario is returned so a test can close it before opening
        // another route.
        return ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra("route", route)).also { compose.waitForIdle() }
    }

    /**
     * Reads the current snapshot of the campaigns; the tests poll this value rather than
     * collecting the flow.
     */
    private fun campaigns() = component.appDataRepository().bulkCampaigns.value

    @Test
    fun newCampaignRunsAndItsReportShowsEachRecipient() {
        open("bulk/new")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Spring")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Hi {{first}}")
        // Opens the recipients sheet. The name and body fields stay in the tree, so the sheet's
        // number field is index 2.
        compose.onNodeWithText(strings.noRecipientsTitle).performScrollTo().performClick()
        // Each number is typed and then added on its own, which gives the campaign two recipients
        // in this order.
        for (n in listOf("09121110001", "09121110002")) {
            compose.onAllNodes(hasSetTextAction())[2].performTextInput(n)
            compose.onNodeWithContentDescription(strings.addRecipient).performClick()
        }
        compose.onNodeWithText(strings.close).performClick()
        // Matched by substring, because the start button's label carries more text than this fixed
        // part.
        compose.onNodeWithText("شروع ارسال", substring = true).performClick()
        // singleOrNull keeps the condition false until exactly one campaign exists, and only then
        // does it compare the state with DONE.
        Work.await { campaigns().singleOrNull()?.state == WorkState.DONE }
        val campaign = campaigns().single()
        assertEquals("Spring" to "Hi {{first}}", campaign.name to campaign.body)
        // steps keeps one entry per recipient in the order they were added, so both entries must
        // be SENT.
        assertEquals(listOf(SendStatus.SENT, SendStatus.SENT), campaign.steps.map { it.status })
        // Sending opened the campaign's report, which lists each recipient with its status.
        compose.waitUntil(5_000) { compose.onAllNodesWithText(strings.recipientState(SendStatus.SENT)).fetchSemanticsNodes().size == 2 }
        compose.onNodeWithText("09121110002").assertExists()
        Work.settle(app, "bulk-send")
    }

    @Test
    fun templateMadeInTheEditorIsUsedByACampaign() {
        // Id 0 opens the template editor with no existing template.
        val editor = open("bulk/template?id=0")
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("Greeting")
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Salam {{first}}")
        // The placeholder shows highlighted in the field (TextDirectionTransformation).
        val shown = compose.onAllNodes(hasSetTextAction())[1].fetchSemanticsNode().config[SemanticsProperties.EditableText]
        assertEquals("{{first}}", shown.spanStyles.single().let { shown.text.substring(it.start, it.end) })
        compose.onNodeWithText(strings.saveLabel).performClick()
        compose.waitUntil(5_000) { component.appDataRepository().bulkTemplates.value.isNotEmpty() }
        val template = component.appDataRepository().bulkTemplates.value.single()
        assertEquals("Greeting" to "Salam {{first}}", template.name to template.body)
        // The editor's scenario is closed before bulk/new opens, so only one activity holds nodes.
        editor.close()
        open("bulk/new")
        compose.onNodeWithText(strings.templatesTab).performClick()
        compose.onNodeWithText("Greeting").performClick()
        compose.onNodeWithText(strings.noRecipientsTitle).performScrollTo().performClick()
        // On the templates tab the number field is index 1, compared with index 2 in the first
        // test, because the index counts that tab's set-text nodes.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("09121110001")
        compose.onNodeWithContentDescription(strings.addRecipient).performClick()
        compose.onNodeWithText(strings.close).performClick()
        compose.onNodeWithText("شروع ارسال", substring = true).performClick()
        Work.await { campaigns().singleOrNull()?.state == WorkState.DONE }
        // The campaign records the chosen template's id and copies its body unchanged.
        assertEquals(template.id to "Salam {{first}}", campaigns().single().templateId to campaigns().single().body)
        // The template's use count goes from 0 to 1 after this one campaign.
        assertEquals(1, component.appDataRepository().bulkTemplates.value.single().uses)
        Work.settle(app, "bulk-send")
    }

    @Test
    fun theEmptyListsCampaignCardOpensANewCampaign() {
        open("bulk")
        // Index 0 is used because the action label can match more than one node on the empty list.
        compose.onAllNodesWithText(strings.campaignActionLabel)[0].performClick()
        // The campaign name label appearing shows that the card navigated to bulk/new.
        compose.waitUntil(5_000) { compose.onAllNodesWithText(strings.campaignNameLabel).fetchSemanticsNodes().isNotEmpty() }
    }

    @Test
    fun finishedCampaignShowsItsCountsAndRetriesItsFailedRecipient() {
        // mapIndexed gives the numbers ending in 0 and 1; the first recipient is SENT and the
        // second FAILED.
        val steps = listOf(SendStatus.SENT, SendStatus.FAILED).mapIndexed { i, st -> BulkRecipient("0912111000$i", null, "Ali", "", st, 0L, 0L, 0) }
        // The finished campaign is written straight into the store, so the list opens with it
        // already in the DONE state.
        component.appDataRepository().bulkCampaignsStore.update { listOf(BulkCampaign(7L, "Spring", "Hi", steps, 0, null, 0L, WorkState.DONE, null, 1L)) }
        open("bulk")
        // The row's summary carries one sent and one failed count, in Persian digits.
        compose.onNodeWithText("۱ ارسال، ۱ ناموفق", substring = true).assertExists()
        compose.onNodeWithContentDescription(strings.retry).performClick()
        // Retry sends to the failed recipient again; the test passes once the campaign is back at
        // DONE with no failures.
        Work.await { campaigns().single().let { it.state == WorkState.DONE && it.failedCount() == 0 } }
        Work.settle(app, "bulk-send")
    }

    @Test
    fun pausedCampaignRowShowsItsProgressResumesAndOpensItsReport() {
        // Paused, so that no send worker moves its count while the row is checked.
        val steps = listOf(SendStatus.SENT, SendStatus.PENDING).mapIndexed { i, st -> BulkRecipient("0912111000$i", null, "Ali", "", st, 0L, 0L, 0) }
        // One campaign is PAUSED and the other is SCHEDULED 3,600,000 ms (one hour) ahead, so
        // neither one moves while the list is checked.
        component.appDataRepository().bulkCampaignsStore.update {
            listOf(BulkCampaign(7L, "Spring", "Hi", steps, 0, null, 0L, WorkState.PAUSED, null, 0L),
                BulkCampaign(8L, "Later", "Hi", steps, 0, System.currentTimeMillis() + 3_600_000L, 0L, WorkState.SCHEDULED, null, 0L))
        }
        val list = open("bulk")
        compose.onNodeWithText(strings.campaignState(WorkState.SCHEDULED)).assertExists()
        compose.onNodeWithText("Later").assertExists()
        // The paused row shows its progress as one of two, matching its one SENT step and one
        // PENDING step.
        compose.onNodeWithText("۱ از ۲", substring = true).assertExists()
        // Tapping the row opens its report; the second recipient's number appearing confirms the
        // report is shown.
        compose.onNodeWithText("Spring").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText("09121110001").fetchSemanticsNodes().isNotEmpty() }
        // The list is closed and reopened to get back to it from the report.
        list.close()
        open("bulk")
        // Only the paused campaign shows a resume button. onNodeWithContentDescription would fail
        // if more than one node matched.
        compose.onNodeWithContentDescription(strings.resume).performClick()
        // The test only checks that campaign 7 leaves PAUSED, not which state it reaches.
        compose.waitUntil(5_000) { campaigns().first { it.id == 7L }.state != WorkState.PAUSED }
    }

    @Test
    fun templatesListShowsUseCountsFindsByTextAndAddsOne() {
        component.appDataRepository().bulkTemplatesStore.update {
            // Use counts 3 and 0, so only Greeting shows a count label.
            listOf(BulkTemplate(1L, "Greeting", "Salam {{first}}", 3, 0L), BulkTemplate(2L, "Offer", "Sale today", 0, 0L))
        }
        open("bulk/templates")
        compose.onNodeWithText("۳ بار استفاده").assertExists()
        compose.onNodeWithContentDescription(strings.search).performClick()
        // The lowercase query "sale" matches the body "Sale today", and Greeting drops out of the
        // list.
        compose.onAllNodes(hasSetTextAction())[0].performTextInput("sale")
        compose.waitUntil(5_000) { compose.onAllNodesWithText("Greeting").fetchSemanticsNodes().isEmpty() }
        compose.onNodeWithText("Offer").assertExists()
        // The add label sits inside its button's merged semantics, so it is looked up in the
        // unmerged tree.
        compose.onNodeWithText(strings.addLabel, useUnmergedTree = true).performClick()
        // The search field stays index 0, so the new template's name and body fields are indexes 1
        // and 2.
        compose.onAllNodes(hasSetTextAction())[1].performTextInput("Reminder")
        compose.onAllNodes(hasSetTextAction())[2].performTextInput("See you {{first}}")
        compose.onNodeWithText(strings.saveLabel).performClick()
        compose.waitUntil(5_000) { component.appDataRepository().bulkTemplates.value.size == 3 }
        // first() is the new template, since the list puts it ahead of the two seeded ones.
        assertEquals("Reminder" to "See you {{first}}", component.appDataRepository().bulkTemplates.value.first().let { it.name to it.body })
    }

    @Test
    fun templateCardOpensTheEditorAndItsMenuDeletesIt() {
        val store = component.appDataRepository().bulkTemplatesStore
        store.update { listOf(BulkTemplate(1L, "Greeting", "Salam {{first}}", 3, 0L), BulkTemplate(2L, "Offer", "Sale today", 0, 0L)) }
        open("bulk/templates")
        // The menu button (EventAction 1) selects the card; its menu deletes it.
        compose.onAllNodesWithContentDescription(strings.moreOptions)[1].performClick()
        compose.onNodeWithText(strings.delete).performClick()
        compose.waitUntil(5_000) { store.items().map { it.id } == listOf(1L) }
        // The card (EventAction 0) opens the template on the editor's route.
        compose.onNodeWithText("Greeting").performClick()
        compose.waitUntil(5_000) { compose.onAllNodesWithText(strings.templateTitle).fetchSemanticsNodes().isNotEmpty() }
        compose.onAllNodes(hasSetTextAction())[0].assertTextContains("Greeting")
    }

    @Test
    fun dailyLimitSetOnTheSettingsScreenHoldsBackTheSecondMessage() {
        open("bulk/settings")
        // Five less ten stops at the floor of one.
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("5")
        compose.onNodeWithContentDescription("-10").performClick()
        compose.waitUntil(5_000) { component.settingsRepository().settingsFlow.value.dailyLimit == 1 }
        val steps = listOf("09121110001", "09121110002").map { BulkRecipient(it, null, "Ali", "", SendStatus.PENDING, 0L, 0L, 0) }
        // Two PENDING recipients in a RUNNING campaign. The worker is enqueued directly, with no
        // screen involved.
        component.appDataRepository().bulkCampaignsStore.update { listOf(BulkCampaign(7L, "Spring", "Hi", steps, 0, null, 0L, WorkState.RUNNING, null, 0L)) }
        BulkSendScheduler.enqueueBulkSend(app)
        // After settling, the limit of one must have held back the second recipient, which stays
        // PENDING.
        Work.await { campaigns().single().sentCount == 1 }
        Work.settle(app, "bulk-send")
        assertEquals(listOf(SendStatus.SENT, SendStatus.PENDING), campaigns().single().steps.map { it.status })
    }

    @Test
    fun gapTypedInItsDialogIsSavedThroughResetAction2() {
        open("bulk/settings")
        compose.onNodeWithText(strings.gapLabel).performClick()
        // The dialog's field is the last set-text node on screen, so onLast reaches it.
        compose.onAllNodes(hasSetTextAction()).onLast().performTextReplacement("45")
        compose.onNodeWithText(strings.doneLabel).performClick()
        compose.waitUntil(5_000) { component.settingsRepository().settingsFlow.value.gapSeconds == 45 }
        // No done label remaining means the dialog closed after saving.
        assertEquals(0, compose.onAllNodesWithText(strings.doneLabel).fetchSemanticsNodes().size)
    }
}
