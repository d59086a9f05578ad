/*
 * Returns an updated copy of a state object with the field chosen by mode set from flag. Modes
 * 0–16 need a SettingsState, 17 a Message and 18 a nullable Message, and any other mode forwards
 * to an external call and returns Unit. An input of the wrong runtime type makes the cast throw
 * ClassCastException.
 */
package app.ui

import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.selected
import app.filter.Message
import app.filter.MessageStatus
import app.filter.SettingsState
import kotlin.Unit

// Lambdas that update a single field of a settings or message state from [flag], selected by [mode].
class FlagStateUpdater(
    val flag: Boolean,
    val mode: Int
) : (Any?) -> Any? {
    /**
     * Because of the else branch, an unknown mode never fails to match and falls into the last
     * branch.
     */
    override fun invoke(value: Any?): Any? = when (mode) {
        0 -> {
            // Unlike the other settings modes, this one stores the negation: flag true yields
            // importBlockReddit false.
            val s = value as SettingsState; s.copy(importBlockReddit = !flag)
        }
        1 -> {
            val s = value as SettingsState; s.copy(importHideFirewallAfterSetup = flag)
        }
        2 -> {
            val s = value as SettingsState; s.copy(importDnsPrivacyHardening = flag)
        }
        3 -> {
            val s = value as SettingsState; s.copy(importBlockShopifyTracking = flag)
        }
        4 -> {
            // The Boolean maps to an Int field, so true gives 5 and false gives 0.
            val s = value as SettingsState; s.copy(importConnectionIsolation = if (flag) 5 else 0)
        }
        5 -> {
            val s = value as SettingsState; s.copy(importWallpaperSync = flag)
        }
        6 -> {
            val s = value as SettingsState; s.copy(importWalletComeback = flag)
        }
        7 -> {
            val s = value as SettingsState; s.copy(importRetentionPolicy = flag)
        }
        8 -> {
            val s = value as SettingsState; s.copy(importReloadUiDeliveryState = flag)
        }
        9 -> {
            val s = value as SettingsState; s.copy(importNetflixNoshieldHosts = flag)
        }
        10 -> {
            val s = value as SettingsState; s.copy(importWalBase = flag)
        }
        11 -> {
            val s = value as SettingsState; s.copy(importPiratePattern = flag)
        }
        12 -> {
            val s = value as SettingsState; s.copy(importBlockYahooCookieMgmt = flag)
        }
        13 -> {
            val s = value as SettingsState; s.copy(importFirewallLegacyScheme = flag)
        }
        14 -> {
            val s = value as SettingsState; s.copy(importPushRouteDecision = flag)
        }
        15 -> {
            val s = value as SettingsState; s.copy(importNetflixAnodyneHosts = flag)
        }
        16 -> {
            val s = value as SettingsState; s.copy(importBeReboundFirewallDisabled = flag)
        }
        17 -> {
            // True gives SENT and false gives FAILED, and copy keeps every other Message field.
            val m = value as Message; m.copy(status = if (flag) MessageStatus.SENT else MessageStatus.FAILED)
        }
        18 -> {
            // When flag is true, a null Message throws NullPointerException and a non-null one
            // yields false. When flag is false, the value is never inspected and true is returned.
            val m = value as Message?; if (flag) { m!!; false } else true
        }
        else -> {
            (value as SemanticsPropertyReceiver).selected = flag; Unit
        }
    }
}
