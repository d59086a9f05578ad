/*
 * What LazyListBuilder and LazyListContent call, written from those two call sites alone: nothing in
 * the first commit builds either list, so no route shows them. Read as the filters screen laid out
 * in a lazy list (LazyListBuilder sorts its entries as rules, ComparatorByKind 3): LazyListBuilder
 * has the title of the user's rules (TextItemContent 7), "no rules" while there are none (8), a row
 * per rule, the footer note (9) and a closing header (HeaderContent 3); LazyListContent has the
 * built-in rules' header (HeaderContent 4), the filter's switch row, the entries in one item and a
 * bottom spacer.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui

import android.content.Context
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableFloatState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.unit.dp
import app.filter.FilterRule
import kotlinx.coroutines.CoroutineScope

/** The lists' pager state, handed on to their headers and rows; no member of it is called. */
class ChatListState

/** The lists' text items: UsageSection's group (kinds 7 title, 8 empty text, 9 footer). */
typealias TextItemContent = UsageSection

/** Row [index] of the sorted rules: its category's icon, its name and category. */
class ChatRowContent(
    val list: List<*>, val callbacks: ContentRenderer, val colors: ColorScheme, val strings: AppStrings, val folders: ChatController,
    val context: Context, val scope: CoroutineScope, val snackbar: SnackbarHostState, val pager: ChatListState,
) : (LazyItemScope, Int, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, index: Int, composer: Composer, changed: Int) =
        (ruleRowRef as (Any?, AppStrings, Composer, Int) -> Unit)(list[index], strings, composer, 0)
}

@Composable
private fun RuleListRow(rule: FilterRule, strings: AppStrings) = SettingsRow(categoryIcon(rule.category), rule.name, subtitle = strings.categoryName(rule.category))

private val ruleRowRef: @Composable (FilterRule, AppStrings) -> Unit = ::RuleListRow

/** HeaderContent's kinds 3 (the blocked messages' header closing LazyListBuilder) and 4 (the built-in rules' header). */
fun HeaderContent(strings: AppStrings, pager: ChatListState, selection: State<*>, kind: Int) = { _: LazyItemScope, c: Composer, _: Int ->
    SectionHeader(if (kind == 3) strings.blockedTitle else strings.rulesTitle, null, null, c, 0, 0)
}

/** The filter's row: on or off, as [filter] holds it. */
class FilterRowContent(val folders: ChatController, val strings: AppStrings, val filter: State<*>) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) =
        (filterRowRef as (String, Composer, Int) -> Unit)(if (filter.value == true) strings.filterOnLabel else strings.filterOffLabel, composer, 0)
}

@Composable
private fun FilterRow(label: String) = SettingsRow("auto_awesome", label)

private val filterRowRef: @Composable (String) -> Unit = ::FilterRow

/** The entries' item: [itemHeight] high per step of [sortOrder], dimmed while the filter is off. */
class ChatItemsContent(
    val filter: State<*>, val colors: ColorScheme, val expanded: MutableState<*>, val sortOrder: MutableFloatState, val visible: MutableState<*>,
    val itemHeight: Float, val pager: ChatListState, val folders: ChatController, val strings: AppStrings, val callbacks: ContentRenderer, val kind: Int,
) : (LazyItemScope, Composer, Int) -> Unit {
    override fun invoke(item: LazyItemScope, composer: Composer, changed: Int) =
        (spacerRef as (Modifier, Composer, Int) -> Unit)(Modifier.fillMaxWidth().height((itemHeight * sortOrder.floatValue).dp).alpha(if (filter.value == true) 1f else 0.5f), composer, 0)
}

private val spacerRef: @Composable (Modifier) -> Unit = ::Spacer

object ComposableSingletons {
    /** The space under a list, clear of the add button. */
    @JvmField val bottomSpacer: @Composable LazyItemScope.() -> Unit = { Spacer(Modifier.height(96.dp)) }
}

/*
 * What SearchCallbacks.kt calls, written from its call sites alone (nothing in the first commit
 * builds its three classes): the picked text goes into the chat's reply field (openAction); the
 * results panel lists the found messages; the search panel is the search screen.
 */

/** The search's results, as SearchViewModel keeps them. */
typealias SearchResult = List<Any?>

/** Puts the picked [text] into the chat's reply field. */
fun openAction(textState: MutableState<*>, text: String, window: ConversationViewModel, controller: ChatController, strings: AppStrings, scope: CoroutineScope, snackbar: SnackbarHostState) =
    window.appendText(text)

/** Runs the last search again. */
fun SearchViewModel.refresh(scope: CoroutineScope, drawer: androidx.compose.material3.DrawerState) { lastSearch?.invoke() }

/** The found messages, each opening its thread; with none, a retry. */
@Composable
fun SearchResultsPanel(result: SearchResult, query: String, restricted: Boolean, frequent: Boolean, onRefresh: () -> Unit, onSelect: (String) -> Unit) =
    androidx.compose.foundation.layout.Column {
        result.forEach { hit -> (hit as model.SearchHit).let { SettingsRow(null, it.item.displayName, subtitle = it.revision?.body, onClick = { onSelect(ChatLinks.chatRoute(it.item.threadId)) }) } }
        if (result.isEmpty()) AppTextButton(query, onRefresh)
    }

@Composable
fun ScreenContainer(content: @Composable () -> Unit) = androidx.compose.foundation.layout.Box(
    Modifier.fillMaxSize().background(androidx.compose.material3.MaterialTheme.colorScheme.surface)) { content() }

/** The search screen under the name SearchScreenContent gives it: [onSelect] navigates, [onDismiss] goes back. */
@Composable
fun SearchPanel(query: String, resultState: MutableState<SearchResult>, model: SearchViewModel, onSelect: (String) -> Unit, onDismiss: () -> Unit,
    scope: CoroutineScope, hostState: androidx.compose.material3.DrawerState, settingsState: State<app.filter.UserSettings>) = MessageSearchScreen(onDismiss, onSelect, model)
