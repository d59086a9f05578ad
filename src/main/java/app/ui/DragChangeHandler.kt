/*
 * Each call first consumes the change, then adds the drag amount's y to the
 * value read from offsetState. Both modes run the same steps.
 */
package app.ui

import androidx.compose.runtime.MutableFloatState
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.input.pointer.PointerInputChange

// Adds the vertical drag amount to the offset state.
class DragChangeHandler(
    val offsetState: MutableFloatState,
    val mode: Int,
) : (Any?, Any?) -> Any? {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val mode = this.mode
        val unit = Unit
        val offsetState = this.offsetState
        val change = o as PointerInputChange
        val dragAmount = o1 as Offset
        when (mode) {
            0 -> {
                change.consume()
                val current = offsetState.floatValue
                // The vertical part of dragAmount is added. For example, a y of 1.0 adds 1.0 to
                // the current offset, and a negative y lowers it.
                offsetState.floatValue = dragAmount.y + current
                return unit
            }
            else -> {
                change.consume()
                val current = offsetState.floatValue
                offsetState.floatValue = dragAmount.y + current
                return unit
            }
        }
    }
}
