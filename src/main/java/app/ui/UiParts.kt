/*
 * The generic widgets the screens are built from: named icons, buttons, bars, cards, rows, chips,
 * notes and empty states, all plain Material3 coloured from MaterialTheme and LocalAppColors.
 * Below them, the forms compiled callers use: values as they arrive there (colours as packed
 * Longs, sizes as numbers, defaults as null or 0) are turned into the composable's own and the
 * composable is reached through a typed reference with the caller's composer.
 */
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(ExperimentalMaterial3Api::class)

package app.ui

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.selection.selectable
import androidx.compose.foundation.selection.toggleable
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material.icons.automirrored.filled.ArrowForward
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowLeft
import androidx.compose.material.icons.automirrored.filled.KeyboardArrowRight
import androidx.compose.material.icons.automirrored.filled.List
import androidx.compose.material.icons.automirrored.filled.Send
import androidx.compose.material.icons.filled.*
import androidx.compose.material3.AssistChip
import androidx.compose.material3.Button
import androidx.compose.material3.ButtonDefaults
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.DropdownMenuItem
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExtendedFloatingActionButton
import androidx.compose.material3.FilterChip
import androidx.compose.material3.FloatingActionButtonDefaults
import androidx.compose.material3.HorizontalDivider
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.RadioButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Switch
import androidx.compose.material3.SwitchDefaults
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.material3.TextField
import androidx.compose.material3.TextFieldDefaults
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.VerticalDivider
import androidx.compose.material3.contentColorFor
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.isSpecified
import androidx.compose.ui.graphics.vector.ImageVector
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.isSpecified
import androidx.compose.ui.unit.sp
import androidx.compose.ui.window.Dialog
import app.layout.CardGroupScope

/** The Material icon drawn for a symbol name, or null when the icon set here has none. */
private fun symbol(name: String): ImageVector? = Icons.Filled.run {
    // Several names share one icon, so "delete", "delete_forever" and "delete_sweep" all draw
    // Delete, and "person", "group" and "person_add" all draw Person. The AutoMirrored entries
    // flip in right-to-left layouts, while the plain Filled ones do not. Any name not listed falls
    // to null, which AppIcon turns into a lettered box instead of an error. For example,
    // "schedule_send" gives the Send arrow, and "foo" gives null.
    when (name) {
        "add" -> Add
        "add_circle" -> AddCircle
        "arrow_back" -> Icons.AutoMirrored.Filled.ArrowBack
        "arrow_forward" -> Icons.AutoMirrored.Filled.ArrowForward
        "arrow_drop_down" -> ArrowDropDown
        "expand_more" -> KeyboardArrowDown
        "expand_less" -> KeyboardArrowUp
        "chevron_left" -> Icons.AutoMirrored.Filled.KeyboardArrowLeft
        "chevron_right" -> Icons.AutoMirrored.Filled.KeyboardArrowRight
        "check", "done" -> Check
        "check_circle", "verified" -> CheckCircle
        "close", "clear" -> Close
        "delete", "delete_forever", "delete_sweep" -> Delete
        "edit", "edit_note" -> Edit
        "search" -> Search
        "menu" -> Menu
        "settings" -> Settings
        "share" -> Share
        "send", "schedule_send" -> Icons.AutoMirrored.Filled.Send
        "star", "workspace_premium" -> Star
        "lock" -> Lock
        "info" -> Info
        "warning" -> Warning
        "notifications" -> Notifications
        "person", "group", "person_add" -> Person
        "call" -> Call
        "phone" -> Phone
        "home" -> Home
        "more_vert" -> MoreVert
        "refresh", "restart_alt" -> Refresh
        "map", "place" -> Place
        "email", "mail" -> Email
        "favorite" -> Favorite
        "list", "checklist" -> Icons.AutoMirrored.Filled.List
        "calendar_month", "date_range", "event" -> DateRange
        else -> null
    }
}

/**
 * A symbol icon by [name]; a name with no icon here shows its first letter. [size] defaults to
 * 24 dp and [tint] to the content colour; [filled] asks for the solid form, which these icons are.
 */
@Composable
fun AppIcon(
    name: String, modifier: Modifier = Modifier, size: Any? = null, tint: Any? = null,
    filled: Boolean = false, contentDescription: String? = null,
) {
    // The dp helper below resolves the size. Null, a non-positive number and Dp.Unspecified all
    // fall back to 24 dp. For example, 18 gives 18 dp, and 0 or -4 give 24 dp.
    val s = size.dp(24.dp)
    // A missing or unspecified tint gives way to the surrounding content colour, so the icon
    // matches text drawn in the same place.
    val t = tint.or(LocalContentColor.current)
    // Whether this is null decides between a real vector and the letter fallback. No other input
    // chooses the branch, and [filled] is not consulted here.
    val v = symbol(name)
    if (v != null) {
        Icon(v, contentDescription, modifier.size(s), t)
    } else {
        // The letter box is not an Icon, so it gets no description of its own. This semantics
        // modifier adds one only when a description was given, so a null adds nothing for
        // accessibility.
        val d = if (contentDescription != null) Modifier.semantics { this.contentDescription = contentDescription } else Modifier
        // The caller's modifier comes first and the size is applied after it, so the box is
        // exactly the resolved size, with the letter centred in it.
        Box(modifier.size(s).then(d), contentAlignment = Alignment.Center) {
            // The letter is 60% of the box size, so a 24 dp box gets a 14.4 sp letter. An empty
            // name gives an empty string here and draws nothing. A name starting with a digit
            // shows that digit.
            Text(name.take(1).uppercase(), color = t, fontSize = (s.value * .6f).sp, fontWeight = FontWeight.Bold)
        }
    }
}

/**
 * Passes every argument through unchanged, so it draws exactly what AppIcon would for the same
 * name.
 */
@Composable
fun SymbolIcon(name: String, modifier: Modifier = Modifier, size: Any? = null, tint: Any? = null, filled: Boolean = false, contentDescription: String? = null) =
    AppIcon(name, modifier, size, tint, filled, contentDescription)

/**
 * Applies no size of its own, so without a size it also draws at AppIcon's 24 dp default.
 */
@Composable
fun SmallIcon(name: String, modifier: Modifier = Modifier, size: Any? = null, tint: Any? = null, filled: Boolean = false, contentDescription: String? = null) =
    AppIcon(name, modifier, size, tint, filled, contentDescription)

