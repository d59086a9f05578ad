/*
 * Holds three suspend bodies selected by caseIndex, which share four untyped slots that each case
 * casts to its own types. Case 1 reconciles a selected template id with the current template list.
 * Case 0 starts two screen-loading coroutines. The remaining case restarts a search on the
 * ChatViewModel, replacing any search still running.
 */
package app.bridge

import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.lifecycle.ScreenLoadCoroutineKt
import androidx.lifecycle.viewModelScope
import app.actions.QuerySearchTask
import app.filter.BulkTemplate
import app.pointer.ServiceContext
import app.selection.GestureTarget
import app.ui.ActionHelper
import app.ui.SearchViewModel as ChatViewModel
import app.ui.SearchFilters
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch

class QueryCoroutine(
    private var item: Any?,
    private val source: Any?,
    private val first: Any?,
    private val second: Any?,
    private val caseIndex: Int
) : suspend (CoroutineScope) -> Unit {

    /**
     * Builds case 0: repository, view model and target go into source, first and second, and item
     * stays null.
     */
    constructor(repository: ServiceContext, viewModel: Conversation, target: GestureTarget) :
        this(null, repository, viewModel, target, 0)

    override suspend fun invoke(scope: CoroutineScope) {
        when (caseIndex) {
            1 -> {
                val expanded = second as MutableState<Any?>
                val selectedId = first as MutableState<Any?>
                val items = source as MutableState<Any?>
                val selectedIndex = item as MutableIntState
                val i = selectedIndex.intValue
                // The int state holds the list size stored at the end of the previous run, so this
                // is true when the list has grown past that count. For example, a stored count of
                // 2 and a list of 3 items gives true.
                val coveringCurrent = i >= 0 && (items.value as List<*>).size > i
                if ((items.value as List<*>).isEmpty()) {
                    // nothing to choose
                } else {
                    // keep the current selection if it is still listed, else pick the element with max `timestamp`
                    val keepCurrent = !coveringCurrent && (selectedId.value as Long?) != null &&
                            (items.value as List<*>).any { (it as BulkTemplate).id == (selectedId.value as Long?) }
                    if (keepCurrent) {
                        // keep current
                    } else {
                        // Reached only for a non-empty list, so maxBy always finds an element. The
                        // template with the greatest timestamp becomes the selection, and the flag
                        // is raised only when the list grew.
                        val max = (items.value as List<*>).maxBy { (it as BulkTemplate).timestamp } as BulkTemplate
                        selectedId.value = max.id
                        if (coveringCurrent) {
                            ActionHelper.setFlag(expanded, true)
                        }
                    }
                }
                if ((items.value as List<*>).isEmpty()) {
                    ActionHelper.setFlag(expanded, false)
                }
                // The next run compares against the size recorded here.
                selectedIndex.intValue = (items.value as List<*>).size
            }
            0 -> {
                val repository = source as ServiceContext
                val viewModel = first as Conversation
                val target = second as GestureTarget
                // UNDISPATCHED runs each block in the caller's thread until its first suspension,
                // so the first block has started before the second is launched.
                val start = CoroutineStart.UNDISPATCHED
                scope.launch(start = start, block = ScreenLoadCoroutine(
                    repository, viewModel, 0))
                scope.launch(start = start, block = ScreenLoadCoroutineKt(repository,
                    target, null, 4))
            }
            // The search's restart (moved to SearchViewModel.search, which the search route runs).
            else -> (item as ChatViewModel).search((first as MutableState<*>).value as String, (second as MutableState<*>).value as SearchFilters, source as (Long) -> Any?)
        }
    }
}
