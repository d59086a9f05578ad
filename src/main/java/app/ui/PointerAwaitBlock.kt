/*
 * PointerEventHandler's pointer loop: every pointer event that reaches the layer is consumed, so
 * touches stop there and reach nothing below it. The class hands awaitPointerEventScope the loop
 * in its compiled form (receiver, continuation).
 */
@file:Suppress("UNCHECKED_CAST")

package app.ui

import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import kotlin.coroutines.Continuation

private val consumeAll: suspend AwaitPointerEventScope.() -> Unit = {
    while (true) awaitPointerEvent().changes.forEach { it.consume() }
}

class PointerAwaitBlock(completion: Continuation<*>?) :
    (AwaitPointerEventScope, Continuation<Unit>) -> Any? by (consumeAll as (AwaitPointerEventScope, Continuation<Unit>) -> Any?)