/** An icon button; [background] fills it when given, and its icon fades while disabled. */
@Composable
fun AppIconButton(
    icon: String, onClick: () -> Unit, contentDescription: String? = null, modifier: Modifier = Modifier,
    tint: Any? = null, size: Any? = null, filled: Boolean = false,
    background: Any? = null, enabled: Boolean = true,
) = IconButton(onClick, modifier, enabled, IconButtonDefaults.iconButtonColors(containerColor = background.or(Color.Transparent))) {
    // The tint is converted here without a fallback, so a missing tint stays unspecified. AppIcon
    // then resolves it to the content colour that IconButton provides.
    val t = tint.toColor()
    // Only a specified tint is faded to 38% alpha while disabled. An unspecified tint passes
    // through, so the icon takes IconButton's own disabled content colour through the content
    // colour.
    AppIcon(icon, Modifier, size, if (enabled || !t.isSpecified) t else t.copy(alpha = .38f), filled, contentDescription)
}

/**
 * iconSize fills AppIconButton's size slot. Background, filled and enabled keep their defaults, so
 * this button is always transparent and enabled.
 */
@Composable
fun IconActionButton(icon: String, onClick: () -> Unit, contentDescription: String? = null, modifier: Modifier = Modifier, tint: Any? = null, iconSize: Any? = null) =
    AppIconButton(icon, onClick, contentDescription, modifier, tint, iconSize)

/** A screen's top bar: [title], a back button drawing [icon] (an arrow when null) while [onBack] is set, and [actions] at the end. */
@Composable
fun TopBar(
    title: String?, onBack: (() -> Unit)? = null, modifier: Modifier = Modifier, icon: String? = null,
    containerColor: Any? = null, contentColor: Any? = null,
    actions: (@Composable RowScope.() -> Unit)? = null,
) {
    // Read once so the bar's container and content defaults come from the same theme scheme.
    val scheme = MaterialTheme.colorScheme
    // A single foreground colour is shared by the title, the navigation icon and the action icons,
    // so one contentColor recolours all three.
    val fg = contentColor.or(scheme.onSurface)
    // The arguments are positional: title, modifier, navigation icon, then actions. A null onBack
    // leaves the navigation slot empty, and null actions leave the end empty.
    TopAppBar(
        { if (title != null) Text(title, maxLines = 1, overflow = TextOverflow.Ellipsis, style = textStyle(18, FontWeight.SemiBold)) },
        modifier,
        { if (onBack != null) AppIconButton(icon ?: "arrow_back", onBack) },
        { actions?.invoke(this) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor.or(scheme.surface), titleContentColor = fg, navigationIconContentColor = fg, actionIconContentColor = fg),
    )
}

/**
 * Passes no colours, so the bar uses surface behind onSurface.
 */
@Composable
fun AppTopBar(title: String?, onBack: (() -> Unit)? = null, modifier: Modifier = Modifier, icon: String? = null, actions: (@Composable RowScope.() -> Unit)? = null) =
    TopBar(title, onBack, modifier, icon, actions = actions)

/**
 * Only a title and back action are given. The icon defaults to the back arrow, and the bar has no
 * actions.
 */
@Composable
fun ScreenHeader(title: String?, onBack: (() -> Unit)? = null) = TopBar(title, onBack)

/**
 * This is the shared default for the card widgets, and card() also uses it when given a null
 * modifier. Any modifier a caller passes replaces it, so passing Modifier drops the 16 dp side
 * inset.
 */
private val CardPadding = Modifier.padding(horizontal = 16.dp)

/** A rounded card of rows; by default it keeps 16 dp from the screen's sides. */
@Composable
fun CardGroup(modifier: Modifier = CardPadding, content: @Composable CardGroupScope.() -> Unit) =
    Surface(modifier.fillMaxWidth(), RoundedCornerShape(16.dp), LocalAppColors.current.card.toColor()) {
        // The rows stack with no spacing or padding added here. Dividers and inner padding come
        // from the rows themselves, such as SettingsRow's showDivider.
        Column { CardGroupScope.content() }
    }

/**
 * Same card as CardGroup, with the same 16 dp default inset.
 */
@Composable
fun SectionCard(modifier: Modifier = CardPadding, content: @Composable CardGroupScope.() -> Unit) = CardGroup(modifier, content)

/**
 * Same card as CardGroup, with the same 16 dp default inset.
 */
@Composable
fun SettingsCard(modifier: Modifier = CardPadding, content: @Composable CardGroupScope.() -> Unit) = CardGroup(modifier, content)

/**
 * Same card as CardGroup, with the same 16 dp default inset.
 */
@Composable
fun OptionsCard(modifier: Modifier = CardPadding, content: @Composable CardGroupScope.() -> Unit) = CardGroup(modifier, content)

/** A section's title above its card, with an optional second line. */
@Composable
fun SectionHeader(title: String, modifier: Modifier = Modifier, subtitle: String? = null) =
    Column(modifier.padding(start = 20.dp, top = 16.dp, end = 20.dp, bottom = 8.dp)) {
        // The title is drawn at 13 sp semibold in the theme's primary colour, setting it apart
        // from the card's rows below.
        Text(title, style = textStyle(13, FontWeight.SemiBold, MaterialTheme.colorScheme.primary))
        // The subtitle is drawn only when given, at 12 sp in the secondary text colour. Without it
        // the header is one line.
        if (subtitle != null) Text(subtitle, style = textStyle(12, color = LocalAppColors.current.textSecondary))
    }

/**
 * A settings row: icon, title over subtitle, then [value], [trailing] and a chevron. A divider
 * above it separates it from the row before when [showDivider] is set; [onClick] makes it clickable.
 */
@Composable
fun SettingsRow(
    icon: String?, title: String, value: String? = null, subtitle: String? = null, showDivider: Boolean = false,
    iconTint: Any? = null, titleColor: Any? = null, subtitleColor: Any? = null,
    modifier: Modifier = Modifier, showChevron: Boolean = false, onClick: (() -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
) {
    // Read once for the subtitle, value and chevron colours below.
    val colors = LocalAppColors.current
    // The divider is drawn before the Row and outside its padding and click area. It therefore
    // spans the row's full width and is not part of the clickable region.
    if (showDivider) ItemDivider()
    // clickable comes before padding, so the whole padded area reacts to a tap, including the 16
    // and 12 dp margins. Without onClick, the row has no click handling or ripple.
    Row(
        modifier.fillMaxWidth().then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier)
            .padding(horizontal = 16.dp, vertical = 12.dp),
        Arrangement.spacedBy(14.dp), Alignment.CenterVertically,
    ) {
        // A missing icon leaves no gap, because the 14 dp spacing applies only between children
        // that are present. The icon tint defaults to primary.
        if (icon != null) AppIcon(icon, size = 22.dp, tint = iconTint.or(MaterialTheme.colorScheme.primary))
        // weight(1f) gives the title column all the width left over, which pushes the value,
        // trailing content and chevron to the end edge.
        Column(Modifier.weight(1f)) {
            Text(title, style = textStyle(15, FontWeight.Medium, titleColor))
            // The subtitle colour falls back to the secondary text colour when subtitleColor is
            // null or unspecified.
            if (subtitle != null) Text(subtitle, style = textStyle(12, color = subtitleColor.or(colors.textSecondary.toColor())))
        }
        // The value text sits before the trailing slot, so a row with both shows the value first.
        if (value != null) Text(value, style = textStyle(13, color = colors.textSecondary))
        // The trailing content comes after the value and before the chevron. ToggleRow puts its
        // switch here.
        trailing?.invoke()
        // The chevron appears only when asked for, so a clickable row does not show one
        // automatically.
        if (showChevron) AppIcon("chevron_right", size = 20.dp, tint = colors.textMuted.toColor())
    }
}

