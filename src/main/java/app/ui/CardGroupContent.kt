/*
 * Emits toggle rows for a settings card: mode 0 draws a single pin row, and any other mode draws
 * copy, vibration and lock rows in that order. Every row uses the same onToggle but wraps it in
 * its own ToggleHandler, told apart by an integer code. A new handler is built and passed to k0
 * only when f reports a change for onToggle or O returns b1.n_2.a; otherwise the value O returned
 * is used.
 */
package app.ui

import app.callbacks.ToggleHandler
import app.filter.SettingsState
import app.layout.CardGroupScope

class CardGroupContent(
    private val item: AppStrings,
    private val settings: SettingsState,
    private val onToggle: (Any?) -> Unit,
    private val mode: Int,
) : (Any?, Any?, Any?) -> Unit {
    override fun invoke(scopeValue: Any?, composerValue: Any?, changedValue: Any?) {
        val scope = scopeValue as CardGroupScope
        val composer = composerValue as b1.u_2
        // changedValue must be an Int; only bits 0 and 4 are inspected here.
        val flags = changedValue as Int

        when (mode) {
            0 -> {
                // The second argument is false only when bits 0 and 4 read exactly 0b10000: flags
                // 16 gives false, while flags 17 or 0 gives true.
                if (composer.R(flags and 1, (flags and 0b10001) != 0b10000)) {
                    val strings = item
                    val pinTitle = strings.pinTitle
                  val pinEnabled = settings.pinEnabled
                   val toggle = onToggle
                   val toggleChanged = composer.f(toggle)
                    var pinCallback = composer.O()
                    if (toggleChanged || pinCallback == b1.n_2.a)
                    {
                        // Code 8 identifies the pin row; the other branch uses 5, 6 and 7.
                        pinCallback = ToggleHandler(toggle,8)
                        composer.k0(pinCallback)
                    }
                    ActionBar.ToggleRow("pin",pinTitle,pinEnabled,pinCallback as (Any?) -> Unit, strings.pinSubtitle, rippleState = false, false, composer, 0b110, 0b1100000)
                } else {
                    // When R returns false, no row is emitted.
                    composer.U()
                }
            }
            else -> {
                if (composer.R(flags and 1, (flags and 0b10001) != 0b10000)) {
                    val strings = item
                      val copyTitle = strings.copyTitle
                    val copyEnabled = settings.copyEnabled
                   val toggle = onToggle
                    val toggleChanged = composer.f(toggle)
                    var copyCallback = composer.O()
                    if (toggleChanged || copyCallback == b1.n_2.a)
                    {
                        copyCallback = ToggleHandler(toggle,5)
                        composer.k0(copyCallback)
                    }

                      ActionBar.ToggleRow("content_copy", copyTitle, copyEnabled, copyCallback as (Any?) -> Unit,  strings.copySubtitle, rippleState = false, false, composer, 0b110, 0b1010000)

                     val vibrationTitle = strings.vibrationTitle
                     val vibrationEnabled = settings.vibrationEnabled
                       // Each row repeats the f, O and k0 check with the same onToggle, so the
                       // three handlers are rebuilt or reused independently.
                       val vibrationChanged = composer.f(toggle)
                    var vibrationCallback = composer.O()
                    if (vibrationChanged || vibrationCallback == b1.n_2.a)
                    {
                        vibrationCallback = ToggleHandler(toggle,6)
                        composer.k0(vibrationCallback)
                    }
                     // Unlike the copy row, the vibration row passes no subtitle and sets
                     // rippleState; the lock row also sets rippleState but keeps its subtitle.
                     ActionBar.ToggleRow("vibration", vibrationTitle, vibrationEnabled, vibrationCallback as (Any?) -> Unit, null, rippleState = true, false, composer, 0b110000000000000110, 0b1010000)

                      val lockTitle = strings.lockTitle
                    val lockEnabled = settings.lockEnabled
                     val lockChanged = composer.f(toggle)
                    var lockCallback = composer.O()
                    if (lockChanged || lockCallback == b1.n_2.a)
                    {
                        lockCallback = ToggleHandler(toggle,7)
                        composer.k0(lockCallback)
                    }

                    ActionBar.ToggleRow("lock",lockTitle,lockEnabled,lockCallback as (Any?) -> Unit,strings.lockSubtitle , rippleState = true, false, composer, 0b110000000000000110, 0b1000000)
                } else {
                    composer.U()
                }
            }
        }
    }

}
