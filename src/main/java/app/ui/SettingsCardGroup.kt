/*
 * Draws one settings card as a sequence of ActionBar.settingsRow calls. Each row gets a
 * SettingsClick built from onAction plus a fixed integer code: 9, 10 and 11 on the appearance
 * card, and 5, 6 and 7 on the security card. Subtitles that show state are read from settingsState
 * every time c runs, so they follow the current SettingsState. Every row follows the same order:
 * read the strings, fetch or build the click object, then emit the row.
 */
package app.ui

import app.filter.Language as AppLanguage
import app.filter.CalendarType
import app.filter.NumeralScript as DigitStyle
import app.filter.SettingsState
import androidx.compose.runtime.Composer
import androidx.compose.runtime.State

// Mode 0 draws the appearance card (palette, notifications, language); any other mode draws the security card.
class SettingsCardGroup(
    val strings: UiStrings,
    val onAction: (Any?) -> Any?,
    val settingsState: State<Any?>,
    val mode: Int,
) : (Any?, Any?, Any?) -> Any? {
    /**
     * The first argument is ignored, the second is cast to the composer and the third to the int
     * named changed; both branches return Unit.
     */
    override fun invoke(o: Any?, o1: Any?, o2: Any?): Any? {
        when (mode) {
            0 -> {
                val composer = o1 as Composer
                val changed = o2 as Int
                // shouldExecute receives bit 0 of changed and a flag that is false only when bits 0 and 4
                // together equal exactly 16: changed = 16 gives false, and changed = 17 or 1 gives
                // true. When shouldExecute returns false, the else branch calls skipToGroupEnd and no row is emitted.
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val strings = this.strings
                    val paletteTitle = strings.paletteTitle
                    val paletteSubtitle = strings.paletteSubtitle
                    val onAction = this.onAction
                    val paletteChanged = composer.changed(onAction)
                    var paletteClick = composer.rememberedValue()
                    val empty = Composer.Empty
                    // A new SettingsClick is built and handed to updateRememberedValue only when changed reports onAction
                    // as changed or rememberedValue returns the value Composer.Empty. Otherwise the object from rememberedValue is
                    // reused, so the row keeps the same click instance. Every row below repeats
                    // this pattern with its own code.
                    if (paletteChanged || paletteClick === empty) {
                        paletteClick = SettingsClick(onAction, 9)
                        composer.updateRememberedValue(paletteClick)
                    }
                    // Only this first row passes false as the fifth argument, with 6 and 3060 as
                    // the trailing ints; the later rows pass true with 24582 and 3044.
                    ActionBar.settingsRow("palette", paletteTitle, null, paletteSubtitle, false, 0L, 0L, 0L, null, false, paletteClick as () -> Any?, null, composer, 6, 0, 3060)
                    val notificationsTitle = strings.notificationsTitle
                    val notificationsSubtitle = strings.notificationsSubtitle
                    val notificationsChanged = composer.changed(onAction)
                    var notificationsClick = composer.rememberedValue()
                    if (notificationsChanged || notificationsClick === empty) {
                        notificationsClick = SettingsClick(onAction, 10)
                        composer.updateRememberedValue(notificationsClick)
                    }
                    ActionBar.settingsRow("notifications", notificationsTitle, null, notificationsSubtitle, true, 0L, 0L, 0L, null, false, notificationsClick as () -> Any?, null, composer, 24582, 0, 3044)
                    // In mode 0, startReplaceGroup is called with 204180854 before the language row and endReplaceGroup()
                    // after it. The two calls enclose every settingsState read in this branch, so
                    // rows added between them fall inside the same pair.
                    composer.startReplaceGroup(204180854)
                    val languageTitle = strings.languageTitle
                    val settingsState = this.settingsState
                    // Each of the three choices compares one SettingsState field with a single
                    // value, and any other language, calendar or digit style takes the Other
                    // string.
                    val languageName = if ((settingsState.value as SettingsState).language == AppLanguage.FA) {
                        strings.languageNamePersian
                    } else {
                        strings.languageNameOther
                    }
                    val calendarName = if ((settingsState.value as SettingsState).calendar == CalendarType.JALALI) {
                        strings.calendarJalali
                    } else {
                        strings.calendarOther
                    }
                    val digitsName = if ((settingsState.value as SettingsState).numeralScript == DigitStyle.PERSIAN) {
                        strings.digitsPersian
                    } else {
                        strings.digitsOther
                    }
                    // Joins the three names with a spaced middle dot, so names A, B and C give "A
                    // · B · C".
                    val languageSubtitle = languageName + " \u00b7 " + calendarName + " \u00b7 " + digitsName
                    val languageChanged = composer.changed(onAction)
                    var languageClick = composer.rememberedValue()
                    if (languageChanged || languageClick === empty) {
                        languageClick = SettingsClick(onAction, 11)
                        composer.updateRememberedValue(languageClick)
                    }
                    ActionBar.settingsRow("translate", languageTitle, null, languageSubtitle, true, 0L, 0L, 0L, null, false, languageClick as () -> Any?, null, composer, 24582, 0, 3044)
                    composer.endReplaceGroup()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
            else -> {
                val composer = o1 as Composer
                val changed = o2 as Int
                if (composer.shouldExecute((changed and 0x11) != 16, changed and 1)) {
                    val strings = this.strings
                    val shieldTitle = strings.shieldTitle
                    val settingsState = this.settingsState
                    // The shield and lock subtitles switch between their on and off strings using
                    // the current securityEnabled and lockEnabled flags; the backup subtitle is
                    // fixed.
                    val shieldSubtitle = if ((settingsState.value as SettingsState).securityEnabled) strings.shieldOnSubtitle else strings.shieldOffSubtitle
                    val onAction = this.onAction
                    val shieldChanged = composer.changed(onAction)
                    var shieldClick = composer.rememberedValue()
                    val empty = Composer.Empty
                    if (shieldChanged || shieldClick === empty) {
                        shieldClick = SettingsClick(onAction, 5)
                        composer.updateRememberedValue(shieldClick)
                    }
                    ActionBar.settingsRow("shield", shieldTitle, null, shieldSubtitle, false, 0L, 0L, 0L, null, false, shieldClick as () -> Any?, null, composer, 6, 0, 3060)
                    val lockTitle = strings.lockTitle
                    val lockSubtitle = if ((settingsState.value as SettingsState).lockEnabled) strings.lockOnSubtitle else strings.lockOffSubtitle
                    val lockChanged = composer.changed(onAction)
                    var lockClick = composer.rememberedValue()
                    if (lockChanged || lockClick === empty) {
                        lockClick = SettingsClick(onAction, 6)
                        composer.updateRememberedValue(lockClick)
                    }
                    ActionBar.settingsRow("lock", lockTitle, null, lockSubtitle, true, 0L, 0L, 0L, null, false, lockClick as () -> Any?, null, composer, 24582, 0, 3044)
                    val backupTitle = strings.backupTitle
                    val backupSubtitle = strings.backupSubtitle
                    val backupChanged = composer.changed(onAction)
                    var backupClick = composer.rememberedValue()
                    if (backupChanged || backupClick === empty) {
                        backupClick = SettingsClick(onAction, 7)
                        composer.updateRememberedValue(backupClick)
                    }
                    ActionBar.settingsRow("backup", backupTitle, null, backupSubtitle, true, 0L, 0L, 0L, null, false, backupClick as () -> Any?, null, composer, 24582, 0, 3044)
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