/**
 * Passes no value and leaves showChevron off. The actionBar fills the trailing slot, and
 * showSeparator maps to showDivider.
 */
@Composable
fun ActionRow(icon: String?, title: String, subtitle: String? = null, showSeparator: Boolean = false, onClick: (() -> Unit)? = null, actionBar: (@Composable () -> Unit)? = null) =
    SettingsRow(icon, title, null, subtitle, showSeparator, onClick = onClick, trailing = actionBar)

/** A settings row with a switch; the whole row toggles. */
@Composable
fun ToggleRow(
    icon: String?, title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, subtitle: String? = null,
    showDivider: Boolean = false, enabled: Boolean = true, modifier: Modifier = Modifier,
) = SettingsRow(
    icon, title, null, subtitle, showDivider, modifier = modifier.toggleable(checked, enabled, Role.Switch, onValueChange = onCheckedChange),
    trailing = { AppSwitch(checked, null, enabled = enabled) },
)

/**
 * Same row as ToggleRow, always enabled and with the default modifier.
 */
@Composable
fun SettingsToggleItem(icon: String?, title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, subtitle: String? = null, showDivider: Boolean = false) =
    ToggleRow(icon, title, checked, onCheckedChange, subtitle, showDivider)

/**
 * Has no icon, subtitle or divider. The toggleable modifier still applies to the caller's
 * modifier.
 */
@Composable
fun SwitchRow(title: String, checked: Boolean, onCheckedChange: (Boolean) -> Unit, modifier: Modifier = Modifier) =
    ToggleRow(null, title, checked, onCheckedChange, modifier = modifier)

/** The app's switch; [danger] colours it on with the error colour. */
@Composable
fun AppSwitch(checked: Boolean, onCheckedChange: ((Boolean) -> Unit)?, danger: Boolean = false, enabled: Boolean = true) {
    // Supplies the off-state track, thumb and border colours.
    val c = LocalAppColors.current
    // danger only changes the checked track colour. The unchecked state looks the same either way.
    val on = MaterialTheme.colorScheme.run { if (danger) error else primary }
    // ToggleRow passes a null onCheckedChange. The switch then takes no input of its own, and the
    // toggleable row is the single touch target for the tap.
    Switch(
        checked, onCheckedChange, enabled = enabled,
        colors = SwitchDefaults.colors(
            checkedTrackColor = on, uncheckedTrackColor = c.switchOffTrack.toColor(),
            uncheckedThumbColor = c.switchOffThumb.toColor(), uncheckedBorderColor = c.switchOffThumb.toColor(),
        ),
    )
}

/** A small pill marking a premium feature. */
@Composable
fun ProBadge(modifier: Modifier = Modifier) {
    // Supplies the badge's promo colours.
    val c = LocalAppColors.current
    // The pill is a circle-shaped Surface, so it rounds to the icon's height plus the 2 dp
    // vertical padding.
    Surface(modifier, CircleShape, c.promoContainer.toColor()) {
        // The arguments are positional: the padding modifier, a 14 dp size, the promo tint and
        // filled set to true. "workspace_premium" draws the Star icon.
        AppIcon("workspace_premium", Modifier.padding(horizontal = 8.dp, vertical = 2.dp), 14.dp, c.promo.toColor(), true)
    }
}

/** A centred icon, title and message, with a button when [actionLabel] and [onAction] are given. */
@Composable
fun EmptyState(
    icon: String, title: String, message: String? = null, modifier: Modifier = Modifier,
    actionLabel: String? = null, actionIcon: String? = null, onAction: (() -> Unit)? = null,
) = Column(modifier.fillMaxWidth().padding(32.dp), Arrangement.spacedBy(8.dp), Alignment.CenterHorizontally) {
    // Supplies the muted and secondary text colours.
    val c = LocalAppColors.current
    // The large 48 dp icon is muted, so the title carries the emphasis.
    AppIcon(icon, size = 48.dp, tint = c.textMuted.toColor())
    // The title is centred so wrapped lines stay under the icon.
    Text(title, style = textStyle(16, FontWeight.SemiBold), textAlign = TextAlign.Center)
    // The message uses 1.6 line height for readability, and it is skipped entirely when null.
    if (message != null) Text(message, style = textStyle(13, color = c.textSecondary, lineHeight = 1.6f), textAlign = TextAlign.Center)
    // The button needs both a label and a callback. A label without onAction, or the reverse,
    // shows no button.
    if (actionLabel != null && onAction != null) PrimaryButton(actionLabel, onAction, icon = actionIcon)
}

/**
 * This is a RowScope extension because Button's content is a RowScope. That lets the icon and text
 * sit side by side inside every button below.
 */
@Composable
private fun RowScope.ButtonLabel(text: String, icon: String?) {
    // With an icon, an 18 dp glyph and an 8 dp gap precede the text. Without one, the text starts
    // at the button's own padding.
    if (icon != null) {
        AppIcon(icon, size = 18.dp)
        Spacer(Modifier.width(8.dp))
    }
    // The label is kept to one line and ellipsised, so a long label cannot grow the button taller
    // than its fixed height.
    Text(text, maxLines = 1, overflow = TextOverflow.Ellipsis)
}

/**
 * Overloads height to take an untyped value through the dp helper. For example, null gives the
 * default, 56 gives 56 dp, and 0 also gives the default.
 */
private fun Modifier.height(h: Any?, default: Dp) = height(h.dp(default))

/** A filled button, 48 dp high unless [height] says otherwise. */
@Composable
fun PrimaryButton(
    text: String, onClick: () -> Unit, modifier: Modifier = Modifier, height: Any? = null, icon: String? = null,
    containerColor: Any? = null, contentColor: Any? = null, enabled: Boolean = true,
) = Button(onClick, modifier.height(height, 48.dp), enabled, colors = ButtonDefaults.buttonColors(containerColor.toColor(), contentColor.toColor())) {
    // Button supplies its content colour to the label, so the icon's default tint matches the
    // text.
    ButtonLabel(text, icon)
}

/**
 * Always enabled. The height and colours are passed through to PrimaryButton.
 */
