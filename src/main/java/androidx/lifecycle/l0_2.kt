/*
 * R8 lambda group of view-model jobs launched on a view model's scope, chosen by kind. Kind 10
 * puts a deleted record back into the settings (the undo of m0_2 mode 3); kind 20 stores a saved item again. The callers of kinds 11,
 * 21 and 22 (BoundAction, SuspendTask2, font/SwitchLambda) stay out, so their bodies are not written.
 */
package androidx.lifecycle

import app.data.RecordItem
import app.filter.SettingsState
import app.ui.SettingsViewModel
import kotlin.coroutines.Continuation

internal class l0_2(val owner: Any?, val value: Any?, val completion: Continuation<Any?>?, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        when (kind) {
            10 -> {
                val record = value as RecordItem
                (owner as SettingsViewModel).transformState { s -> (s as SettingsState).copy(records = s.records.filter { it.id != record.id } + record) }
            }
            // UiEventHandler kind 11: the saved item is stored again, as edited.
            20 -> (owner as app.ui.ItemDetailViewModel).userData.saveSavedItem(value as app.filter.ClipboardItem)
            else -> throw IllegalArgumentException("l0_2 kind $kind")
        }
        return Unit
    }
}
