/* The ARGB colours notifications draw with: an accent, a light tint of it and a deep shade. */
package app.core

import android.graphics.Color
import app.ui.ColorMath

data class ThemeColors(val primary: Int, val softText: Int, val deep: Int) {
    companion object {
        /** The preset accents by theme index; index 0 is the brand teal, which [fallback] uses. */
        val presets = listOf(0xFF1E6B72, 0xFF1E3F6B, 0xFF2F6B3C, 0xFF8A4B16, 0xFF4F4A8C).map { it.toInt() }

        val fallback = presets[0].let {
            ThemeColors(it, ColorMath.blend(.78f, it, Color.WHITE), ColorMath.blend(.55f, it, Color.BLACK))
        }
    }
}
