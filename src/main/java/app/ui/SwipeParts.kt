/*
 * The swipe-action row that TextFieldCall restarts (mode 2) and DragGestureHandler drags: written
 * from those callers, since it stood nowhere. A swipe past the threshold toward the end runs the
 * row's action; one toward the start runs the options' negative action (ValueSnapAction kind 2).
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")

package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.AnimationVector1D
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.pointer.pointerInput
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp
import app.util.ContactOptions
import kotlin.math.roundToInt

/** Moves the swiped row to [value] at once (SliderDragHandler). */
suspend fun snapAnimatedValue(animated: Animatable<Float, AnimationVector1D>, value: Float) = animated.snapTo(value)

/**
 * [content] over [label]: the row follows a horizontal drag, [reverse] flips its direction; past
 * two thirds of its reach [onSwipe] runs toward the end, [options]' negative action toward the
 * start (only with [options]); then it settles back.
 */
@Composable
fun SwipeActionRow(label: String, onSwipe: () -> Unit, modifier: Modifier = Modifier, reverse: Boolean, options: ContactOptions?, content: @Composable () -> Any?) {
    val offset = remember { Animatable(0f) }
    val scope = rememberCoroutineScope()
    val rtl = LocalLayoutDirection.current == LayoutDirection.Rtl
    val reach = with(LocalDensity.current) { 96.dp.toPx() }
    Box(modifier.fillMaxWidth()) {
        Text(label, Modifier.align(Alignment.CenterStart).padding(16.dp, 0.dp))
        Box(
            Modifier.fillMaxWidth().offset { IntOffset(offset.value.roundToInt(), 0) }.background(MaterialTheme.colorScheme.surface)
                .pointerInput(options, reverse, rtl, block = DragGestureHandler(offset, reach * 2 / 3, onSwipe, options, scope, rtl, reverse, reach)),
        ) { content() }
    }
}
