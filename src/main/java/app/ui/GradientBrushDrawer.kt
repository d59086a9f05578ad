/*
 * Paints a three-stop gradient band, one drawing-width wide, that slides across the area as
 * progress moves from 0 to 1.
 */
package app.ui

import androidx.compose.runtime.State
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope

/** Draws a horizontal start–highlight–start gradient band whose position follows [progress]. */
class GradientBrushDrawer(val startColor: Long, val highlightColor: Long, progress: State<Any?>) : (Any?) -> Any? {
    /**
     * The value is read again on each invoke, so every draw uses the current position.
     */
    val progress: State<Any?> = progress

    override fun invoke(o: Any?): Any? {
        val scope = o as DrawScope
        // The width is the width of the drawing area.
        val width: Float = scope.size.width
        // Maps progress 0..1 to -width..width, so the band starts fully left of the area and ends
        // fully right of it; e.g. width 100 and progress 0.25 give -50, and the band spans -50 to
        // 50.
        val travel: Float = (progress.value as Number).toFloat() * (2 * width) + -width
        val colors = listOf(Color(startColor.toULong()), Color(highlightColor.toULong()), Color(startColor.toULong()))
        scope.drawRect(
            Brush.linearGradient(
                colors,
                Offset(travel, 0.0f),
                Offset(travel + width, 0.0f)
            )
        )
        return Unit
    }
}
