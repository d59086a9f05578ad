/*
 * Attaches pointer input whose handler, built by k0.z1_2, gets State holders for stateKey and both
 * callbacks, which each recomposition updates in place.
 */
package app.ui

import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.input.pointer.PointerInputEventHandler
import androidx.compose.ui.input.pointer.pointerInput

/** Pointer input whose handler always sees the latest key and callbacks. */
fun Modifier.pointerHandler(
    stateKey: Int,
    onFirst: Function1<*, *>,
    onSecond: Function1<*, *>,
): Modifier = composed {
    val keyState = rememberUpdatedState(stateKey)
    val firstState = rememberUpdatedState(onFirst)
    val secondState = rememberUpdatedState(onSecond)
    // These holders keep their identity across recompositions, so the handler is created once.
    // Because pointerInput is keyed on Unit, new arguments never restart it.
    val handler: PointerInputEventHandler = remember(keyState, firstState, secondState) {
        val sync = PinchScaleSync(keyState, firstState, secondState)
        PointerInputEventHandler { while (true) awaitPointerEventScope { with(sync) { invoke() } } }
    }
    pointerInput(Unit, handler)
}