@Composable
fun FilledAppButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, height: Any? = null, icon: String? = null, containerColor: Any? = null, contentColor: Any? = null) =
    PrimaryButton(text, onClick, modifier, height, icon, containerColor, contentColor)

/** An outlined button in [color], 48 dp high unless [height] says otherwise. */
@Composable
fun SecondaryButton(
    text: String, onClick: () -> Unit, modifier: Modifier = Modifier, height: Any? = null, icon: String? = null,
    color: Any? = null, borderColor: Any? = null, containerColor: Any? = null,
) = OutlinedButton(
    onClick, modifier.height(height, 48.dp),
    colors = ButtonDefaults.outlinedButtonColors(containerColor.toColor(), color.toColor()),
    border = BorderStroke(1.dp, borderColor.or(MaterialTheme.colorScheme.outline)),
) { ButtonLabel(text, icon) }

/**
 * Uses the default text, border and container colours from SecondaryButton.
 */
@Composable
fun OutlinedAppButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, height: Any? = null, icon: String? = null) =
    SecondaryButton(text, onClick, modifier, height, icon)

/**
 * Identical to OutlinedAppButton, with the same defaults.
 */
@Composable
fun OutlinedActionButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, height: Any? = null, icon: String? = null) =
    SecondaryButton(text, onClick, modifier, height, icon)

/** A text button in [color]. */
@Composable
fun AppTextButton(text: String, onClick: () -> Unit, modifier: Modifier = Modifier, color: Any? = null, height: Any? = null, icon: String? = null) =
    TextButton(onClick, height.dp(Dp.Unspecified).let { if (it.isSpecified) modifier.height(it) else modifier }, colors = ButtonDefaults.textButtonColors(contentColor = color.toColor())) {
        // The height is applied only when it resolves to a specified Dp. Otherwise TextButton
        // keeps its own minimum size, unlike the 48 dp default of the other buttons.
        ButtonLabel(text, icon)
    }

/** A filter chip with optional leading and trailing icons. */
@Composable
fun AppFilterChip(label: String, selected: Boolean, onClick: () -> Unit, modifier: Modifier = Modifier, leadingIcon: String? = null, trailingIcon: String? = null) =
    FilterChip(
        selected, onClick, { Text(label) }, modifier,
        leadingIcon = leadingIcon?.let { { AppIcon(it, size = 18.dp) } },
        trailingIcon = trailingIcon?.let { { AppIcon(it, size = 18.dp) } },
    )

/**
 * The icon is required here, unlike the optional icons on the filter chip.
 */
@Composable
fun ToolbarChip(icon: String, label: String, onClick: () -> Unit, modifier: Modifier = Modifier) =
    AssistChip(onClick, { Text(label) }, modifier, leadingIcon = { AppIcon(icon, size = 18.dp) })

/** A small rounded label in [contentColor] on [containerColor], with an optional icon. */
@Composable
fun LabelChip(text: String, contentColor: Any?, containerColor: Any?, modifier: Modifier = Modifier, icon: String? = null, onClick: (() -> Unit)? = null) {
    // The icon and text share this colour, defaulting to onSecondaryContainer to match the default
    // container.
    val fg = contentColor.or(MaterialTheme.colorScheme.onSecondaryContainer)
    // The chip is clipped before its background and click handling, so both the fill and the
    // ripple follow the pill shape. The padding comes last and sits inside the tap area.
    Row(
        modifier.clip(CircleShape).background(containerColor.or(MaterialTheme.colorScheme.secondaryContainer))
            .then(if (onClick != null) Modifier.clickable(onClick = onClick) else Modifier).padding(horizontal = 10.dp, vertical = 4.dp),
        Arrangement.spacedBy(4.dp), Alignment.CenterVertically,
    ) {
        // The icon is 14 dp, to suit the 12 sp text.
        if (icon != null) AppIcon(icon, size = 14.dp, tint = fg)
        // The text is medium weight in the same colour as the icon.
        Text(text, style = textStyle(12, FontWeight.Medium, fg))
    }
}

/** An extended floating action button with an icon and a label. */
@Composable
fun ActionFab(icon: String, text: String, onClick: () -> Unit, modifier: Modifier = Modifier, containerColor: Any? = null, contentColor: Any? = null) {
    // The container colour is resolved first, because the content colour default is derived from
    // it.
    val bg = containerColor.or(FloatingActionButtonDefaults.containerColor)
    // Without a contentColor, contentColorFor picks the theme's matching on-colour for the
    // container. A custom container colour not in the theme gets the current content colour
    // instead.
    ExtendedFloatingActionButton({ Text(text) }, { AppIcon(icon) }, onClick, modifier, containerColor = bg, contentColor = contentColor.or(contentColorFor(bg)))
}

/** An overflow-menu entry; choosing it closes the menu, then runs [onClick]. [color] tints it (a danger entry). */
@Composable
fun AppMenuItem(onDismiss: () -> Unit, colors: AppColors, icon: String, label: String, color: Any? = null, onClick: () -> Unit) =
    DropdownMenuItem(
        { Text(label, color = color.or(MaterialTheme.colorScheme.onSurface)) },
        { onDismiss(); onClick() },
        leadingIcon = { AppIcon(icon, size = 20.dp, tint = color.or(colors.textSecondary.toColor())) },
    )

/**
 * A 0.5 dp hairline in the list-divider colour. It is used between rows, and SettingsRow draws it
 * above itself.
 */
@Composable
fun ItemDivider(modifier: Modifier = Modifier) = HorizontalDivider(modifier, 0.5.dp, LocalAppColors.current.listDivider.toColor())

/**
 * Same as ItemDivider.
 */
@Composable
fun RowDivider(modifier: Modifier = Modifier) = ItemDivider(modifier)

/**
 * A thicker 1 dp line with 8 dp of space above and below. The padding sits on the modifier, so it
 * adds to the caller's own.
 */
@Composable
fun SectionDivider(modifier: Modifier = Modifier) = HorizontalDivider(modifier.padding(vertical = 8.dp), 1.dp, LocalAppColors.current.divider.toColor())

/**
 * A vertical 1 dp rule fixed at 24 dp tall, for separating items in a row.
 */
@Composable
fun ToolbarDivider(modifier: Modifier = Modifier) = VerticalDivider(modifier.height(24.dp), 1.dp, LocalAppColors.current.divider.toColor())

