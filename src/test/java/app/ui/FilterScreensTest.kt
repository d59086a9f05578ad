/*
 * Drives MainActivity's filter rules list, rule editor, filter report and folder screens under
 * Robolectric, launching each at a route passed as an intent extra. Tests seed state through the
 * AppComponent's repositories before open(). They act on Compose nodes found by labels from
 * AppStrings for FA, then check the repositories, not only the screen. The last two tests move a
 * folder by dragging and create a contact group through the editor sheet.
 */
package app.ui

import android.content.Intent
import androidx.compose.ui.test.isToggleable
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.assertCountEquals
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.unit.dp
import app.filter.SmsCategories
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performScrollTo
import androidx.lifecycle.SavedStateHandle
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import app.di.AppComponent
import app.filter.FilterAction
import app.filter.FilterRule
import app.filter.FilterScope
import app.filter.MatchMode
import app.filter.RuleCondition
import app.filter.FilterLogEntry
import app.filter.ThreadCategory
import app.filter.Language
import app.filter.MessageClassifier
import ir.rentalix.app.MainActivity
import ir.rentalix.app.MessagesApplication
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** The filter screens from the app's start: the rules list, the rule editor, the report. */
@RunWith(RobolectricTestRunner::class)
class FilterScreensTest {
    /**
     * createEmptyComposeRule launches no activity of its own. open() starts one, and the rule then
     * finds that activity's Compose hierarchy.
     */
    @get:Rule val compose = createEmptyComposeRule()
    private val app = ApplicationProvider.getApplicationContext<MessagesApplication>()
    /**
     * A getter, so every use asks the application for its generated component again.
     */
    private val component get() = app.generatedComponent() as AppComponent
    /**
     * Node lookups use the FA strings, so they match only while the screens render that language.
     */
    private val s = AppStrings(Language.FA)

    /**
     * Writes onboardingCompleted and isPro to settings before launching, then waits for idle so
     * the first frame's nodes exist. isPro defaults to false.
     */
    private fun open(route: String, pro: Boolean = false) {
        component.settingsRepository().update { copy(onboardingCompleted = true, isPro = pro) }
        ActivityScenario.launch<MainActivity>(Intent(app, MainActivity::class.java).putExtra("route", route))
        compose.waitForIdle()
    }

    @Test
    fun ruleMadeInTheEditorBlocksAMatchingSms() {
        // With id=0 the save yields a new rule, the single non-built-in one found below. The 5000
        // sender is the one that rule must later match.
        open("filters/rule?id=0&sender=5000")
        // The live test runs the form's rule on the sample sender.
        compose.onNodeWithText(s.testMatches).assertExists()
        compose.onNodeWithText(s.actionName(FilterAction.BLOCK)).performScrollTo().performClick()
        compose.onNodeWithText(s.saveRule).performClick()
        compose.waitForIdle()
        val rules = component.appDataRepository().filterRules.value
        // single fails if the save produced no user rule or more than one.
        val rule = rules.single { it.builtIn == null }
        assertEquals(FilterAction.BLOCK, rule.action)
        // What the receiver asks of the next incoming SMS.
        assertEquals(rule, MessageClassifier.findMatchingRule("5000", "hello", rules, false))
    }

    @Test
    fun ownRuleListsItsConditionWithTheMatchMode() {
        // Puts the rule straight into the store, without going through the editor, before the list
        // screen is opened.
        component.appDataRepository().filterRulesStore.update {
            it + FilterRule(77, "loans", listOf(RuleCondition(FilterScope.BODY, MatchMode.STARTS_WITH, "loan")), action = FilterAction.BLOCK, category = ThreadCategory.PROMO)
        }
        open("filters", pro = true)
        // The row text is the scope label, the match mode's label and the value in guillemets,
        // joined by spaces. The substring match allows more text around it.
        compose.onNodeWithText(s.otherScopeLabel + " " + s.fieldLabel(MatchMode.STARTS_WITH) + " \u00abloan\u00bb", substring = true).assertExists()
        // The row opens the rule in the editor (renderRulesSection's footer).
        compose.onNodeWithText("loans").performScrollTo().performClick()
        compose.waitForIdle()
        // The save button being present shows that the editor, not the list, is on screen.
        compose.onNodeWithText(s.saveRule).assertExists()
    }

