/*
 * Updates one SettingsState field, chosen by listName, by copying the state with the entry
 * values[manager] in that field.
 */
package app.ui

import app.filter.MediaDownloadPolicy
import app.filter.SettingsState

class SettingsUpdater(values: List<*>, manager: Int, listName: Int) : (Any?) -> Any? {
    @JvmField
    val listName: Int = listName

    @JvmField
    val values: List<*> = values

    @JvmField
    val manager: Int = manager

    // Copies the state with the field picked by listName set to values[manager]
    override fun invoke(current: Any?): Any? {
        // listName values 0, 1 and 2 pick cloudProviderLabel, recentCutoffPolicy and
        // accentPaletteIndex, and any other value sets optionIndex. For example, listName 1 with
        // manager 2 stores values[2] as MediaDownloadPolicy. A wrong element type or an
        // out-of-range manager throws an exception.
        return when (listName) {
            0 -> (current as SettingsState).copy(
                cloudProviderLabel = (values[manager] as Number).toInt()
            )
            1 -> (current as SettingsState).copy(
                recentCutoffPolicy = values[manager] as MediaDownloadPolicy
            )
            2 -> (current as SettingsState).copy(
                accentPaletteIndex = (values[manager] as Number).toInt()
            )
            else -> (current as SettingsState).copy(
                optionIndex = (values[manager] as Number).toInt()
            )
        }
    }
}
