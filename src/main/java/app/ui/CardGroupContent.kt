/*
 * Emits toggle rows for a settings card: mode 0 draws a single pin row, and any other mode draws
 * copy, vibration and lock rows in that order. Every row uses the same onToggle but wraps it in
 * its own ToggleHandler, told apart by an integer code. A new handler is built and remembered
 * only when changed reports a change for onToggle or rememberedValue returns Composer.Empty; otherwise
 * the remembered value is used.
 */
package app.ui

import app.callbacks.ToggleHandler
import app.filter.SettingsState
import app.layout.CardGroupScope
import androidx.compose.runtime.Composer

class CardGroupContent(
    private val item: AppStrings,
    private val settings: SettingsState,
    private val onToggle: (Any?) -> Unit,
    private val mode: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scopeValue: Any?, composerValue: Any?, changedValue: Any?) {
        val scope = scopeValue as CardGroupScope
        val composer = composerValue as Composer
        // changedValue must be an Int; only bits 0 and 4 are inspected here.
        val flags = changedValue as Int

        when (mode) {
            0 -> {
                // The second argument is false only when bits 0 and 4 read exactly 0b10000: flags
                // 16 gives false, while flags 17 or 0 gives true.
                if (composer.shouldExecute((flags and 0b10001) != 0b10000, flags and 1)) {
                    val strings = item
                    val pinTitle = strings.pinTitle
                  val pinEnabled = settings.highPriorityCodes
                   val toggle = onToggle
                   val toggleChanged = composer.changed(toggle)
                    var pinCallback = composer.rememberedValue()
                    if (toggleChanged || pinCallback == Composer.Empty)
                    {
                        // Code 8 identifies the pin row; the other branch uses 5, 6 and 7.
                        pinCallback = ToggleHandler(toggle,8)
                        composer.updateRememberedValue(pinCallback)
                    }
                    ActionBar.ToggleRow("pin",pinTitle,pinEnabled,pinCallback as (Any?) -> Unit, strings.pinSubtitle, rippleState = false, false, composer, 0b110, 0b1100000)
                } else {
                    // When shouldExecute returns false, no row is emitted.
                    composer.skipToGroupEnd()
                }
            }
            else -> {
                if (composer.shouldExecute((flags and 0b10001) != 0b10000, flags and 1)) {
                    val strings = item
                      val copyTitle = strings.copyTitle
                    val copyEnabled = settings.autoCopy
                   val toggle = onToggle
                    val toggleChanged = composer.changed(toggle)
                    var copyCallback = composer.rememberedValue()
                    if (toggleChanged || copyCallback == Composer.Empty)
                    {
                        copyCallback = ToggleHandler(toggle,5)
                        composer.updateRememberedValue(copyCallback)
                    }

                      ActionBar.ToggleRow("content_copy", copyTitle, copyEnabled, copyCallback as (Any?) -> Unit,  strings.copySubtitle, rippleState = false, false, composer, 0b110, 0b1010000)

                     val vibrationTitle = strings.vibrationTitle
                     val vibrationEnabled = settings.codeSpotlightLoud
                       // Each row repeats the changed/rememberedValue check with the same onToggle, so the
                       // three handlers are rebuilt or reused independently.
                       val vibrationChanged = composer.changed(toggle)
                    var vibrationCallback = composer.rememberedValue()
                    if (vibrationChanged || vibrationCallback == Composer.Empty)
                    {
                        vibrationCallback = ToggleHandler(toggle,6)
                        composer.updateRememberedValue(vibrationCallback)
                    }
                     // Unlike the copy row, the vibration row passes no subtitle and sets
                     // rippleState; the lock row also sets rippleState but keeps its subtitle.
                     ActionBar.ToggleRow("vibration", vibrationTitle, vibrationEnabled, vibrationCallback as (Any?) -> Unit, null, rippleState = true, false, composer, 0b110000000000000110, 0b1010000)

                      val lockTitle = strings.lockTitle
                    val lockEnabled = settings.lockedScreenPopup
                     val lockChanged = composer.changed(toggle)
                    var lockCallback = composer.rememberedValue()
                    if (lockChanged || lockCallback == Composer.Empty)
                    {
                        lockCallback = ToggleHandler(toggle,7)
                        composer.updateRememberedValue(lockCallback)
                    }

                    ActionBar.ToggleRow("lock",lockTitle,lockEnabled,lockCallback as (Any?) -> Unit,strings.lockSubtitle , rippleState = true, false, composer, 0b110000000000000110, 0b1000000)
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
    }

}
