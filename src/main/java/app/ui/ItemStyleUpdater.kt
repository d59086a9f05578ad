/*
 * Returns a copy of a SettingsState with one field replaced by value truncated to Int: size for
 * variant 0, spacing for any other variant.
 */
package app.ui

import app.filter.SettingsState

class ItemStyleUpdater(
    val value: Float,
    val variant: Int
) : (Any?) -> Any {
    override operator fun invoke(p0: Any?): Any {
        when (variant) {
            0 -> {
                val it = (p0 as SettingsState)
                // toInt truncates toward zero, so 14.9f becomes 14.
                val updated = it.copy(size = value.toInt())
                return updated
            }
            else -> {
                val it = (p0 as SettingsState)
                val updated = it.copy(spacing = value.toInt())
                return updated
            }
        }
    }
}
