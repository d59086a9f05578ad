/*
 * Lays out a child that may be taller than the space offered. The child is measured with unbounded
 * height, and the layout takes the child's width and the smaller of its height and the allowed
 * maximum. ScrollPlacementBlock then places the child using that clamped height.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import androidx.compose.foundation.text.TextFieldScrollerPosition
import androidx.compose.ui.layout.LayoutModifier
import androidx.compose.ui.layout.Measurable
import androidx.compose.ui.layout.MeasureResult
import androidx.compose.ui.layout.MeasureScope
import androidx.compose.ui.unit.Constraints
import app.actions.ScrollPlacementBlock
import androidx.compose.ui.text.input.TransformedText

internal data class VerticalScrollLayoutModifier(
    val scrollerPosition: TextFieldScrollerPosition,
    val cursorOffset: Int,
    val transformedText: TransformedText,
    val textLayoutResultProvider: () -> Any?
) : LayoutModifier {
    override fun MeasureScope.measure(
        measurable: Measurable,
        constraints: Constraints
    ): MeasureResult {
        val placeable = measurable.measure(constraints.copy(maxHeight = Int.MAX_VALUE))
        // A 900-pixel child under a 300-pixel limit gives a 300-pixel layout.
        val layoutHeight = Math.min(placeable.height, constraints.maxHeight)
        val layoutWidth = placeable.width
        return layout(
            layoutWidth,
            layoutHeight,
            emptyMap(),
            ScrollPlacementBlock(this@VerticalScrollLayoutModifier, placeable, layoutHeight)
        )
    }
}
