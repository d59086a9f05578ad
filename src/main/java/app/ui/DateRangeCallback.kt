/*
 * Writes a chosen value into three state holders, with variant selecting how. Variant 0 takes a
 * LocalDate and marks the range as custom. Any other variant takes a LayoutCoordinates and records its
 * parent's rounded position, its window bounds and their size.
 */
package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.layout.LayoutCoordinates
import androidx.compose.ui.layout.boundsInWindow
import androidx.compose.ui.layout.positionInWindow
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.round
import app.model.FilterPolicy as DateRangeMode
import java.time.LocalDate

class DateRangeCallback(
    val valueState: MutableState<Any?>,
    val kindState: MutableState<Any?>,
    val flagState: MutableState<Any?>,
    val variant: Int
) : (Any?) -> Any {
    override operator fun invoke(p0: Any?): Any {
        when (variant) {
            0 -> {
                val date = p0 as LocalDate
                valueState.value = date
                kindState.value = DateRangeMode.CUSTOM
                flagState.value = false
            }
            else -> {
                val coordinates = p0 as LayoutCoordinates
                val parent = coordinates.parentLayoutCoordinates
                // With no parent, the stored position is 0L.
                valueState.value = (
                    if (parent != null) parent.positionInWindow().round()
                else
                    IntOffset(0, 0)
                )
                // kindState must be set before the next line, which reads it back as a Rect.
                kindState.value = coordinates.boundsInWindow()
                flagState.value = (kindState.value as Rect).size
            }
        }
        return Unit
    }
}
