/*
 * The pieces of the chat's overflow menu (ConversationMenuContent) that it builds by name: the
 * counter entry (the reminder, with the count of messages waiting to send) and the choice entry
 * (encrypted chat, its icon and mark by MenuChoice), and the entry actions that close the menu first.
 */
package app.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import app.model.MenuChoice

private val labelRef: @Composable (String) -> Unit = ::MenuText
private val iconRef: @Composable (String, Any?) -> Unit = ::MenuSymbol

@Composable
private fun MenuText(text: String) = Text(text)

@Composable
private fun MenuSymbol(name: String, tint: Any?) = AppIcon(name, size = 20.dp, tint = tint)

private fun text(text: String, composer: Composer) = (labelRef as (String, Composer, Int) -> Unit)(text, composer, 0)
private fun icon(name: String, tint: Any?, composer: Composer) = (iconRef as (String, Any?, Composer, Int) -> Unit)(name, tint, composer, 0)

/** An entry's label: kind 2 the counter entry (reminder), kind 3 the choice entry (encrypted chat). */
class MenuLabel(val strings: AppStrings, val colors: ColorScheme, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        text(if (kind == 2) strings.reminderTitle else strings.encryptedChat, composer as Composer)
        return Unit
    }
}

/** The counter entry's icon. */
class MenuIcon(val colors: ColorScheme, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        icon("alarm", colors.primary, composer as Composer)
        return Unit
    }
}

/** Closes the menu, then runs the entry's job. */
class MenuAction(val onDismiss: () -> Any?, val onClick: () -> Any?, val index: Int) : () -> Any? {
    /** The top bar's overflow (ToolbarMenuContent): kind 5 opens the menu, kind 6 closes it. */
    constructor(expanded: MutableState<Boolean>, kind: Int) : this({ expanded.value = false }, { expanded.value = kind == 5 }, kind)

    override fun invoke(): Any? {
        onDismiss()
        return onClick()
    }
}

/** The counter entry's trailing count (none at 0). */
fun menuCount(count: Int, formatter: DateFormatter, colors: ColorScheme, composer: Composer) {
    if (count > 0) text(formatter.localizeNumber(count), composer)
}

/** The choice entry's icon: open lock, waiting, or closed lock. */
fun menuChoiceIcon(choice: MenuChoice, colors: AppColors, composer: Composer) =
    icon(when (choice) { MenuChoice.OFF -> "lock_open"; MenuChoice.WAITING -> "hourglass_top"; MenuChoice.ON -> "lock" }, colors.iconTint, composer)

/** The choice entry's trailing mark: a check while on, the invitation while waiting. */
fun menuChoiceMark(choice: MenuChoice, strings: AppStrings, colors: AppColors, composer: Composer) {
    if (choice == MenuChoice.ON) icon("check", colors.accent, composer)
    else if (choice == MenuChoice.WAITING) icon("schedule", colors.mutedText, composer)
}
