/*
 * What the chat settings cards (CardGroupContent2's folder and pin rows, ChatRuleCardContent's
 * auto-delete and paste rows) call: the rows' click actions, which hand the card's callback the
 * row's key, the rows' trailing chevron, the row (AppBooleanSetting is SettingsRow in the compiled
 * form), and the auto-delete summary and options.
 */
package app.ui

import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp
import app.filter.VisualEffect

/** The folder row's click: the card's callback hears "category". */
class ValueCallbackAction(val onClick: (Any?) -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() = onClick("category")
}

/** The pin row's click: the card's callback hears "pin". */
class ValueCallbackInvoker(val onClick: (Any?) -> Unit, val kind: Int) : () -> Unit {
    override fun invoke() = onClick("pin")
}

private val chevronRef: @Composable (AppColors) -> Unit = ::RowChevron

@Composable
private fun RowChevron(colors: AppColors) = AppIcon("chevron_right", size = 20.dp, tint = colors.textMuted)

/** A card row's trailing chevron. */
class ContentLambda2(val colors: AppColors, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? {
        (chevronRef as (AppColors, Composer, Int) -> Unit)(colors, composer as Composer, 0)
        return Unit
    }
}

/** SettingsRow as compiled code calls it, with the caller's composer. */
fun AppBooleanSetting(
    icon: String?, title: String, value: String?, subtitle: String?, showDivider: Boolean, iconTint: Long, titleColor: Long, subtitleColor: Long,
    modifier: androidx.compose.ui.Modifier?, showChevron: Boolean, onClick: () -> Unit, trailing: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
) = row(icon, title, value, subtitle, showDivider, iconTint, titleColor, subtitleColor, modifier, showChevron, onClick, trailing, composer, changed, changed1)

@Composable
fun SettingsClickItem(icon: String?, title: String, subtitle: String? = null, onClick: () -> Unit, trailing: @Composable () -> Unit) =
    SettingsRow(icon, title, subtitle = subtitle, onClick = onClick, trailing = trailing)

/** The auto-delete row's state: on or off. */
@Composable
fun AutoDeleteSummary(strings: AppStrings, rule: VisualEffect, colors: ColorScheme) =
    Text(if (rule.autoDelete) strings.lockOnSubtitle else strings.lockOffSubtitle, style = textStyle(13, color = colors.primary))

/** The auto-delete sheet's switch; a change closes the sheet. */
@Composable
fun AutoDeleteOptions(strings: AppStrings, rule: VisualEffect, onChange: (Boolean) -> Unit, sheet: MutableState<Boolean>) =
    ToggleRow("auto_delete", strings.autoDeleteTitle, rule.autoDelete, { onChange(it); sheet.value = false }, strings.autoDeleteSubtitle)
