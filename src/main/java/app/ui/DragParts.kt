/*
 * Pieces the categories' drag reorder calls that were not in the app: the dragged row's layer
 * (ChatListSection), the swipe row's settle after a swipe (ValueSnapAction kind 2), and the move of
 * one item that ScopedLaunchJob hands to the settings and to the ghost-mode store.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.graphics.GraphicsLayerScope
import app.filter.SettingsState
import app.sms.SettingsRepository
import app.storage.DataStore
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/** The dragged row follows the finger: it is moved down by the drag offset; the others stay. */
class DragLayerBlock(val dragged: Boolean, val offset: MutableFloatState, val mode: Int) : (GraphicsLayerScope) -> Unit {
    override fun invoke(layer: GraphicsLayerScope) {
        if (dragged) layer.translationY = offset.floatValue
    }
}

/** Brings a swiped row back to rest. */
class SnapSettleAction(val animated: Animatable<Float, *>, completion: Continuation<*>?, val kind: Int) : (CoroutineScope, Continuation<Any?>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? =
        suspend { animated.animateTo(0f) }.startCoroutineUninterceptedOrReturn(completion)
}

/**
 * Moves the item at [from] to [to]: kind 0 in the settings' folder order (TextSelectionLambda kind 0), kind 1 in a store's list.
 * An index out of range leaves the list as it is.
 */
class MoveItemUpdate(val from: Int, val to: Int, val kind: Int) : (Any?) -> Any? {
    private fun <T> move(items: List<T>): List<T> =
        if (from in items.indices && to in items.indices) items.toMutableList().apply { add(to, removeAt(from)) } else items

    override fun invoke(value: Any?): Any? = when (kind) {
        0 -> TextSelectionLambda(ArrayList((value as SettingsState).orderedCategories), from, to, 0).invoke(value)
        else -> move(value as List<*>)
    }
}

/** The settings with [items] as the folder order (TextSelectionLambda kind 0). */
@Suppress("UNCHECKED_CAST")
fun withOrderedCategories(state: SettingsState, items: List<*>) = state.copy(orderedCategories = items as List<String>)

/** Writes a change to the settings. */
fun SettingsRepository.launchAll(change: MoveItemUpdate) = update { change(this) as SettingsState }

/** Writes a change to a store's list. */
@Suppress("UNCHECKED_CAST")
fun <T> DataStore<T>.send(change: (Any?) -> Any?) = update { change(it) as List<T> }

/** The home list's view model under the name the move and send jobs call it by. */
typealias MessagesViewModel = MessagesViewModel2