/** A boxed note with an optional icon, in [content] on [background] with an optional [border]. */
@Composable
fun NoticeBox(
    text: String, modifier: Modifier = Modifier, icon: String? = null,
    content: Any? = null, background: Any? = null, border: Any? = null,
) {
    // The clip, the background and the optional border share this shape, so all three round at the
    // same 12 dp corners.
    val shape = RoundedCornerShape(12.dp)
    // The text and icon share this colour.
    val fg = content.or(MaterialTheme.colorScheme.onSurfaceVariant)
    // Converted without a fallback, so a missing border stays unspecified and is skipped below.
    val b = border.toColor()
    // The order is clip, then background, then border, then padding. This keeps the fill inside
    // the rounded corners and the 12 dp padding inside the border.
    Row(
        modifier.fillMaxWidth().clip(shape).background(background.or(MaterialTheme.colorScheme.surfaceContainerHigh))
            .then(if (b.isSpecified) Modifier.border(1.dp, b, shape) else Modifier).padding(12.dp),
        Arrangement.spacedBy(10.dp),
    ) {
        // The row is top-aligned by default, so the icon stays beside the first line when the text
        // wraps.
        if (icon != null) AppIcon(icon, size = 18.dp, tint = fg)
        // The text uses 13 sp with 1.6 line height, in the resolved foreground colour.
        Text(text, style = textStyle(13, color = fg, lineHeight = 1.6f))
    }
}

/**
 * Uses the default colours with no border. The icon defaults to "info".
 */
@Composable
fun InfoNote(text: String, modifier: Modifier = Modifier, icon: String = "info") = NoticeBox(text, modifier, icon)

/**
 * Always shows the info icon.
 */
@Composable
fun InfoHint(text: String, modifier: Modifier = Modifier) = InfoNote(text, modifier)

/** Small print under a section. */
@Composable
fun FootnoteText(text: String, modifier: Modifier = Modifier, color: Any? = null) =
    Text(text, modifier, style = textStyle(12, color = color.or(LocalAppColors.current.textMuted.toColor()), lineHeight = 1.6f))

/**
 * Uses the default muted colour.
 */
@Composable
fun FootNote(text: String, modifier: Modifier = Modifier) = FootnoteText(text, modifier)

/**
 * A round avatar coloured from the address: the name's first letter (a person icon when it has
 * none), a check while [selected], and [badgeIcon] at its corner.
 */
@Composable
fun ContactAvatar(name: String?, address: String, modifier: Modifier = Modifier, size: Any? = null, badgeIcon: String? = null, selected: Boolean = false) {
    // Supplies the avatar palette and the badge's danger colour.
    val c = LocalAppColors.current
    val scheme = MaterialTheme.colorScheme
    // Masking with Int.MAX_VALUE clears the sign bit, so a negative hash still gives a valid
    // index. For example, a hash of -1 becomes 2147483647, which picks entry 7 of an 8-colour
    // palette. The same address always gets the same colour, and selection overrides it with
    // primary.
    val bg = if (selected) scheme.primary else c.avatarPalette[(address.hashCode() and Int.MAX_VALUE) % c.avatarPalette.size] as Color
    // The default is 40 dp. The check, the letter and the badge below all scale from this value.
    val px = size.dp(40.dp)
    // The outer box is unclipped, so the corner badge can draw over the circle's edge.
    Box(modifier.size(px)) {
        // Only this inner box is clipped to a circle and filled.
        Box(Modifier.fillMaxSize().clip(CircleShape).background(bg), contentAlignment = Alignment.Center) {
            // The first letter anywhere in the name is used, skipping digits, spaces and symbols.
            // A null name, or one with no letters, gives null.
            val initial = name?.firstOrNull { it.isLetter() }
            when {
                // The selected state wins over the letter, and the check is half the avatar size.
                selected -> AppIcon("check", size = px / 2, tint = scheme.onPrimary)
                // The letter is 40% of the avatar, truncated to whole sp. For example, 40 dp gives
                // 16 and 56 dp gives 22.
                initial != null -> Text(initial.uppercase(), style = textStyle((px.value * .4f).toInt(), FontWeight.SemiBold, Color.White))
                else -> AppIcon("person", size = px / 2, tint = Color.White)
            }
        }
        if (badgeIcon != null) {
            // The badge is a third of the avatar, about 13.3 dp at 40 dp, and is tinted with the
            // danger colour. The surface-coloured background with 1 dp padding rings it against
            // the avatar. It is drawn after the circle, so it sits on top.
            AppIcon(badgeIcon, Modifier.align(Alignment.BottomEnd).clip(CircleShape).background(scheme.surface).padding(1.dp), px / 3, c.danger)
        }
    }
}

/** A row with a radio button: [title] over [subtitle], [trailing] at the end, a divider above when [showDivider]. */
@Composable
fun SelectableRow(title: String, selected: Boolean, onClick: () -> Unit, subtitle: String? = null, showDivider: Boolean = false, trailing: (@Composable RowScope.() -> Unit)? = null) {
    // Like SettingsRow, the divider sits above the row and outside its click area.
    if (showDivider) ItemDivider()
    // selectable makes the whole padded row the tap target and announces it as a radio button.
    Row(
        Modifier.fillMaxWidth().selectable(selected, onClick = onClick, role = Role.RadioButton).padding(horizontal = 16.dp, vertical = 10.dp),
        Arrangement.spacedBy(12.dp), Alignment.CenterVertically,
    ) {
        // The radio button gets a null onClick, so it only mirrors the state while the row handles
        // the tap.
        RadioButton(selected, null)
        // The text column takes the spare width, so the trailing content stays at the end.
        Column(Modifier.weight(1f)) {
            Text(title, style = textStyle(15))
            if (subtitle != null) Text(subtitle, style = textStyle(12, color = LocalAppColors.current.textSecondary))
        }
        // The trailing content runs in the row's scope, so it can use weight or align.
        trailing?.invoke(this)
    }
}

/** A rounded search box with a search icon. */
@Composable
fun SearchField(value: String, onValueChange: (String) -> Unit, placeholder: String, modifier: Modifier = Modifier) =
    TextField(
        value, onValueChange, modifier.fillMaxWidth(), placeholder = { Text(placeholder) },
        leadingIcon = { AppIcon("search", size = 20.dp) }, singleLine = true, shape = CircleShape,
        colors = TextFieldDefaults.colors(focusedIndicatorColor = Color.Transparent, unfocusedIndicatorColor = Color.Transparent),
    )

/** A labelled outlined text field. */
@Composable
fun FormTextField(value: String, onValueChange: (String) -> Unit, label: String, modifier: Modifier = Modifier, placeholder: String? = null) =
    OutlinedTextField(value, onValueChange, modifier.fillMaxWidth(), label = { Text(label) }, placeholder = placeholder?.let { { Text(it) } }, singleLine = true)

/** An outlined text field showing [hint] while empty. */
@Composable
fun InputField(value: String, onValueChange: (String) -> Unit, hint: String, modifier: Modifier = Modifier, singleLine: Boolean = true, minHeight: Any? = null) =
    OutlinedTextField(value, onValueChange, modifier.fillMaxWidth().heightIn(min = minHeight.dp(Dp.Unspecified)), placeholder = { Text(hint) }, singleLine = singleLine)

