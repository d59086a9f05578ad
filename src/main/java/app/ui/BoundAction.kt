/*
 * Forwards one argument to the receiver stored in d, with kind choosing the target. Kinds 0 and 1
 * launch a coroutine in the receiver view model's scope. Any other kind calls b on the receiver
 * directly.
 */
package app.ui

import androidx.lifecycle.l0_2
import androidx.lifecycle.viewModelScope
import androidx.compose.runtime.collection.MutableVector
import app.filter.ClipboardItem as AttachmentEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlin.jvm.internal.AdaptedFunctionReference

/** Bound function reference; [kind] selects which receiver method the call is forwarded to. */
class BoundAction(
    arity: Int,
    receiver: Any?,
    owner: Class<*>,
    name: String,
    signature: String,
    flags: Int,
    val kind: Int,
) : AdaptedFunctionReference(arity, receiver, owner, name, signature, flags), (Any?) -> Any? {
    /**
     * This always returns Unit, and with kinds 0 and 1 the launched work may still be running when
     * the call returns.
     */
    override fun invoke(result: Any?): Any? {
        when (kind) {
            0 -> {
                val viewModel = this.receiver as MainViewModel
                viewModel.viewModelScope.launch(block = l0_2(viewModel, result as String, null, 11) as suspend CoroutineScope.() -> Unit)
            }
            1 -> {
                // The block is handleItem's: it saves the entry on the view model's scope.
                val viewModel = this.receiver as ItemDetailViewModel
                viewModel.handleItem(result as AttachmentEntry)
            }
            else -> (this.receiver as MutableVector<Any?>).add(result)
        }
        return Unit
    }
}
