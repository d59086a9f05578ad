/*
 * Writes a chosen value into three state holders, with variant selecting how. Variant 0 takes a
 * LocalDate and marks the range as custom. Any other variant takes a Conversation and records its
 * parent's rounded position, its window bounds and their size.
 */
package app.ui

import functions.ValueCallback
import geometry.Bounds
import geometry.TimeZoneValue
import app.filter.Conversation
import measure.Coordinates
import model.DateRangeMode
import app.actions.MutableState
import unit.DateRangeValue
import app.io.JsonUtils
import java.time.LocalDate

class DateRangeCallback(
    val valueState: MutableState,
    val kindState: MutableState,
    val flagState: MutableState,
    val variant: Int
) : ValueCallback {
    override operator fun invoke(p0: Any?): Any {
        when (variant) {
            0 -> {
                val date = p0 as LocalDate
                valueState.value = date
                kindState.value = DateRangeMode.CUSTOM
                flagState.value = false
            }
            else -> {
                val coordinates = p0 as Conversation
                val parent = coordinates.parent()
                // With no parent, the stored position is 0L.
                valueState.value = DateRangeValue(
                    if (parent != null) JsonUtils.round(parent.position())
                else
                    0L
                )
                // kindState must be set before the next line, which reads it back as Bounds.
                kindState.value = Coordinates.boundsInWindow(coordinates)
                flagState.value = TimeZoneValue((kindState.value as Bounds).size())
            }
        }
        return Unit
    }
}