/**
 * Adds 16 dp around the spinner, outside the caller's modifier.
 */
@Composable
fun LoadingIndicator(modifier: Modifier = Modifier) = CircularProgressIndicator(modifier.padding(16.dp))

/**
 * A full-width bar with no progress value, so it moves continuously.
 */
@Composable
fun LoadingHeader(modifier: Modifier = Modifier) = LinearProgressIndicator(modifier.fillMaxWidth())

/**
 * Centres a LoadingIndicator horizontally across the available width.
 */
@Composable
fun LoadingList(modifier: Modifier = Modifier) = Box(modifier.fillMaxWidth(), contentAlignment = Alignment.Center) { LoadingIndicator() }

/** A dialog on a rounded surface. */
@Composable
fun AppDialog(onDismiss: () -> Unit, content: @Composable ColumnScope.() -> Unit) = Dialog(onDismiss) {
    // The corner radius and surface colour are set here. The dialog window itself only centres the
    // surface.
    Surface(shape = RoundedCornerShape(28.dp), color = MaterialTheme.colorScheme.surfaceContainerHigh) {
        // Every dialog's content gets 24 dp of padding inside the surface.
        Column(Modifier.padding(24.dp), content = content)
    }
}

/** A bottom sheet headed by [title] and a close button drawing [icon]. */
@Composable
fun AppSheet(
    title: String, onClose: () -> Unit, icon: String = "close", containerColor: Any? = null,
    contentColor: Any? = null, content: @Composable ColumnScope.() -> Unit,
) {
    // Resolved first, so the content colour default can be derived from it.
    val bg = containerColor.or(MaterialTheme.colorScheme.surfaceContainerLow)
    // Dismissing the sheet by dragging or tapping outside calls the same onClose as the close
    // button.
    ModalBottomSheet(onClose, containerColor = bg, contentColor = contentColor.or(contentColorFor(bg))) {
        // The title row has a 20 dp start inset and an 8 dp end inset. The smaller end inset
        // allows for the icon button's own touch padding.
        Row(Modifier.fillMaxWidth().padding(start = 20.dp, end = 8.dp), verticalAlignment = Alignment.CenterVertically) {
            // The title takes the spare width, so the close button stays at the end.
            Text(title, Modifier.weight(1f), style = textStyle(18, FontWeight.SemiBold))
            // The close button draws [icon] and calls onClose, just like dismissing the sheet.
            AppIconButton(icon, onClose)
        }
        // The content follows directly after the header, with no padding added here.
        content()
    }
}

/** A colour given as a Color or a packed Long, [default] when it is unspecified. */
internal fun Any?.or(default: Color) = toColor().let { if (it.isSpecified) it else default }

/** A size given as a Dp or a number of dp, [default] when absent or not positive. */
internal fun Any?.dp(default: Dp) = when (this) {
    is Dp -> if (isSpecified) this else default
    is Number -> if (toFloat() > 0f) toFloat().dp else default
    else -> default
}

// The compiled callers' forms: each reaches its widget through a typed reference with the
// caller's composer and changed flags.

private val iconRef: @Composable (String, Modifier, Any?, Any?, Boolean, String?) -> Unit = ::AppIcon
/**
 * A null modifier becomes Modifier, while the other nulls pass through for AppIcon's helpers, so a
 * null size still gives 24 dp. The reference is cast to a plain function taking the composer and
 * changed flags after the declared parameters, and it is invoked with the caller's values.
 */
internal fun icon(n: String, m: Modifier?, size: Any?, tint: Any?, filled: Boolean, desc: String?, c: Composer, ch: Int) =
    (iconRef as (String, Modifier, Any?, Any?, Boolean, String?, Composer, Int) -> Unit)(n, m ?: Modifier, size, tint, filled, desc, c, ch)

/**
 * The function behind iconButton below. There, the caller's disabled flag is inverted into
 * AppIconButton's enabled, so false keeps the button enabled.
 */
private val iconButtonRef: @Composable (String, () -> Unit, String?, Modifier, Any?, Any?, Boolean, Any?, Boolean) -> Unit = ::AppIconButton
/** [disabled] is the compiled form's last flag, false unless the button is off. */
internal fun iconButton(n: String, onClick: Function0<*>, desc: String?, m: Modifier?, tint: Any?, size: Any?, filled: Boolean, bg: Any?, disabled: Boolean, c: Composer, ch: Int) =
    (iconButtonRef as (String, Function0<*>, String?, Modifier, Any?, Any?, Boolean, Any?, Boolean, Composer, Int) -> Unit)(n, onClick, desc, m ?: Modifier, tint, size, filled, bg, !disabled, c, ch)

/**
 * The function behind topBar below, whose actions arrive untyped and are handed over as they are.
 */
private val topBarRef: @Composable (String?, (() -> Unit)?, Modifier, String?, Any?, Any?, (@Composable RowScope.() -> Unit)?) -> Unit = ::TopBar
/**
 * A null modifier becomes Modifier, and a null onBack leaves the back button out.
 */
internal fun topBar(t: String?, onBack: Function0<*>?, m: Modifier?, icon: String?, bg: Any?, fg: Any?, actions: Any?, c: Composer, ch: Int) =
    (topBarRef as (String?, Function0<*>?, Modifier, String?, Any?, Any?, Any?, Composer, Int) -> Unit)(t, onBack, m ?: Modifier, icon, bg, fg, actions, c, ch)

/**
 * The function behind card below.
 */
private val cardRef: @Composable (Modifier, @Composable CardGroupScope.() -> Unit) -> Unit = ::CardGroup
/**
 * A null modifier becomes CardPadding, not Modifier, so this path keeps CardGroup's 16 dp side
 * inset.
 */
internal fun card(m: Modifier?, content: Any, c: Composer, ch: Int) = (cardRef as (Modifier, Any, Composer, Int) -> Unit)(m ?: CardPadding, content, c, ch)

/**
 * The function behind header below.
 */
private val headerRef: @Composable (String, Modifier, String?) -> Unit = ::SectionHeader
/**
 * A null modifier becomes Modifier. The subtitle may be null.
 */
internal fun header(t: String, m: Modifier?, sub: String?, c: Composer, ch: Int) = (headerRef as (String, Modifier, String?, Composer, Int) -> Unit)(t, m ?: Modifier, sub, c, ch)

/**
 * The function behind row below. That form takes two changed-flag ints, ch and ch1, because
 * SettingsRow has too many parameters for one int, and it forwards both in order.
 */
private val rowRef: @Composable (String?, String, String?, String?, Boolean, Any?, Any?, Any?, Modifier, Boolean, (() -> Unit)?, (@Composable () -> Unit)?) -> Unit = ::SettingsRow
/**
 * A null modifier becomes Modifier. The remaining values reach SettingsRow in its own parameter
 * order.
 */
