/*
 * Scales the count held in limitState by a multi-pointer gesture, sending each changed count to
 * onScaleChanged and, once no change of the event is pressed any more, the final count to onDone.
 */
package app.ui

import androidx.compose.foundation.gestures.awaitFirstDown
import androidx.compose.foundation.gestures.calculateCentroidSize
import androidx.compose.ui.input.pointer.AwaitPointerEventScope
import androidx.compose.ui.input.pointer.PointerEventPass
import kotlin.math.roundToInt
import androidx.compose.runtime.State

/**
 * Forwards pinch scale changes to [onScaleChanged] and, when the gesture ends with a different
 * count than it started with, reports the final count to [onDone].
 */
class PinchScaleSync(
    val limitState: State<*>,
    val onScaleChanged: State<*>,
    val onDone: State<*>,
) {
    suspend operator fun AwaitPointerEventScope.invoke() {
        awaitFirstDown(false, PointerEventPass.Initial)
        val startCount = (limitState.value as Number).toInt()
        var count = startCount
        var lastFactor = 1f
        var event = awaitPointerEvent(PointerEventPass.Initial)
        while (event.changes.any { it.pressed }) {
            if (event.changes.count { it.pressed } >= 2) {
                val current = event.calculateCentroidSize(true)
                val previous = event.calculateCentroidSize(false)
                // A zero reading on either side yields factor 1, so that event leaves the count
                // unchanged instead of dividing by zero.
                val factor = if (current == 0f || previous == 0f) 1f else current / previous
                // Apply the incremental change since the last event.
                lastFactor *= factor
                // The factor accumulates from the start, so rounding never drifts: start 4 with
                // factor 1.3 gives 5.2, rounded to 5, then clamped into PinchLimits.range.
                val next = (startCount * lastFactor).roundToInt().coerceIn(PinchLimits.range)
                if (next != count) {
                    (onScaleChanged.value as Function1<Any?, Any?>).invoke(next)
                    count = next
                }
                event.changes.forEach { it.consume() }
            }
            event = awaitPointerEvent(PointerEventPass.Initial)
        }
        if (count != startCount) (onDone.value as Function1<Any?, Any?>).invoke(count)
    }
}
