/*
 * Wires the search flow. SearchCallbacks applies a chosen filter and opens the conversation,
 * SearchResultsContent renders results with limit flags derived from the current settings, and
 * SearchScreenContent hosts the search panel inside the screen container. Picking a result calls
 * onSelect and then onDismiss.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import app.filter.FilterGroup
import app.filter.UserSettings
import app.limits.isRestricted
import kotlinx.coroutines.CoroutineScope
import androidx.compose.material3.DrawerState
import androidx.compose.material3.SnackbarHostState

/** Applies the picked text and ids to the conversation filter, then opens the result. */
internal class SearchCallbacks(
    private val window: ConversationViewModel,
    private val repo: FilterGroup,
    private val listState: MutableState<Any?>,
    private val scope: CoroutineScope,
    private val effectiveId: SnackbarHostState,
    private val strings: AppStrings,
    private val controller: ChatController,
    private val textState: MutableState<*>,
) { operator fun invoke(text: String, allIds: Set<*>) {
    val l = allIds
    // listState is set to null first, then the ids are written through the view model, and only
    // after both does openAction run with the text.
    listState.value = null; window.updateSelection(repo, l as Set<app.filter.ItemField>?)
    openAction(textState, text, window, controller, strings, scope, effectiveId)
}}

/** Search results panel, with the limit flags taken from the settings. */
internal class SearchResultsContent(
    private val query: String,
    private val model: SearchViewModel,
    private val scope: CoroutineScope,
    private val hostState: DrawerState,
    private val onDismiss: () -> Unit,
    private val onSelect: (String) -> Unit,
    private val resultState: State<SearchResult>,
    private val settingsState: State<UserSettings>,
) {
    /**
     * Settings are read at composition time. A usageCount of 50 or more sets the second flag (50 >
     * 49), while 49 does not.
     */
    val content: @Composable () -> Unit = {
        SearchResultsPanel(
            resultState.value,
            query,
            isRestricted(settingsState.value),
            settingsState.value.usageCount > 49L,
            { model.refresh(scope, hostState) },
            { value: String -> onSelect(value); onDismiss() }
        )
    }
}

/** Search screen wrapped in the screen container. */
internal class SearchScreenContent(
    private val query: String,
    private val resultState: MutableState<SearchResult>,
    private val model: SearchViewModel,
    private val onSelect: (String) -> Unit,
    private val onDismiss: () -> Unit,
    private val scope: CoroutineScope,
    private val hostState: DrawerState,
    private val settingsState: State<UserSettings>,
) {
    val content: @Composable () -> Unit = {
        ScreenContainer {
            SearchPanel(query, resultState, model, onSelect, onDismiss, scope, hostState, settingsState)
        }
    }
}