internal fun row(
    icon: String?, t: String, value: String?, sub: String?, divider: Boolean, tint: Any?, tc: Any?, sc: Any?,
    m: Modifier?, chevron: Boolean, onClick: Function0<*>?, trailing: Any?, c: Composer, ch: Int, ch1: Int,
) = (rowRef as (String?, String, String?, String?, Boolean, Any?, Any?, Any?, Modifier, Boolean, Function0<*>?, Any?, Composer, Int, Int) -> Unit)(
    icon, t, value, sub, divider, tint, tc, sc, m ?: Modifier, chevron, onClick, trailing, c, ch, ch1)

/**
 * The function behind toggleRow below.
 */
private val toggleRowRef: @Composable (String?, String, Boolean, (Boolean) -> Unit, String?, Boolean, Boolean, Modifier) -> Unit = ::ToggleRow
/**
 * The callback arrives as an untyped Function1 and is handed to ToggleRow as its onCheckedChange.
 */
internal fun toggleRow(icon: String?, t: String, on: Boolean, onChange: Function1<*, *>, sub: String?, divider: Boolean, enabled: Boolean, m: Modifier?, c: Composer, ch: Int) =
    (toggleRowRef as (String?, String, Boolean, Any, String?, Boolean, Boolean, Modifier, Composer, Int) -> Unit)(icon, t, on, onChange, sub, divider, enabled, m ?: Modifier, c, ch)

/**
 * The function behind switch below.
 */
private val switchRef: @Composable (Boolean, ((Boolean) -> Unit)?, Boolean, Boolean) -> Unit = ::AppSwitch
/**
 * This form has no enabled input, so enabled is always true.
 */
internal fun switch(on: Boolean, onChange: Function1<*, *>?, danger: Boolean, c: Composer, ch: Int) =
    (switchRef as (Boolean, Any?, Boolean, Boolean, Composer, Int) -> Unit)(on, onChange, danger, true, c, ch)

/**
 * The function behind badge below.
 */
private val badgeRef: @Composable (Modifier) -> Unit = ::ProBadge
/**
 * A null modifier becomes Modifier.
 */
internal fun badge(m: Modifier?, c: Composer, ch: Int) = (badgeRef as (Modifier, Composer, Int) -> Unit)(m ?: Modifier, c, ch)

/**
 * The function behind empty below.
 */
private val emptyRef: @Composable (String, String, String?, Modifier, String?, String?, (() -> Unit)?) -> Unit = ::EmptyState
/**
 * The button still needs both label and onAction, as in EmptyState.
 */
internal fun empty(icon: String, t: String, msg: String?, m: Modifier?, label: String?, actionIcon: String?, onAction: Function0<*>?, c: Composer, ch: Int) =
    (emptyRef as (String, String, String?, Modifier, String?, String?, Function0<*>?, Composer, Int) -> Unit)(icon, t, msg, m ?: Modifier, label, actionIcon, onAction, c, ch)

/**
 * The function behind textButton below.
 */
private val textButtonRef: @Composable (String, () -> Unit, Modifier, Any?, Any?, String?) -> Unit = ::AppTextButton
/**
 * This form has no icon input, so it always passes null and the button shows text only.
 */
internal fun textButton(t: String, onClick: Function0<*>, m: Modifier?, color: Any?, height: Any?, c: Composer, ch: Int) =
    (textButtonRef as (String, Function0<*>, Modifier, Any?, Any?, String?, Composer, Int) -> Unit)(t, onClick, m ?: Modifier, color, height, null, c, ch)

/**
 * The function behind primary below.
 */
private val primaryRef: @Composable (String, () -> Unit, Modifier, Any?, String?, Any?, Any?, Boolean) -> Unit = ::PrimaryButton
/**
 * The height, colours and enabled flag are forwarded unchanged. A null height still resolves to 48
 * dp.
 */
internal fun primary(t: String, onClick: Function0<*>, m: Modifier?, height: Any?, icon: String?, bg: Any?, fg: Any?, enabled: Boolean, c: Composer, ch: Int) =
    (primaryRef as (String, Function0<*>, Modifier, Any?, String?, Any?, Any?, Boolean, Composer, Int) -> Unit)(t, onClick, m ?: Modifier, height, icon, bg, fg, enabled, c, ch)

/**
 * The function behind secondary below.
 */
private val secondaryRef: @Composable (String, () -> Unit, Modifier, Any?, String?, Any?, Any?, Any?) -> Unit = ::SecondaryButton
/**
 * The colour, border and container are forwarded in SecondaryButton's order, which differs from
 * the order of their names here.
 */
internal fun secondary(t: String, onClick: Function0<*>, m: Modifier?, height: Any?, icon: String?, color: Any?, border: Any?, bg: Any?, c: Composer, ch: Int) =
    (secondaryRef as (String, Function0<*>, Modifier, Any?, String?, Any?, Any?, Any?, Composer, Int) -> Unit)(t, onClick, m ?: Modifier, height, icon, color, border, bg, c, ch)

/**
 * The function behind chip below.
 */
private val chipRef: @Composable (String, Boolean, () -> Unit, Modifier, String?, String?) -> Unit = ::AppFilterChip
/**
 * The leading and trailing icon names may be null, which leaves those slots empty.
 */
internal fun chip(t: String, selected: Boolean, onClick: Function0<*>, m: Modifier?, lead: String?, trail: String?, c: Composer, ch: Int) =
    (chipRef as (String, Boolean, Function0<*>, Modifier, String?, String?, Composer, Int) -> Unit)(t, selected, onClick, m ?: Modifier, lead, trail, c, ch)

/**
 * The function behind labelChip below.
 */
private val labelChipRef: @Composable (String, Any?, Any?, Modifier, String?, (() -> Unit)?) -> Unit = ::LabelChip
/**
 * Null colours fall back to the secondary container pair inside LabelChip.
 */
internal fun labelChip(t: String, fg: Any?, bg: Any?, m: Modifier?, icon: String?, onClick: Function0<*>?, c: Composer, ch: Int) =
    (labelChipRef as (String, Any?, Any?, Modifier, String?, Function0<*>?, Composer, Int) -> Unit)(t, fg, bg, m ?: Modifier, icon, onClick, c, ch)

/**
 * The function behind fab below.
 */
private val fabRef: @Composable (String, String, () -> Unit, Modifier, Any?, Any?) -> Unit = ::ActionFab
/**
 * A null content colour is derived from the resolved container.
 */
internal fun fab(icon: String, t: String, onClick: Function0<*>, m: Modifier?, bg: Any?, fg: Any?, c: Composer, ch: Int) =
    (fabRef as (String, String, Function0<*>, Modifier, Any?, Any?, Composer, Int) -> Unit)(icon, t, onClick, m ?: Modifier, bg, fg, c, ch)

