/*
 * R8's lambda group of the coroutines that delete one entry by id on a view model's scope: kind 1
 * a named settings record (the nav graph's kind 5; m0_2 mode 3's undo puts it back), kind 4 a
 * saved item (the nav graph's kind 11; ActionRunner2's undo saves it again). The continuation slot
 * of the compiled constructor is unused.
 */
package app.tasks

import app.bridge.IdFilterFunction
import app.filter.ClipboardItem
import app.ui.ItemDetailViewModel
import app.ui.SettingsViewModel
import kotlin.coroutines.Continuation
import kotlinx.coroutines.CoroutineScope

class IdTask(
    val owner: Any?,
    val id: Long,
    completion: Continuation<*>?,
    val kind: Int
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        when (kind) {
            1 -> (owner as SettingsViewModel).settingsRepo.update { copy(records = records.filter { it.id != id }) }
            else -> (owner as ItemDetailViewModel).userData.templateStore.update(IdFilterFunction(12, id) as (List<ClipboardItem>) -> List<ClipboardItem>)
        }
    }
}
