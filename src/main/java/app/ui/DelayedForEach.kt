/*
 * Moves every selected thread into the category held in flow by updating each thread's prefs one
 * at a time, then clears the selection.
 */
package app.ui

import app.filter.ChatSettings
import app.filter.ThreadCategory
import kotlinx.coroutines.CoroutineScope

class DelayedForEach(
    val ids: Set<Long>,
    val worker: MessagesViewModel2,
    val flow: ThreadCategory,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        for (threadId in ids) {
            worker.userData.updateThreadPrefs(threadId) { (it ?: ChatSettings()).copy(category = flow) }
        }
        // Runs only after every id has been updated, so the selection stays visible if an update
        // throws.
        worker.clearSelection()
    }
}
