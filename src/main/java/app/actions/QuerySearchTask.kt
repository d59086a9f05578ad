/*
 * The search route's search (SuspendTask2 kind 6, moved here so the route can run it): after a
 * 150 ms debounce it finds the messages that match the query and filters and publishes them on the
 * view model. first is the query, third the filters, fourth the view model and fifth the function
 * that turns a timestamp into its (year, month).
 */
package app.actions

import app.ui.ContactSearchLambda
import app.ui.SearchFilters
import app.ui.SearchViewModel as ChatViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import model.SearchHit
import model.TagMatcher

@Suppress("UNUSED_PARAMETER", "UNCHECKED_CAST")
class QuerySearchTask(private val first: String, private val third: SearchFilters, private val fourth: ChatViewModel, private val fifth: (Long) -> Any?,
    continuation: Continuation<*>?, private val variant: Int) : suspend (CoroutineScope) -> Unit {

    override suspend fun invoke(receiver: CoroutineScope) {
                val query = this.first
                val filters = this.third
                val date = filters.month
                val viewModel = this.fourth
                val results = viewModel.results
                val isSearching = viewModel.isSearching
                val scope = receiver
                try {
                    // This is a 150 ms debounce. If a newer search cancels this job before the
                    // delay ends, the repository is never queried.
                    delay(150L)
                    // The search runs when the query has non-blank text or any filter differs from
                    // a default SearchFilters. Otherwise results are emptied.
                    if (!query.isBlank() || filters != SearchFilters()) {
                        val found = withContext(Dispatchers.Default, ContactSearchLambda(query, viewModel.repository, filters.attachments, filters.category, null) as suspend CoroutineScope.() -> Any?) as List<*>
                        val toDate = this.fifth
                        results.value = found.filter { item ->
                            val hit = item as SearchHit
                            // When a revision is present, its timestamp takes precedence over the
                            // item's own.
                            val time = hit.revision?.timestamp ?: hit.item.timestamp
                            val tag = filters.contact
                            (date == null || toDate(time) == date) &&
                                (tag == null || hit.item.addresses.any { TagMatcher.matches(it, tag) })
                        }
                    } else {
                        results.value = emptyList<Any?>()
                    }
                } finally {
                    // isSearching is cleared only by the job still stored as searchJob, so a
                    // cancelled older search cannot switch off the indicator of the search that
                    // replaced it.
                    if (viewModel.searchJob === scope.coroutineContext[Job]) {
                        isSearching.value = false
                    }
                }
    }
}