/**
 * The function behind menuItem below.
 */
private val menuItemRef: @Composable (() -> Unit, AppColors, String, String, Any?, () -> Unit) -> Unit = ::AppMenuItem
/**
 * The item runs onDismiss before onClick, so the menu closes first.
 */
internal fun menuItem(onDismiss: Function0<*>, colors: AppColors, icon: String, t: String, color: Any?, onClick: Function0<*>, c: Composer, ch: Int) =
    (menuItemRef as (Function0<*>, AppColors, String, String, Any?, Function0<*>, Composer, Int) -> Unit)(onDismiss, colors, icon, t, color, onClick, c, ch)

/**
 * The function behind divider below.
 */
private val dividerRef: @Composable (Modifier) -> Unit = ::ItemDivider
/**
 * This form takes no modifier, so the divider always gets a plain Modifier.
 */
internal fun divider(c: Composer, ch: Int) = (dividerRef as (Modifier, Composer, Int) -> Unit)(Modifier, c, ch)

/**
 * The function behind notice below.
 */
private val noticeRef: @Composable (String, Modifier, String?, Any?, Any?, Any?) -> Unit = ::NoticeBox
/**
 * The foreground, background and border map to NoticeBox's content, background and border in that
 * order.
 */
internal fun notice(t: String, m: Modifier?, icon: String?, fg: Any?, bg: Any?, border: Any?, c: Composer, ch: Int) =
    (noticeRef as (String, Modifier, String?, Any?, Any?, Any?, Composer, Int) -> Unit)(t, m ?: Modifier, icon, fg, bg, border, c, ch)

/**
 * The function behind footnote below.
 */
private val footnoteRef: @Composable (String, Modifier, Any?) -> Unit = ::FootnoteText
/**
 * A null colour falls back to the muted text colour.
 */
internal fun footnote(t: String, m: Modifier?, color: Any?, c: Composer, ch: Int) = (footnoteRef as (String, Modifier, Any?, Composer, Int) -> Unit)(t, m ?: Modifier, color, c, ch)

/**
 * The function behind avatar below.
 */
private val avatarRef: @Composable (String?, String, Modifier, Any?, String?, Boolean) -> Unit = ::ContactAvatar
/**
 * A null size gives 40 dp, and a null badge shows none.
 */
internal fun avatar(name: String?, address: String, m: Modifier?, size: Any?, badge: String?, selected: Boolean, c: Composer, ch: Int) =
    (avatarRef as (String?, String, Modifier, Any?, String?, Boolean, Composer, Int) -> Unit)(name, address, m ?: Modifier, size, badge, selected, c, ch)

/**
 * The function behind selectable below.
 */
private val selectableRef: @Composable (String, Boolean, () -> Unit, String?, Boolean, (@Composable RowScope.() -> Unit)?) -> Unit = ::SelectableRow
/**
 * SelectableRow has no modifier parameter, so none is passed. The trailing content is handed over
 * untyped.
 */
internal fun selectable(t: String, selected: Boolean, onClick: Function0<*>, sub: String?, divider: Boolean, trailing: Any?, c: Composer, ch: Int) =
    (selectableRef as (String, Boolean, Function0<*>, String?, Boolean, Any?, Composer, Int) -> Unit)(t, selected, onClick, sub, divider, trailing, c, ch)

/**
 * The function behind search below.
 */
private val searchRef: @Composable (String, (String) -> Unit, String, Modifier) -> Unit = ::SearchField
/**
 * The change callback arrives as an untyped Function1.
 */
internal fun search(v: String, onChange: Function1<*, *>, hint: String, m: Modifier?, c: Composer, ch: Int) =
    (searchRef as (String, Any, String, Modifier, Composer, Int) -> Unit)(v, onChange, hint, m ?: Modifier, c, ch)

/**
 * A full-width linear bar, used when loading is called with header set to true.
 */
private val loadingHeaderRef: @Composable (Modifier) -> Unit = ::LoadingHeader
/**
 * A centred spinner, used when header is false.
 */
private val loadingListRef: @Composable (Modifier) -> Unit = ::LoadingList
/**
 * The flag picks which reference runs, and both receive the same modifier and flags. A null
 * modifier becomes Modifier.
 */
internal fun loading(header: Boolean, m: Modifier?, c: Composer, ch: Int) =
    ((if (header) loadingHeaderRef else loadingListRef) as (Modifier, Composer, Int) -> Unit)(m ?: Modifier, c, ch)

// Top-level names the compiled callers call with their composer.

@JvmName("sectionHeaderCall")
fun SectionHeader(title: String, modifier: Modifier?, subtitle: String?, composer: Composer, changed: Int, defaults: Int) =
    header(title, modifier, subtitle, composer, changed)

/**
 * The defaults value is accepted but not forwarded. Null arguments are resolved by card instead,
 * and a null modifier gets CardPadding.
 */
@JvmName("cardGroupCall")
fun CardGroup(modifier: Modifier?, content: Any, composer: Composer, changed: Int, defaults: Int) = card(modifier, content, composer, changed)

/**
 * Unlike the composable AppTopBar, this form takes colours and hands them to TopBar.
 */
@JvmName("appTopBarCall")
fun AppTopBar(title: String?, onBack: Function0<*>?, modifier: Modifier?, icon: String?, containerColor: Any?, contentColor: Any?, actions: Any?, composer: Composer, changed: Int, defaults: Int) =
    topBar(title, onBack, modifier, icon, containerColor, contentColor, actions, composer, changed)

/**
 * The defaults value is ignored, and the switch is always enabled.
 */
@JvmName("appSwitchCall")
fun AppSwitch(checked: Boolean, onCheckedChange: Function1<*, *>?, danger: Boolean, composer: Composer, changed: Int, defaults: Int) =
    switch(checked, onCheckedChange, danger, composer, changed)

/**
 * This name draws a NoticeBox, with the content, container and border colours passed as the note's
 * foreground, background and border.
 */
fun HintText(text: String, modifier: Modifier?, icon: String?, contentColor: Any?, containerColor: Any?, borderColor: Any?, composer: Composer, changed: Int, defaults: Int) =
    notice(text, modifier, icon, contentColor, containerColor, borderColor, composer, changed)

/**
 * containerColor becomes AppIconButton's background. The modifier keeps its default, so callers
 * cannot position this button.
 */
@Composable
fun IconAction(icon: String, onClick: () -> Unit, contentDescription: String? = null, tint: Any? = null, size: Any? = null, filled: Boolean = false, containerColor: Any? = null, enabled: Boolean = true) =
    AppIconButton(icon, onClick, contentDescription, tint = tint, size = size, filled = filled, background = containerColor, enabled = enabled)
