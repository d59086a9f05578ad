/*
 * Draws a single icon tinted with colors.textMuted, and variant chooses which. Variants 0 to 2
 * draw a 22.0f chevron_left, variant 5 draws an 18.0f open_in_new, and 3, 4 or any other value
 * draw a 20.0f chevron_right. Every branch runs the same execute-or-skip check on the flag
 * argument before drawing.
 */
package app.ui

import androidx.compose.runtime.Composer

class SettingsRowIcon(
    val colors: AppColors,
    val variant: Int
) : (Any?, Any?, Any?) -> Any {
    /**
     * p0 is ignored; p1 is the composer and p2 the change flags, which must be a boxed Int or the
     * cast fails.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?): Any {
        val variant = this.variant
        val composer: Composer = p1 as Composer
        val intValue = (p2 as Int)
        when (variant) {
            0, 1, 2 -> {
                // With flags 16, the second argument is false because 16 and 17 is 16. With flags
                // 17 or 0 it is true, and the low bit is passed as the first argument.
                if (composer.shouldExecute((intValue and 17) != 16, intValue and 1)) {
                    ButtonIcons.icon(
                        "chevron_left",
                        null,
                        22.0f,
                        colors.textMuted,
                        false,
                        null,
                        composer,
                        390,
                        50
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            // Variants 3 and 4 draw exactly what the else branch draws, so their output does not
            // depend on this case existing.
            3, 4 -> {
                if (composer.shouldExecute((intValue and 17) != 16, intValue and 1)) {
                    ButtonIcons.icon(
                        "chevron_right",
                        null,
                        20.0f,
                        colors.textMuted,
                        false,
                        null,
                        composer,
                        390,
                        50
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            5 -> {
                if (composer.shouldExecute((intValue and 17) != 16, intValue and 1)) {
                    ButtonIcons.icon(
                        "open_in_new",
                        null,
                        18.0f,
                        colors.textMuted,
                        false,
                        null,
                        composer,
                        390,
                        50
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                // Any variant outside 0 to 5, negatives included, lands here.
                if (composer.shouldExecute((intValue and 17) != 16, intValue and 1)) {
                    ButtonIcons.icon(
                        "chevron_right",
                        null,
                        20.0f,
                        colors.textMuted,
                        false,
                        null,
                        composer,
                        390,
                        50
                    )
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