    @Test
    fun filterSwitchTurnsTheFilterOff() {
        open("filters")
        compose.onNodeWithText(s.rulesTitle).assertExists()
        // The first toggleable node on the screen is the filter's own switch.
        compose.onAllNodes(isToggleable())[0].performClick()
        compose.onNodeWithText(s.filterOffLabel).assertExists()
        assertFalse(component.settingsRepository().settingsFlow.value.filterEnabled)
    }

    @Test
    fun builtInRuleSwitchTurnsTheRuleOff() {
        open("filters")
        // The rule is captured before the click so it can be found again by id afterwards.
        val first = component.appDataRepository().filterRules.value.first { it.builtIn != null }
        // The switch after the filter's own is the first built-in rule's (ContentLambda kind 0).
        compose.onAllNodes(isToggleable())[1].performClick()
        compose.waitForIdle()
        assertFalse(component.appDataRepository().filterRules.value.single { it.id == first.id }.enabled)
    }

    @Test
    fun ruleDeleteKeepsABuiltInRule() {
        val data = component.appDataRepository()
        data.filterRulesStore.update { it + FilterRule(77, "loans", action = FilterAction.BLOCK, category = ThreadCategory.PROMO) }
        val builtIn = data.filterRules.value.first { it.builtIn != null }
        // The rule editor's delete (ChatViewCallback kind 3) on the model the route builds.
        val delete = ChatViewCallback(MessageDetailViewModel(component.settingsRepository(), data, component.smsSyncManager(), SavedStateHandle()), 3)
        delete(builtIn.id)
        delete(77L)
        // Filtering to the two ids ignores every other rule. Only the built-in id remains, so
        // deleting removed the user rule 77 and kept the built-in one.
        assertEquals(listOf(builtIn.id), data.filterRules.value.map { it.id }.filter { it == builtIn.id || it == 77L })
    }

    @Test
    fun reportCountsTheBlockedMessagesOfTheDay() {
        component.appDataRepository().filterLogStore.update {
            // Prepends one BLOCK entry stamped now, so it falls in today's day row.
            listOf(FilterLogEntry("09350000000", "loan offer", System.currentTimeMillis(), 9, null, "loans", FilterAction.BLOCK, ThreadCategory.PROMO)) + it
        }
        open("filters/report", pro = true)
        // The report is built off the main thread.
        compose.waitUntil(10_000) { compose.onAllNodesWithText("loans\nloan offer").fetchSemanticsNodes().isNotEmpty() }
        // Seven day rows: six with none, today's with one.
        compose.onAllNodesWithText("۰").assertCountEquals(6)
        compose.onAllNodesWithText("۱").assertCountEquals(1)
    }

    @Test
    fun folderDraggedDownOneRowKeepsItsNewPlace() {
        open("categories")
        // The expected order is taken from the stored order through mergeOrder before the drag
        // changes it.
        val before = SmsCategories.mergeOrder(component.settingsRepository().settingsFlow.value.orderedCategories, emptyList())
        // The first folder's drag handle: pressed long, moved down one row, let go.
        compose.onAllNodesWithText("D")[0].performTouchInput {
            down(center)
            advanceEventTime(1000)
            // Ten 7 dp steps move the handle 70 dp in all, which the assertion below treats as one
            // row down.
            repeat(10) { moveBy(Offset(0f, 7.dp.toPx())) }
            up()
        }
        compose.waitForIdle()
        val after = component.settingsRepository().settingsFlow.value.orderedCategories
        // Only the first two folders trade places; the rest keep their positions.
        assertEquals(listOf(before[1], before[0]) + before.drop(2), after)
    }

    @Test
    fun folderAddedInTheEditorSheetIsSaved() {
        open("categories")
        // useUnmergedTree finds the label even where its semantics are merged into a parent node.
        compose.onNodeWithText(s.addLabel, useUnmergedTree = true).performClick()
        compose.waitForIdle()
        compose.onNode(hasSetTextAction()).performTextInput("Work")
        compose.onNodeWithText(s.createLabel).performScrollTo().performClick()
        compose.waitForIdle()
        // single also proves that exactly one contact group exists after the save.
        assertEquals("Work", component.appDataRepository().contactGroups.value.single().name)
    }
}
