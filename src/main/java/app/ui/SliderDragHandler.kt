/*
 * Returns a drag callback that shifts an animated offset by each drag delta and snaps it in a
 * coroutine launched on scope.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.ui.input.pointer.PointerInputChange
import app.util.ContactOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * The delta is negated for RTL and again for reverseDrag, so both together cancel out. For
 * example, value 10, drag 5 and RTL only gives 5, which is then clamped to the allowed range. The
 * change is consumed only when the offset moves, but a snap launches on every call.
 */
fun SliderDragHandler(
    settingIsRtl: Boolean, settingAnimatedValue: Animatable<Float, AnimationVector1D>, reverseDrag: Boolean, settingConfig: ContactOptions?,
    animDesiredMax: Float, scope: CoroutineScope
): (
    PointerInputChange,
    Float
) -> Unit = { change: PointerInputChange, dragAmount: Float ->
    val adjustedDrag = if (settingIsRtl) -dragAmount else dragAmount
    val effectiveDrag = if (reverseDrag) -adjustedDrag else adjustedDrag
    val target = (settingAnimatedValue.value as Number).toFloat() + effectiveDrag
    // Negative offsets are only allowed when there is a config for that side
    val newOffset = target.coerceIn(if (settingConfig != null) -animDesiredMax else 0f, animDesiredMax)
    if (newOffset != (settingAnimatedValue.value as Number).toFloat()) change.consume()
    scope.launch { snapAnimatedValue(settingAnimatedValue, newOffset) }
    Unit
}
