/*
 * The pieces of the top bar's overflow menu (ToolbarMenuContent) that it builds by name, written
 * from it since they stood nowhere: the entries' labels and icons, and the handlers that open and
 * close the menu. The first entry opens the settings through the caller's navigate callback; the
 * second, shown while the list has items, starts selecting.
 */
package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.unit.dp

private val toolbarLabelRef: @Composable (String, Any?) -> Unit = ::ToolbarMenuLabel
private val toolbarIconRef: @Composable (String, Any?) -> Unit = ::ToolbarMenuIcon

@Composable
private fun ToolbarMenuLabel(text: String, color: Any?) = Text(text, color = color.toColor())

@Composable
private fun ToolbarMenuIcon(name: String, tint: Any?) = AppIcon(name, size = 20.dp, tint = tint)

private fun label(text: String, color: Any?, composer: Any?) = (toolbarLabelRef as (String, Any?, Composer, Int) -> Unit)(text, color, composer as Composer, 0)

/** The first entry's label. */
class StringsLabel(val strings: AppStrings, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = label(strings.settingsTitle, null, composer)
}

/** The second entry's label, in the accent colour. */
class StringsPaletteLabel(val strings: AppStrings, val palette: AccentPalette, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? = label(strings.checklist, palette.accent, composer)
}

/** An entry's icon: kind 1 settings, kind 2 the selection check. */
class PaletteIcon(val palette: AccentPalette, val kind: Int) : (Any?, Any?) -> Any? {
    override fun invoke(composer: Any?, changed: Any?): Any? =
        (toolbarIconRef as (String, Any?, Composer, Int) -> Unit)(if (kind == 1) "settings" else "check_circle", if (kind == 1) palette.iconTint else palette.accent, composer as Composer, 0)
}

/** Closes the menu, then opens the settings. */
class CallbackAction(val onNavigate: (Any?) -> Unit, val expanded: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        onNavigate("settings")
    }
}

/** Closes the menu and starts selecting. */
class StatePairAction(val expanded: MutableState<Boolean>, val selection: MutableState<Boolean>, val kind: Int) : () -> Unit {
    override fun invoke() {
        expanded.value = false
        selection.value = true
    }
}
