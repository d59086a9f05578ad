/*
 * Scales the count held in limitState by a multi-pointer gesture, sending each changed count to
 * onScaleChanged and, once no entry of the event list has d set, the final count to onDone.
 */
package app.ui

import kotlin.math.roundToInt

/**
 * Forwards pinch scale changes to [onScaleChanged] and, when the gesture ends with a different
 * count than it started with, reports the final count to [onDone].
 */
class PinchScaleSync(
    val limitState: b1.l1_2,
    val onScaleChanged: b1.l1_2,
    val onDone: b1.l1_2,
) {
    suspend operator fun invoke(scope: f2.g0_2) {
        y.u2_2.b(scope, false, f2.n_2.Initial)
        val startCount = (limitState.value as Number).toInt()
        var count = startCount
        var lastFactor = 1f
        var event = scope.a(f2.n_2.Initial) as f2.m_2
        while (event.a.any { it.d }) {
            if (event.a.count { it.d } >= 2) {
                val current = y.v2_2.c(event, true)
                val previous = y.v2_2.c(event, false)
                // A zero reading on either side yields factor 1, so that event leaves the count
                // unchanged instead of dividing by zero.
                val factor = if (current == 0f || previous == 0f) 1f else current / previous
                // Apply the incremental change since the last event.
                lastFactor *= factor
                // The factor accumulates from the start, so rounding never drifts: start 4 with
                // factor 1.3 gives 5.2, rounded to 5, then clamped into PinchLimits.range.
                val next = (startCount * lastFactor).roundToInt().coerceIn(PinchLimits.range)
                if (next != count) {
                    (onScaleChanged.value as b7.c_2).invoke(next)
                    count = next
                }
                event.a.forEach { it.a() }
            }
            event = scope.a(f2.n_2.Initial) as f2.m_2
        }
        if (count != startCount) (onDone.value as b7.c_2).invoke(count)
    }
}
