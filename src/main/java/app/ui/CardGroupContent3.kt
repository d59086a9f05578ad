/*
 * Provides card group content whose invoke casts its three arguments to a scope, composer and flag
 * int, then uses kind to draw one of two settings rows. Each row reads its strings and accent
 * color, reuses a click callback cached in the composer until channel changes, and hands it to
 * SettingsRows.settingsRow.
 */
package app.ui

import androidx.compose.runtime.Composer
import app.layout.CardGroupScope

/**
 * Card group content that draws either the "notifications_off" row (kind 0)
 * or the "sms" row (any other kind).
 */
internal class CardGroupContent3(
    private val kind: Int,
    private val settings: AppStrings,
    private val state: AccentPalette,
    private val channel: Tag,
) : (Any?, Any?, Any?) -> Any {
    /**
     * The casts throw ClassCastException if a caller passes other argument types; the result is
     * always Unit.
     */
    override fun invoke(arg0: Any?, arg1: Any?, arg2: Any?): Any {
        when (kind) {
            0 -> notificationsOffRow(arg0 as CardGroupScope, (arg1 as Composer), (arg2 as Int))
            else -> smsRow(arg0 as CardGroupScope, (arg1 as Composer), (arg2 as Int))
        }
        return Unit
    }

    private fun notificationsOffRow(composer0: CardGroupScope, composer: Composer, p: Int) {
        var p0: Int = p
        // When shouldExecute returns false, skipToGroupEnd is called and nothing is drawn or
        // remembered in this call.
        if (!composer.shouldExecute(p0 and 17 != 16, p0 and 1)) {
            composer.skipToGroupEnd()
            return
        }
        val s = settings.notificationsOffLabel
        val color = state.danger
        val changed = composer.changed(channel)
        var dest = composer.rememberedValue()
        // Remember the click handler until the channel changes
        if (changed || (dest == Composer.Empty)) {
            // This row builds its ErrorCode with 4 while the SMS row uses 3, so the two handlers
            // differ only in that integer.
            var onClick = ErrorCode(channel, 4)
            composer.updateRememberedValue((onClick as () -> Unit))
            dest = onClick
        }
        SettingsRows.settingsRow(("notifications_off"), (s), null, null, false, color, 0L, 0L, null, (false), (((dest as () -> Unit))), null, (composer), (6), (0), (3036))
    }

    private fun smsRow(composer0: CardGroupScope, composer: Composer, p: Int) {
        var p0: Int = p
        if (!composer.shouldExecute(p0 and 17 != 16, p0 and 1)) {
            composer.skipToGroupEnd()
            return
        }
        val smsLabel = settings.smsLabel
        val smsSummary = settings.smsSummary
        val color = state.danger
        val changed = composer.changed(channel)
        var dest = composer.rememberedValue()
        // Remember the click handler until the channel changes
        if (changed || (dest == Composer.Empty)) {
            var onClick = ErrorCode(channel, 3)
            composer.updateRememberedValue((onClick as () -> Unit))
            dest = onClick
        }
        // Unlike the notifications-off row, the summary slot gets smsSummary instead of null.
        SettingsRows.settingsRow(("sms"), (smsLabel), null, (smsSummary), false, color, 0L, 0L, null, (false), (((dest as () -> Unit))), null, (composer), (6), (0), (3028))
    }
}
