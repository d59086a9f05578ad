/*
 * Pieces LaunchAction3 and PointerPressHandler call that were not in the app: the scroll a click
 * starts (PagerScrollEffect) and the two tap handlers PointerPressHandler hands to
 * detectTapGestures (ClickActionLambda for the long press, LambdaAdapter for the tap).
 */
package app.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Offset
import graphics.DragPosition
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlinx.coroutines.CoroutineScope

/**
 * Scrolls [listState] to its end ([forward]) or its start. A step the same way as the last one
 * ([wasForward]) animates, a turn jumps at once; then [flagState] holds the direction and
 * [scrollVersion] counts the step.
 */
class PagerScrollEffect(
    val listState: LazyListState, val forward: Boolean, val wasForward: Boolean, val flagState: MutableState<Any?>,
    val scrollVersion: MutableIntState, completion: Continuation<*>?,
) : (CoroutineScope, Continuation<Any?>) -> Any? {
    override fun invoke(scope: CoroutineScope, completion: Continuation<Any?>): Any? = suspend {
        val target = if (forward) (listState.layoutInfo.totalItemsCount - 1).coerceAtLeast(0) else 0
        if (forward == wasForward) listState.animateScrollToItem(target) else listState.scrollToItem(target)
        flagState.value = forward
        scrollVersion.intValue += 1
    }.startCoroutineUninterceptedOrReturn(completion)
}

/** A one-argument callback that drops its argument and runs [action] (kind 1: a long press; kind 14: a drag's end). */
class ClickActionLambda(val action: Function0<*>, val kind: Int) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        action()
        return Unit
    }
}

/**
 * A tap at an offset: while [enabled], the offset is kept in [position], [pressState] turns true
 * and [onDrag] gets the offset; otherwise [onLongPress] runs.
 */
class LambdaAdapter(
    val enabled: Boolean, val onLongPress: Function0<*>, val onDrag: Function1<Any?, *>, val pressState: MutableState<Any?>,
    val position: DragPosition,
) : (Any?) -> Any? {
    override fun invoke(arg: Any?): Any? {
        val offset = arg as Offset
        if (enabled) {
            position.offset = offset
            pressState.value = true
            onDrag(offset)
        } else {
            onLongPress()
        }
        return Unit
    }
}
