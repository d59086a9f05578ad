/*
 * Turns one boolean into an update function picked by an integer mode. Most modes return a copy of
 * a SettingsState or ChatSettings with one field set from enabled. Mode 1 instead changes a
 * graphics layer's alpha in place and returns Unit. Mode 6 maps epoch milliseconds to a year and
 * month pair.
 */
package app.ui

import androidx.compose.ui.graphics.GraphicsLayerScope
import app.common.toJalali
import app.filter.ChatSettings
import app.filter.SettingsState
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId

/** Applies the update selected by [mode] to the value it is invoked with, using [enabled] as the new flag. */
class FlagTransform(
    val enabled: Boolean,
    val mode: Int,
) : (Any?) -> Any? {
    /**
     * Every branch casts the argument to the type that branch expects without checking it first,
     * so passing a state of the wrong type throws ClassCastException rather than returning null.
     */
    override fun invoke(state: Any?): Any? =
        when (mode) {
            0 -> (state as SettingsState).copy(requireConfirmBeforeExit = enabled)
            1 -> {
                (state as GraphicsLayerScope).alpha = if (enabled) 0.5f else 1f
                Unit
            }
            2 -> (state as SettingsState).copy(isSearchHistoryButtonEnabled = enabled)
            // Modes 3 to 5 store the negation of enabled (the chat menu's archive, mute and pin
            // toggles pass the current value), while modes 24 to 26 write the same three fields as given.
            3 -> (state as ChatSettings).copy(archived = !enabled)
            4 -> (state as ChatSettings).copy(
                muted = !enabled
            )
            5 -> (state as ChatSettings).copy(pinned = !enabled)
            6 -> {
                // (year, month) of the given epoch millis, in the Jalali calendar when enabled
                val date: LocalDate = Instant.ofEpochMilli(state as Long).atZone(ZoneId.systemDefault()).toLocalDate()
                if (enabled) {
                    val j = date.toJalali()
                    (j.year to j.month)
                } else {
                    (date.year to date.monthValue)
                }
            }
            7 -> (state as SettingsState).copy(
                shakeToToggleRecording = enabled,
            )
            8 -> (state as SettingsState).copy(
                enableRollingLogs = enabled,
            )
            9 -> (state as SettingsState).copy(
                enableStorageAccessFramework = enabled,
            )
            10 -> (state as SettingsState).copy(
                onboardingSeen = enabled,
            )
            11 -> (state as SettingsState).copy(showLastSynced = enabled)
            12 -> (state as SettingsState).copy(requireKeyPinConfirm = enabled)
            13 -> (state as SettingsState).copy(requireConfirmBeforeDelete = enabled)
            14 -> (state as SettingsState).copy(
                showCompose = enabled,
            )
            15 -> (state as SettingsState).copy(
                autoSyncOnOpen = enabled,
            )
            16 -> (state as SettingsState).copy(advancedSearch = enabled)
            17 -> (state as SettingsState).copy(soundAlerts = enabled)
            18 -> (state as SettingsState).copy(shakeToToggleRecording = enabled)
            19 -> (state as SettingsState).copy(
                secureScreen =
                    enabled,
            )
            20 -> (state as SettingsState).copy(onboardingSeen = enabled)
            21 -> (state as SettingsState).copy(startOnBoot = enabled)
            22 -> (state as SettingsState).copy(autoBackupOnUnlock = enabled)
            23 -> (state as SettingsState).copy(voiceNotesEnabled = enabled)
            24 -> (state as ChatSettings).copy(archived = enabled)
            25 -> (state as ChatSettings).copy(muted = enabled)
            26 -> (state as ChatSettings).copy(
                pinned =
                    enabled,
            )
            27 -> (state as SettingsState).copy(
                autoExportDaily = enabled,
            )
            // Mode 28 is the last explicit case, so any other value, including a negative one or
            // one above 28, falls to the else branch, which sets disablePersistence.
            28 -> (state as SettingsState).copy(privateNotifications = enabled)
            else -> (state as SettingsState).copy(
                disablePersistence =
                    enabled,
            )
        }
}
