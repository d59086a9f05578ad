/*
 * A single function object whose behaviour depends on which constructor set mode. Mode 0 casts its
 * source to Animatable and hands the current value as a float to translationX on the target. Mode 1
 * calls a() on its source and passes the result to d on the target, together with a selection side
 * and a direction.
 */
package app.ui

import androidx.compose.animation.core.Animatable
import androidx.compose.ui.graphics.GraphicsLayerScope

class GraphicsOrSelectionAction private constructor(
    private val mode: Int,
    private val negate: Boolean,
    private val source: Any,
    private val reverse: Boolean,
) : (Any?) -> Unit {

    constructor(positionSource: v0.j_2, negate: Boolean, reverse: Boolean) : this(1, negate, positionSource, reverse)

    constructor(negate: Boolean, animatedValue: Animatable<*, *>, reverse: Boolean) : this(0, negate, animatedValue, reverse)

    override fun invoke(target: Any?) {
        when (mode) {
            0 -> {
                val graphicsLayer = source as Animatable<*, *>
                val layer = target as GraphicsLayerScope
                var floatValue = (graphicsLayer.value as Number).toFloat()
                // negate and reverse each flip the sign, so with both set a value of 5 stays 5.
                if (negate) {
                    floatValue = -floatValue
                }
                layer.translationX = if (reverse) -floatValue else floatValue
            }
            else -> {
                val positionSource = source as v0.j_2
                val receiver = target as t2.l_2
                val position = positionSource.a()
                receiver.d(
                    v0.z_2.c, v0.y_2(
                        if (negate) k0.r0_2.SelectionStart else k0.r0_2.SelectionEnd,
                        position,
                        if (reverse) v0.x_2.Left else v0.x_2.Right,
                        // visible only while the position is specified
                        (0x7fffffff7fffffffL and position) != 9205357640488583168L
                    )
                )
            }
        }
    }
}
