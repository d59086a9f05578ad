/*
 * The floating action button that ComposableBlock draws, written from that caller since it stood
 * nowhere: a small one when [small], colours as Color or packed Long (null: the default).
 */
@file:JvmName("FloatingActionKt")

package app.theme

import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import app.ui.or

@Composable
fun floatingAction(
    onClick: () -> Unit, modifier: Modifier = Modifier, small: Boolean = false, shape: Shape? = null,
    containerColor: Any? = null, contentColor: Any? = null, content: @Composable () -> Any?,
) {
    val bg = containerColor.or(FloatingActionButtonDefaults.containerColor)
    val fg = contentColor.or(contentColorFor(bg))
    if (small) SmallFloatingActionButton(onClick, modifier, shape ?: FloatingActionButtonDefaults.smallShape, bg, fg) { content() }
    else FloatingActionButton(onClick, modifier, shape ?: FloatingActionButtonDefaults.shape, bg, fg) { content() }
}
