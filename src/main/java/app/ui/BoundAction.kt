/*
 * Forwards one argument to the receiver stored in d, with kind choosing the target. Kinds 0 and 1
 * launch a coroutine in the receiver view model's scope. Any other kind calls b on the receiver
 * directly.
 */
package app.ui

import androidx.lifecycle.l0_2
import androidx.lifecycle.viewModelScope
import app.filter.AttachmentEntry
import d1.e_2
import kotlinx.coroutines.launch
import kotlin.jvm.internal.AdaptedFunctionReference
import s2.i_2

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
                viewModel.viewModelScope.launch(block = l0_2(viewModel, result as String, null, 11))
            }
            1 -> {
                val viewModel = this.receiver as ItemDetailViewModel
                viewModel.viewModelScope.launch(
                    block = ItemDetailSuspendBlock(viewModel, result as AttachmentEntry, null, 1)
                )
            }
            else -> (this.receiver as e_2).b(result as i_2)
        }
        return Unit
    }
}
