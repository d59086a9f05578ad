/*
 * The names under which compiled callers reach the widgets of UiParts.kt: each member forwards to
 * one widget with the caller's composer and changed flags. Defaulted arguments arrive as null or 0
 * and the widgets read those as their defaults, so the defaults masks need no reading, except
 * where a default is true.
 */
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight

object ActionBar {
    /**
     * Forwards every argument except defaults. disabled passes through unchanged, so a caller that
     * passes true disables the button whatever the mask holds.
     */
    @JvmStatic fun iconButton(icon: String, onClick: Function0<*>, desc: String?, modifier: Modifier?, tint: Any?, size: Number, filled: Boolean, background: Any?, disabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        iconButton(icon, onClick, desc, modifier, tint, size, filled, background, disabled, composer, changed)

    /**
     * Makes the same iconButton call as the lowercase member above, under the capitalised name.
     */
    @JvmStatic fun IconButton(icon: String, onClick: Function0<*>, desc: String?, modifier: Modifier?, tint: Any?, size: Number, filled: Boolean, background: Any?, disabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        iconButton(icon, onClick, desc, modifier, tint, size, filled, background, disabled, composer, changed)

    /**
     * IconAction is one more name for the same iconButton forward.
     */
    @JvmStatic fun IconAction(icon: String, onClick: Function0<*>, desc: String?, modifier: Modifier?, tint: Any?, size: Number, filled: Boolean, background: Any?, disabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        iconButton(icon, onClick, desc, modifier, tint, size, filled, background, disabled, composer, changed)

    /**
     * ActionButton is one more name for the same iconButton forward.
     */
    @JvmStatic fun ActionButton(icon: String, onClick: Function0<*>, desc: String?, modifier: Modifier?, tint: Any?, size: Number, filled: Boolean, background: Any?, disabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        iconButton(icon, onClick, desc, modifier, tint, size, filled, background, disabled, composer, changed)

    /**
     * showSearchAction makes the same iconButton call, with desc and tint possibly null.
     */
    @JvmStatic fun showSearchAction(icon: String, onClick: Function0<*>, desc: String?, modifier: Modifier?, tint: Any?, size: Number, filled: Boolean, background: Any?, disabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        iconButton(icon, onClick, desc, modifier, tint, size, filled, background, disabled, composer, changed)

    /**
     * Forwards the seven bar arguments to topBar. Title, onBack, icon, both colours and actions
     * may each be null and pass through as null.
     */
    @JvmStatic fun TopBar(title: String?, onBack: Function0<*>?, modifier: Modifier?, icon: String?, containerColor: Any?, contentColor: Any?, actions: Any?, composer: Composer, changed: Int, defaults: Int) =
        topBar(title, onBack, modifier, icon, containerColor, contentColor, actions, composer, changed)

    /**
     * HeaderBar builds the same topBar call as TopBar for the same arguments.
     */
    @JvmStatic fun HeaderBar(title: String?, onBack: Function0<*>?, modifier: Modifier?, icon: String?, containerColor: Any?, contentColor: Any?, actions: Any?, composer: Composer, changed: Int, defaults: Int) =
        topBar(title, onBack, modifier, icon, containerColor, contentColor, actions, composer, changed)

    /**
     * content is typed Any and reaches card without a cast, so card alone decides how to invoke
     * it. modifier may be null.
     */
    @JvmStatic fun CardGroup(modifier: Modifier?, content: Any, composer: Composer, changed: Int, defaults: Int) = card(modifier, content, composer, changed)

    /**
     * BarContainer is another name for the same card forward.
     */
    @JvmStatic fun BarContainer(modifier: Modifier?, content: Any, composer: Composer, changed: Int, defaults: Int) = card(modifier, content, composer, changed)

    /**
     * ContentBox is another name for the same card forward.
     */
    @JvmStatic fun ContentBox(modifier: Modifier?, content: Any, composer: Composer, changed: Int, defaults: Int) = card(modifier, content, composer, changed)

    /**
     * subtitle may be null and goes to header after title and modifier.
     */
    @JvmStatic fun SectionHeader(title: String, modifier: Modifier?, subtitle: String?, composer: Composer, changed: Int, defaults: Int) = header(title, modifier, subtitle, composer, changed)

    /**
     * The lowercase sectionHeader makes the same header call as SectionHeader.
     */
    @JvmStatic fun sectionHeader(title: String, modifier: Modifier?, subtitle: String?, composer: Composer, changed: Int, defaults: Int) = header(title, modifier, subtitle, composer, changed)

    /**
     * The twelve row arguments reach row in the same order. Both changed and changed1 are passed
     * on, and only defaults is dropped.
     */
    @JvmStatic fun settingsRow(
        icon: String?, title: String, value: String?, subtitle: String?, showDivider: Boolean, iconTint: Any?, titleColor: Any?, subtitleColor: Any?,
        modifier: Modifier?, showChevron: Boolean, onClick: Function0<*>?, trailing: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = row(icon, title, value, subtitle, showDivider, iconTint, titleColor, subtitleColor, modifier, showChevron, onClick, trailing, composer, changed, changed1)

    /** [rippleState] is the divider above the row. */
    @JvmStatic fun ToggleRow(icon: String?, title: String, checked: Boolean, onCheckedChange: (Boolean) -> Any?, subtitle: String?, rippleState: Boolean, disabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        toggleRow(icon, title, checked, onCheckedChange, subtitle, rippleState, !disabled, null, composer, changed)

    /**
     * Mirrors ToggleRow argument for argument. toggleRow's seventh argument gets !disabled, so
     * disabled = false sends true, and modifier is fixed at null.
     */
    @JvmStatic fun SwitchRow(icon: String?, title: String, checked: Boolean, onCheckedChange: (Boolean) -> Any?, subtitle: String?, showDivider: Boolean, disabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        toggleRow(icon, title, checked, onCheckedChange, subtitle, showDivider, !disabled, null, composer, changed)

    /**
     * Has no icon, subtitle or divider of its own. It passes null, null and false for them, true
     * where the other rows pass !disabled, and its own modifier where they pass null.
     */
    @JvmStatic fun show(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Any?, modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) =
        toggleRow(null, title, checked, onCheckedChange, null, false, true, modifier, composer, changed)

    /**
     * onCheckedChange may be null. checked and danger go to switch unchanged, and defaults is
     * ignored.
     */
    @JvmStatic fun Toggle(checked: Boolean, onCheckedChange: Function1<*, *>?, danger: Boolean, composer: Composer, changed: Int, defaults: Int) = switch(checked, onCheckedChange, danger, composer, changed)

    /**
     * settingsSwitch makes the same switch call as Toggle.
     */
    @JvmStatic fun settingsSwitch(checked: Boolean, onCheckedChange: Function1<*, *>?, danger: Boolean, composer: Composer, changed: Int, defaults: Int) = switch(checked, onCheckedChange, danger, composer, changed)

    /** A switch that only shows [checked]. */
    @JvmStatic fun ToggleItem(checked: Boolean, composer: Composer, changed: Int) = switch(checked, null, false, composer, changed)

    @Composable fun ToggleSwitch(checked: Boolean, onCheckedChange: (Boolean) -> Unit, danger: Boolean) = AppSwitch(checked, onCheckedChange, danger)

    /**
     * Badge, unavailableBadge and Footer all end in the same badge call with modifier, composer
     * and changed.
     */
    @JvmStatic fun Badge(modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) = badge(modifier, composer, changed)

    /**
     * unavailableBadge makes the same badge call as Badge.
     */
    @JvmStatic fun unavailableBadge(modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) = badge(modifier, composer, changed)

    /**
     * The seven content arguments reach empty in order. message, actionLabel, actionIcon and
     * onAction may each be null.
     */
    @JvmStatic fun EmptyState(icon: String, title: String, message: String?, modifier: Modifier?, actionLabel: String?, actionIcon: String?, onAction: Function0<*>?, composer: Composer, changed: Int, defaults: Int) =
        empty(icon, title, message, modifier, actionLabel, actionIcon, onAction, composer, changed)

    /**
     * showCampaignAction is EmptyState under another name, with the same forwarding.
     */
    @JvmStatic fun showCampaignAction(icon: String, title: String, message: String?, modifier: Modifier?, actionLabel: String?, actionIcon: String?, onAction: Function0<*>?, composer: Composer, changed: Int, defaults: Int) =
        empty(icon, title, message, modifier, actionLabel, actionIcon, onAction, composer, changed)

    /**
     * Passes the same seven values that textButton below passes on, leaving out the mask.
     */
    @JvmStatic fun dialogButton(text: String, onClick: Function0<*>, modifier: Modifier?, color: Any?, height: Number, composer: Composer, changed: Int, defaults: Int) = textButton(text, onClick, modifier, color, height, composer, changed)

    /**
     * The qualified name app.ui.textButton points at the top-level widget instead of this object's
     * member of the same name.
     */
    @JvmStatic fun textButton(text: String, onClick: Function0<*>, modifier: Modifier?, color: Any?, height: Number, composer: Composer, changed: Int, defaults: Int) = app.ui.textButton(text, onClick, modifier, color, height, composer, changed)

    /**
     * actionButton is one more name for the textButton forward.
     */
    @JvmStatic fun actionButton(text: String, onClick: Function0<*>, modifier: Modifier?, color: Any?, height: Number, composer: Composer, changed: Int, defaults: Int) = textButton(text, onClick, modifier, color, height, composer, changed)

    /**
     * SmallTextButton is one more name for the textButton forward.
     */
    @JvmStatic fun SmallTextButton(text: String, onClick: Function0<*>, modifier: Modifier?, color: Any?, height: Number, composer: Composer, changed: Int, defaults: Int) = textButton(text, onClick, modifier, color, height, composer, changed)

    /**
     * The eight button arguments reach secondary in order. icon and the three colours may be null.
     */
    @JvmStatic fun LabeledButton(text: String, onClick: Function0<*>, modifier: Modifier?, height: Number, icon: String?, color: Any?, borderColor: Any?, containerColor: Any?, composer: Composer, changed: Int, defaults: Int) =
        secondary(text, onClick, modifier, height, icon, color, borderColor, containerColor, composer, changed)

    /** p6 to p11 are never set by a caller. */
    @JvmStatic fun filterChip(label: String, selected: Boolean, onClick: Function0<*>, modifier: Modifier?, leadingIcon: String?, trailingIcon: String?, p6: Any?, p7: Long, p8: Float, p9: Any?, p10: Boolean, p11: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        chip(label, selected, onClick, modifier, leadingIcon, trailingIcon, composer, changed)

    /**
     * Drops p6 to p11, changed1 and defaults just as filterChip does. Only the first six
     * arguments, composer and changed reach chip.
     */
    @JvmStatic fun Chip(label: String, selected: Boolean, onClick: Function0<*>, modifier: Modifier?, leadingIcon: String?, trailingIcon: String?, p6: Any?, p7: Long, p8: Float, p9: Any?, p10: Boolean, p11: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        chip(label, selected, onClick, modifier, leadingIcon, trailingIcon, composer, changed)

    /**
     * ChoiceChip forwards exactly like Chip and filterChip.
     */
    @JvmStatic fun ChoiceChip(label: String, selected: Boolean, onClick: Function0<*>, modifier: Modifier?, leadingIcon: String?, trailingIcon: String?, p6: Any?, p7: Long, p8: Float, p9: Any?, p10: Boolean, p11: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int) =
        chip(label, selected, onClick, modifier, leadingIcon, trailingIcon, composer, changed)

    /** Arguments in the compiled order: flags and colours first, the composer in the middle. */
    @JvmStatic fun FloatingButton(changed: Int, defaults: Int, containerColor: Any?, contentColor: Any?, composer: Composer, onClick: Function0<*>, icon: String, text: String, modifier: Modifier?) =
        fab(icon, text, onClick, modifier, containerColor, contentColor, composer, changed)

    /**
     * Shares FloatingButton's argument order and forwards to fab. Its first parameter is an Int,
     * so the chip calls above, which start with a String label, cannot match it.
     */
    @JvmStatic fun chip(changed: Int, defaults: Int, containerColor: Any?, contentColor: Any?, composer: Composer, onClick: Function0<*>, icon: String, text: String, modifier: Modifier?) =
        fab(icon, text, onClick, modifier, containerColor, contentColor, composer, changed)

    /**
     * The parameters list changed before composer, but divider takes them in the reverse order.
     */
    @JvmStatic fun Divider(changed: Int, composer: Composer) = divider(composer, changed)

    /**
     * color may be null. Note forwards text, modifier and color to footnote and ignores defaults.
     */
    @JvmStatic fun Note(text: String, modifier: Modifier?, color: Any?, composer: Composer, changed: Int, defaults: Int) = footnote(text, modifier, color, composer, changed)

    /**
     * trailing is typed Any and reaches selectable without a cast. subtitle may be null.
     */
    @JvmStatic fun SelectableRow(title: String, selected: Boolean, onClick: Function0<*>, subtitle: String?, showDivider: Boolean, trailing: Any?, composer: Composer, changed: Int, defaults: Int) =
        selectable(title, selected, onClick, subtitle, showDivider, trailing, composer, changed)

    /**
     * renderItem makes the same selectable call as SelectableRow.
     */
    @JvmStatic fun renderItem(title: String, selected: Boolean, onClick: Function0<*>, subtitle: String?, showDivider: Boolean, trailing: Any?, composer: Composer, changed: Int, defaults: Int) =
        selectable(title, selected, onClick, subtitle, showDivider, trailing, composer, changed)

    /**
     * Footer ends in the same badge call as Badge and unavailableBadge, so all three give the same
     * result for the same modifier.
     */
    @JvmStatic fun Footer(modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) = badge(modifier, composer, changed)

    /**
     * color arrives as a Long and elevation as a Float. Both reach sendButton unconverted,
     * together with enabled and onClick.
     */
    @JvmStatic fun ActionBarButton(color: Long, enabled: Boolean, onClick: Function0<*>, elevation: Float, composer: Composer, changed: Int, defaults: Int) =
        sendButton(color, enabled, onClick, elevation, composer, changed)

    /**
     * Both click callbacks are required here. label, color and enabled go with them to
     * pressableRow.
     */
    @JvmStatic fun ActionBarRow(label: String, onClick: Function0<*>, onLongClick: Function0<*>, color: Long, enabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        pressableRow(label, onClick, onLongClick, color, enabled, composer, changed)

    /**
     * Unlike TopBar, onBack is non-null and both colours are Long. subtitleTopBar gets them along
     * with title, modifier, subtitle and actions.
     */
    @JvmStatic fun ActionRow(title: String, onBack: Function0<*>, modifier: Modifier?, subtitle: String?, containerColor: Long, contentColor: Long, actions: Any?, composer: Composer, changed: Int, defaults: Int) =
        subtitleTopBar(title, onBack, modifier, subtitle, containerColor, contentColor, actions, composer, changed)

    /**
     * enabled is true when the caller passes true or when bit 4 (value 16) of defaults is set. For
     * example, defaults = 16 with enabled = false still gives true, while defaults = 0 keeps
     * false.
     */
    @JvmStatic fun actionItem(icon: String, title: String, onClick: Function0<*>, modifier: Modifier?, enabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        app.ui.actionItem(icon, title, onClick, modifier, enabled || defaults and 16 != 0, composer, changed)

    /**
     * chipTagged repeats FloatingButton's argument order and the same fab call.
     */
    @JvmStatic fun chipTagged(changed: Int, defaults: Int, containerColor: Any?, contentColor: Any?, composer: Composer, onClick: Function0<*>, icon: String, text: String, modifier: Modifier?) =
        fab(icon, text, onClick, modifier, containerColor, contentColor, composer, changed)

    /**
     * There is no defaults parameter, so modifier, padding and content are all required. color and
     * corner reach colorBox as a Long and a Float.
     */
    @JvmStatic fun drawColorBox(modifier: Modifier, color: Long, corner: Float, padding: PaddingValues, content: Any, composer: Composer, changed: Int) =
        colorBox(modifier, color, corner, padding, content, composer, changed)

    /**
     * The seven field arguments go by qualified name to the top-level fieldContent. subtitle,
     * hint, label and tooltip may be null.
     */
    @JvmStatic fun fieldContent(title: String, subtitle: String?, hint: String?, modifier: Modifier?, label: String?, tooltip: String?, onClick: Function0<*>, composer: Composer, changed: Int, defaults: Int) =
        app.ui.fieldContent(title, subtitle, hint, modifier, label, tooltip, onClick, composer, changed)

    /**
     * This render and the one below have different parameter lists, so the argument types decide
     * which overload a call reaches. This one hands onDismiss, the sheet state, color and content
     * to coloredSheet.
     */
    @JvmStatic fun render(onDismiss: Function0<*>, state: SheetState, color: Long, content: Any, composer: Composer, changed: Int, defaults: Int) =
        coloredSheet(onDismiss, state, color, content, composer, changed)

    /** Bit 9 of [defaults] leaves [enabled] at its default, true. */
    @JvmStatic fun render(
        text: String, secondary: String?, modifier: Modifier?, trailingText: String?, showDivider: Boolean, color: Long, secondaryColor: Long, trailingColor: Long,
        weight: FontWeight?, enabled: Boolean, onClick: Function0<*>?, trailing: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = labelRow(text, secondary, modifier, trailingText, showDivider, color, secondaryColor, trailingColor, weight, enabled || defaults and 512 != 0, onClick, trailing, composer, changed, changed1)

    /** Bit 5 of [defaults] leaves [enabled] at its default, true. */
    @JvmStatic fun renderField(title: String, value: String, singleLine: Boolean, onValueChange: Function1<*, *>, hint: String?, enabled: Boolean, isError: Boolean, composer: Composer, changed: Int, defaults: Int) =
        fieldRow(title, value, singleLine, onValueChange, hint, enabled || defaults and 32 != 0, isError, composer, changed)

    /**
     * The label, an optional subtitle and three Long colours go to borderedLabel, and defaults is
     * ignored.
     */
    @JvmStatic fun threadRowContent(label: String, modifier: Modifier?, subtitle: String?, containerColor: Long, contentColor: Long, borderColor: Long, composer: Composer, changed: Int, defaults: Int) =
        borderedLabel(label, modifier, subtitle, containerColor, contentColor, borderColor, composer, changed)
}

/**
 * Each member ends in app.ui.textStyle or in the top-level icon call, with defaults dropped.
 */
object Buttons {
    /**
     * Drops defaults and passes size, weight, color and lineHeight to textStyle in order.
     */
    @JvmStatic fun textStyle(size: Int, weight: FontWeight?, color: Any?, lineHeight: Float, defaults: Int) = app.ui.textStyle(size, weight, color, lineHeight)

    /**
     * border returns the same style as textStyle for the same four arguments.
     */
    @JvmStatic fun border(size: Int, weight: FontWeight?, color: Any?, lineHeight: Float, defaults: Int) = app.ui.textStyle(size, weight, color, lineHeight)

    /**
     * Icon, iconButton, symbolIcon and Button end in the same top-level icon call as the member
     * icon, with defaults dropped.
     */
    @JvmStatic fun Icon(name: String, modifier: Modifier?, size: Number, tint: Any?, filled: Boolean, desc: String?, composer: Composer, changed: Int, defaults: Int) = icon(name, modifier, size, tint, filled, desc, composer, changed)

    /**
     * The qualified app.ui.icon points at the top-level widget rather than this member. modifier,
     * tint and desc may be null.
     */
    @JvmStatic fun icon(name: String, modifier: Modifier?, size: Number, tint: Any?, filled: Boolean, desc: String?, composer: Composer, changed: Int, defaults: Int) = app.ui.icon(name, modifier, size, tint, filled, desc, composer, changed)

    /**
     * iconButton here takes icon arguments, not button ones, and makes the icon call.
     */
    @JvmStatic fun iconButton(name: String, modifier: Modifier?, size: Number, tint: Any?, filled: Boolean, desc: String?, composer: Composer, changed: Int, defaults: Int) = icon(name, modifier, size, tint, filled, desc, composer, changed)

    /**
     * symbolIcon is another name for the icon call.
     */
    @JvmStatic fun symbolIcon(name: String, modifier: Modifier?, size: Number, tint: Any?, filled: Boolean, desc: String?, composer: Composer, changed: Int, defaults: Int) = icon(name, modifier, size, tint, filled, desc, composer, changed)

    /**
     * Button is another name for the icon call, with the same arguments.
     */
    @JvmStatic fun Button(name: String, modifier: Modifier?, size: Number, tint: Any?, filled: Boolean, desc: String?, composer: Composer, changed: Int, defaults: Int) = icon(name, modifier, size, tint, filled, desc, composer, changed)
}

/**
 * Repeats a subset of the ActionBar and Buttons forwards under the names other callers use.
 */
object Widgets {
    /**
     * Forwards to textStyle the same way Buttons.textStyle does.
     */
    @JvmStatic fun textStyle(size: Int, weight: FontWeight?, color: Any?, lineHeight: Float, defaults: Int) = app.ui.textStyle(size, weight, color, lineHeight)

    /**
     * Widgets declares no icon member, so this call goes to the top-level icon widget.
     */
    @JvmStatic fun Icon(name: String, modifier: Modifier?, size: Number, tint: Any?, filled: Boolean, desc: String?, composer: Composer, changed: Int, defaults: Int) = icon(name, modifier, size, tint, filled, desc, composer, changed)

    /**
     * Another card forward that drops defaults.
     */
    @JvmStatic fun CardGroup(modifier: Modifier?, content: Any, composer: Composer, changed: Int, defaults: Int) = card(modifier, content, composer, changed)

    /**
     * Another topBar forward; any of the optional values may be null.
     */
    @JvmStatic fun TopBar(title: String?, onBack: Function0<*>?, modifier: Modifier?, icon: String?, containerColor: Any?, contentColor: Any?, actions: Any?, composer: Composer, changed: Int, defaults: Int) =
        topBar(title, onBack, modifier, icon, containerColor, contentColor, actions, composer, changed)

    /** Bit 7 of [defaults] leaves [enabled] at its default, true. */
    @JvmStatic fun PrimaryButton(text: String, onClick: Function0<*>, modifier: Modifier?, height: Number, icon: String?, containerColor: Any?, contentColor: Any?, enabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        primary(text, onClick, modifier, height, icon, containerColor, contentColor, enabled || defaults and 128 != 0, composer, changed)

    /**
     * Forwards like ActionBar.settingsRow: both changed words go on and defaults is dropped.
     */
    @JvmStatic fun SettingsRow(
        icon: String?, title: String, value: String?, subtitle: String?, showDivider: Boolean, iconTint: Any?, titleColor: Any?, subtitleColor: Any?,
        modifier: Modifier?, showChevron: Boolean, onClick: Function0<*>?, trailing: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = row(icon, title, value, subtitle, showDivider, iconTint, titleColor, subtitleColor, modifier, showChevron, onClick, trailing, composer, changed, changed1)
}

/**
 * Holds a single forward for the settings row.
 */
object SettingsRows {
    /**
     * Builds the same row call as ActionBar.settingsRow.
     */
    @JvmStatic fun settingsRow(
        icon: String?, title: String, value: String?, subtitle: String?, showDivider: Boolean, iconTint: Any?, titleColor: Any?, subtitleColor: Any?,
        modifier: Modifier?, showChevron: Boolean, onClick: Function0<*>?, trailing: Any?, composer: Composer, changed: Int, changed1: Int, defaults: Int,
    ) = row(icon, title, value, subtitle, showDivider, iconTint, titleColor, subtitleColor, modifier, showChevron, onClick, trailing, composer, changed, changed1)
}

/**
 * Holds forwards for the bar, card, header and primary button.
 */
object CommonUi {
    /**
     * MessagePaneBanner ends in the same topBar call as TopBar.
     */
    @JvmStatic fun MessagePaneBanner(title: String?, onBack: Function0<*>?, modifier: Modifier?, icon: String?, containerColor: Any?, contentColor: Any?, actions: Any?, composer: Composer, changed: Int, defaults: Int) =
        topBar(title, onBack, modifier, icon, containerColor, contentColor, actions, composer, changed)

    /**
     * SectionCard makes the same card call as CardGroup.
     */
    @JvmStatic fun SectionCard(modifier: Modifier?, content: Any, composer: Composer, changed: Int, defaults: Int) = card(modifier, content, composer, changed)

    /**
     * SectionTitle makes the same header call as SectionHeader.
     */
    @JvmStatic fun SectionTitle(title: String, modifier: Modifier?, subtitle: String?, composer: Composer, changed: Int, defaults: Int) = header(title, modifier, subtitle, composer, changed)

    /**
     * Follows the same enabled rule as Widgets.PrimaryButton: bit 7 (128) of defaults forces true.
     * So defaults = 128 with enabled = false still passes true to primary, while defaults = 0
     * passes false.
     */
    @JvmStatic fun WideButton(text: String, onClick: Function0<*>, modifier: Modifier?, height: Number, icon: String?, containerColor: Any?, contentColor: Any?, enabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        primary(text, onClick, modifier, height, icon, containerColor, contentColor, enabled || defaults and 128 != 0, composer, changed)
}

/**
 * Holds forwards for the bar, a fab-ordered button and an icon button.
 */
object CommonComponents {
    /**
     * This ActionBar is a function of CommonComponents that forwards to topBar. It is separate
     * from the ActionBar object above.
     */
    @JvmStatic fun ActionBar(title: String?, onBack: Function0<*>?, modifier: Modifier?, icon: String?, containerColor: Any?, contentColor: Any?, actions: Any?, composer: Composer, changed: Int, defaults: Int) =
        topBar(title, onBack, modifier, icon, containerColor, contentColor, actions, composer, changed)

    /**
     * Uses FloatingButton's argument order and fab call.
     */
    @JvmStatic fun ActionRowButton(changed: Int, defaults: Int, containerColor: Any?, contentColor: Any?, composer: Composer, onClick: Function0<*>, icon: String, text: String, modifier: Modifier?) =
        fab(icon, text, onClick, modifier, containerColor, contentColor, composer, changed)

    /**
     * MoreButton ends in the iconButton widget call, with disabled passed unchanged.
     */
    @JvmStatic fun MoreButton(icon: String, onClick: Function0<*>, desc: String?, modifier: Modifier?, tint: Any?, size: Number, filled: Boolean, background: Any?, disabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
        iconButton(icon, onClick, desc, modifier, tint, size, filled, background, disabled, composer, changed)
}

/**
 * Holds forwards for the icon and the text style.
 */
object Symbols {
    /**
     * SymbolIcon makes the top-level icon call and drops defaults.
     */
    @JvmStatic fun SymbolIcon(name: String, modifier: Modifier?, size: Number, tint: Any?, filled: Boolean, desc: String?, composer: Composer, changed: Int, defaults: Int) = icon(name, modifier, size, tint, filled, desc, composer, changed)

    /**
     * Forwards to textStyle like the other textStyle members.
     */
    @JvmStatic fun textStyle(size: Int, weight: FontWeight?, color: Any?, lineHeight: Float, defaults: Int) = app.ui.textStyle(size, weight, color, lineHeight)
}

/**
 * Holds the same pair of icon and text style forwards as Symbols.
 */
object AppTheme {
    /**
     * materialIcon makes the same top-level icon call.
     */
    @JvmStatic fun materialIcon(name: String, modifier: Modifier?, size: Number, tint: Any?, filled: Boolean, desc: String?, composer: Composer, changed: Int, defaults: Int) = icon(name, modifier, size, tint, filled, desc, composer, changed)

    /**
     * Forwards to textStyle and ignores defaults.
     */
    @JvmStatic fun textStyle(size: Int, weight: FontWeight?, color: Any?, lineHeight: Float, defaults: Int) = app.ui.textStyle(size, weight, color, lineHeight)
}

/**
 * Holds two names for the same text style.
 */
object TextStyles {
    /**
     * ofSize returns the same style as textStyle for the same arguments.
     */
    @JvmStatic fun ofSize(size: Int, weight: FontWeight?, color: Any?, lineHeight: Float, defaults: Int) = app.ui.textStyle(size, weight, color, lineHeight)

    /**
     * Forwards to app.ui.textStyle and ignores defaults.
     */
    @JvmStatic fun textStyle(size: Int, weight: FontWeight?, color: Any?, lineHeight: Float, defaults: Int) = app.ui.textStyle(size, weight, color, lineHeight)
}

/**
 * Holds a single text style forward.
 */
object AppTextStyles {
    /**
     * style drops defaults and forwards to textStyle.
     */
    @JvmStatic fun style(size: Int, weight: FontWeight?, color: Any?, lineHeight: Float, defaults: Int) = app.ui.textStyle(size, weight, color, lineHeight)
}

object UiKit {
    /**
     * Uses Kotlin default values instead of a mask. For example, textStyle(14) passes weight null,
     * color null and lineHeight 0f.
     */
    fun textStyle(size: Int, weight: FontWeight? = null, color: Any? = null, lineHeight: Float = 0f) = app.ui.textStyle(size, weight, color, lineHeight)

    /**
     * Keeps a defaults parameter but ignores it, forwarding the rest to the top-level icon.
     */
    fun Symbol(name: String, modifier: Modifier?, size: Number, tint: Any?, filled: Boolean, desc: String?, composer: Composer, changed: Int, defaults: Int) = icon(name, modifier, size, tint, filled, desc, composer, changed)
}

/**
 * Holds forwards for the loading placeholders and the search field.
 */
object SectionComponents {
    /**
     * Passes true as loading's first argument and takes no defaults parameter.
     */
    @JvmStatic fun LoadingHeader(modifier: Modifier?, composer: Composer, changed: Int) = loading(true, modifier, composer, changed)

    /**
     * Differs from LoadingHeader only in passing false and in taking a defaults parameter that it
     * ignores.
     */
    @JvmStatic fun LoadingList(modifier: Modifier?, composer: Composer, changed: Int, defaults: Int) = loading(false, modifier, composer, changed)

    /** p4 to p6 are never set by a caller. */
    @JvmStatic fun SearchField(value: String, onValueChange: (String) -> Any?, placeholder: String, modifier: Modifier?, p4: Any?, p5: Boolean, p6: Int, composer: Composer, changed: Int, defaults: Int) =
        search(value, onValueChange, placeholder, modifier, composer, changed)
}

/** The name SettingsRowIcon calls Buttons by. */
typealias ButtonIcons = Buttons
