/*
 * Paints a three-stop gradient band, one drawing-width wide, that slides across the area as
 * progress moves from 0 to 1.
 */
package app.ui

/** Draws a horizontal start–highlight–start gradient band whose position follows [progress]. */
class GradientBrushDrawer(val startColor: Long, val highlightColor: Long, progress: u.d0_2) : b7.c_2 {
    /**
     * The value is read again on each invoke, so every draw uses the current position.
     */
    val progress: b1.l3_2 = progress

    override fun invoke(o: Any?): Any? {
        val scope = o as w1.d_2
        // The width is the upper 32 bits of scope.d() read as a float.
        val width: Float = java.lang.Float.intBitsToFloat((scope.d() shr 32).toInt())
        // Maps progress 0..1 to -width..width, so the band starts fully left of the area and ends
        // fully right of it; e.g. width 100 and progress 0.25 give -50, and the band spans -50 to
        // 50.
        val travel: Float = (progress.value as Number).toFloat() * (2 * width) + -width
        val colors = p6.l_2.S(u1.p_2(startColor), u1.p_2(highlightColor), u1.p_2(startColor))
        val startX: Long = java.lang.Float.floatToRawIntBits(travel).toLong()
        // Offsets pack x into the upper 32 bits and y into the lower; the mask keeps y's bits out
        // of the x half.
        val zeroY: Long = java.lang.Float.floatToRawIntBits(0.0f).toLong() and 0xffffffffL
        w1.d_2.J(
            scope,
            s.b_2.v(
                colors,
                zeroY or (startX shl 32),
                (java.lang.Float.floatToRawIntBits(travel + width).toLong() shl 32) or zeroY,
                8
            ),
            0L,
            0L,
            0.0f,
            null,
            126
        )
        return o6.p_2.a
    }
}
