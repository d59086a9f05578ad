/*
 * What ActionLambda's kinds hand on and no file held: the report's result callback (kind 2), the
 * selection screen's view model and its controller (kind 5), and the bodies of the suspend lambda
 * groups its kinds 0, 3 and 5 launch (b1.l2_2 kind 12, d.b_2, b1.m2_2), written as plain functions
 * from what ActionLambda passes them. No caller shows these bodies: each does the plainest work its
 * arguments name.
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.ViewModel
import app.filter.Message
import app.sms.SettingsRepository
import app.sms.SmsSyncManager
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

/** The report's submit callback: the result is kept in [resultState], the dialog closes and [flag] lets a new submit through. */
class ReportCallback(
    val messages: List<Message>, val options: Map<*, *>, val dialogState: MutableState<*>,
    val flag: MutableState<Boolean>, val resultState: MutableState<*>, val kind: Int
) : (Any?) -> Unit {
    override fun invoke(result: Any?) {
        (resultState as MutableState<Any?>).value = result
        (dialogState as MutableState<Any?>).value = false
        flag.value = false
    }
}

/** A screen's selected keys and the settings that decide whether its action asks first. */
open class SelectionViewModel(val preferences: SettingsRepository) : ViewModel() {
    val selection = MutableStateFlow<Set<Any?>>(emptySet())
}

/** What acts on a selection (ActionLambda kind 5 hands it the selected keys). */
interface ChatController {
    suspend fun delete(keys: Set<Any?>)
}

/** Kind 5's action (b1.m2_2): the selection is acted on and cleared, then a snackbar tells so. */
suspend fun deleteSelection(vm: SelectionViewModel, hostState: SnackbarHostState, strings: AppStrings, controller: ChatController) {
    controller.delete(vm.selection.value)
    vm.selection.value = emptySet()
    hostState.showSnackbar(strings.messageForCase13)
}

/** Kind 3's work (b1.m2_2 kind 3): the listed messages are deleted from the store and the list emptied; [onResult] gets the count. */
suspend fun deleteListed(store: SmsSyncManager, list: SnapshotStateList<Any?>, onResult: (Any?) -> Unit) {
    val ids = list.mapNotNull { (it as? Message)?.id }.toSet()
    store.delete(ids)
    list.clear()
    onResult(ids.size)
}

/** Kind 0's end (d.b_2): on the UI scope the loading flag drops and the result is kept. */
fun loadingDone(scope: CoroutineScope, loading: MutableState<*>, resultState: MutableState<*>): (Any?) -> Unit = { result ->
    scope.launch {
        (loading as MutableState<Boolean>).value = false
        (resultState as MutableState<Any?>).value = result
    }
}
