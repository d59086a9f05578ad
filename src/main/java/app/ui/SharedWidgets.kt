/*
 * The generic widgets that compiled callers reach through ActionBar, AddressScreenKt and
 * TrashScreenKt and that no widget of UiParts.kt already draws: each is written from its callers'
 * arguments (colours arrive as packed Longs, 0 for the default). Below them, the forms with the
 * caller's composer, as in UiParts.kt.
 */
@file:Suppress("UNCHECKED_CAST")
@file:OptIn(ExperimentalMaterial3Api::class, ExperimentalFoundationApi::class)

package app.ui

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.SheetState
import androidx.compose.material3.SmallFloatingActionButton
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.material3.TimePicker
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTimePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import androidx.compose.ui.window.DialogProperties
import kotlinx.coroutines.launch

/** A round button in [color] that lifts by [elevation] dp and fades while disabled. */
@Composable
fun SendButton(color: Any?, enabled: Boolean, onClick: () -> Unit, elevation: Float) =
    Surface(onClick, Modifier.size(48.dp).alpha(if (enabled) 1f else .38f), enabled, CircleShape, color.or(MaterialTheme.colorScheme.primary), shadowElevation = elevation.dp) {
        // The icon sits inside 12 dp of padding on the 48 dp circle. It is always tinted
        // onPrimary, whatever colour the caller gives the circle.
        AppIcon("send", Modifier.padding(12.dp), tint = MaterialTheme.colorScheme.onPrimary)
    }

/** A row of [label] in [color] that answers a tap and a long press while [enabled]. */
@Composable
fun PressableRow(label: String, onClick: () -> Unit, onLongClick: () -> Unit, color: Any?, enabled: Boolean) =
    Text(
        label, Modifier.fillMaxWidth().combinedClickable(enabled, onLongClick = onLongClick, onClick = onClick).padding(16.dp, 12.dp),
        style = textStyle(15, color = color.or(MaterialTheme.colorScheme.onSurface)),
    )

/** A top bar with [title] over [subtitle], a back button running [onBack] and [actions] at the end. */
@Composable
fun SubtitleTopBar(title: String, onBack: () -> Unit, modifier: Modifier, subtitle: String?, containerColor: Any?, contentColor: Any?, actions: (@Composable RowScope.() -> Unit)?) {
    val scheme = MaterialTheme.colorScheme
    // One content colour serves the title, the back icon and the action icons. The subtitle uses
    // the same colour at 70% alpha.
    val fg = contentColor.or(scheme.onSurface)
    // The positional arguments fill the title, modifier, navigationIcon and actions slots in that
    // order. A null [actions] leaves the actions slot empty, and the caller's actions otherwise
    // run in the bar's RowScope.
    TopAppBar(
        {
            Column {
                Text(title, style = textStyle(18, FontWeight.SemiBold))
                if (subtitle != null) Text(subtitle, style = textStyle(12, color = fg.copy(alpha = .7f)))
            }
        },
        modifier, { AppIconButton("arrow_back", onBack) }, { actions?.invoke(this) },
        colors = TopAppBarDefaults.topAppBarColors(containerColor.or(scheme.surface), titleContentColor = fg, navigationIconContentColor = fg, actionIconContentColor = fg),
    )
}

/** An [icon] and [title] entry of an action list; it fades and ignores taps while disabled. */
@Composable
fun ActionItem(icon: String, title: String, onClick: () -> Unit, modifier: Modifier, enabled: Boolean) =
    SettingsRow(icon, title, modifier = modifier.alpha(if (enabled) 1f else .38f), onClick = if (enabled) onClick else null)

/** A card in [color] with corners of [corner] dp, its content inside [padding]. */
@Composable
fun ColorBox(modifier: Modifier, color: Any?, corner: Float, padding: PaddingValues, content: @Composable ColumnScope.() -> Unit) =
    Surface(modifier, RoundedCornerShape(corner.dp), color.or(MaterialTheme.colorScheme.surfaceVariant)) {
        // The padding is applied inside the Surface, so the card's colour also fills the padded
        // margin.
        Column(Modifier.padding(padding), content = content)
    }

/**
 * A form field that opens a picker: [title] over [subtitle], then a box showing [label] (or
 * [hint] while there is none) that runs [onClick], with [tooltip] under it.
 */
@Composable
fun FieldContent(title: String, subtitle: String?, hint: String?, modifier: Modifier, label: String?, tooltip: String?, onClick: () -> Unit) =
    Column(modifier.fillMaxWidth().padding(16.dp, 8.dp), Arrangement.spacedBy(6.dp)) {
        val c = LocalAppColors.current
        Text(title, style = textStyle(14, FontWeight.Medium))
        if (subtitle != null) Text(subtitle, style = textStyle(12, color = c.textSecondary))
        // The whole outlined box is the Surface's click target, so a tap anywhere on it runs
        // onClick.
        Surface(onClick, Modifier.fillMaxWidth(), shape = RoundedCornerShape(12.dp), border = BorderStroke(1.dp, MaterialTheme.colorScheme.outline)) {
            // Without a label, the hint is shown in textMuted; if the hint is also null, the box
            // shows an empty string. With a label, a null colour is passed to textStyle.
            Text(label ?: hint.orEmpty(), Modifier.padding(16.dp, 14.dp), style = textStyle(15, color = if (label == null) c.textMuted else null))
        }
        if (tooltip != null) Text(tooltip, style = textStyle(12, color = c.textSecondary))
    }

/** A bottom sheet in [color] over [state]. */
@Composable
fun ColoredSheet(onDismiss: () -> Unit, state: SheetState, color: Any?, content: @Composable ColumnScope.() -> Unit) =
    ModalBottomSheet(onDismiss, sheetState = state, containerColor = color.or(MaterialTheme.colorScheme.surfaceContainerLow), content = content)

/**
 * A text row: [text] in [color] and [weight] over [secondary], then [trailingText] in
 * [trailingColor] and [trailing]; a divider above it when [showDivider] is set, a tap runs [onClick].
 */
@Composable
fun LabelRow(
    text: String, secondary: String?, modifier: Modifier, trailingText: String?, showDivider: Boolean, color: Any?, secondaryColor: Any?,
    trailingColor: Any?, weight: FontWeight?, enabled: Boolean, onClick: (() -> Unit)?, trailing: (@Composable RowScope.() -> Unit)?,
) {
    // The divider is emitted before the Row, into the caller's layout, so it appears above the row
    // only when the caller stacks its children vertically.
    if (showDivider) ItemDivider()
    // The row is clickable only when onClick is set, and then enabled decides whether taps
    // register. The clickable comes before the padding, so the padded area also takes taps.
    Row(
        modifier.fillMaxWidth().then(if (onClick != null) Modifier.combinedClickable(enabled, onClick = onClick) else Modifier).padding(16.dp, 12.dp),
        Arrangement.spacedBy(12.dp), Alignment.CenterVertically,
    ) {
        // The text column takes all the width left after the trailing text and slot, so long text
        // wraps instead of pushing them off the row.
        Column(Modifier.weight(1f)) {
            Text(text, style = textStyle(15, weight, color))
            // Without a secondaryColor, the second line uses the theme's textSecondary, converted
            // with toColor.
            if (secondary != null) Text(secondary, style = textStyle(12, color = secondaryColor.or(LocalAppColors.current.textSecondary.toColor())))
        }
        // trailingColor is passed to textStyle as given, even when it is null.
        if (trailingText != null) Text(trailingText, style = textStyle(13, color = trailingColor))
        trailing?.invoke(this)
    }
}

/** A titled text field: [value] with [hint] while empty, one line when [singleLine], red when [isError]. */
@Composable
fun FieldRow(title: String, value: String, singleLine: Boolean, onValueChange: (String) -> Unit, hint: String?, enabled: Boolean, isError: Boolean) =
    OutlinedTextField(
        value, onValueChange, Modifier.fillMaxWidth().padding(16.dp, 6.dp), enabled, label = { Text(title) },
        placeholder = hint?.let { { Text(it) } }, isError = isError, singleLine = singleLine,
    )

/** [label] over [subtitle] in [contentColor], on [containerColor] inside a [borderColor] outline. */
@Composable
fun BorderedLabel(label: String, modifier: Modifier, subtitle: String?, containerColor: Any?, contentColor: Any?, borderColor: Any?) =
    Surface(
        modifier, RoundedCornerShape(12.dp), containerColor.or(MaterialTheme.colorScheme.surface), contentColor.or(MaterialTheme.colorScheme.onSurface),
        border = BorderStroke(1.dp, borderColor.or(MaterialTheme.colorScheme.outline)),
    ) {
        Column(Modifier.padding(12.dp, 8.dp)) {
            Text(label, style = textStyle(14, FontWeight.Medium))
            if (subtitle != null) Text(subtitle, style = textStyle(12))
        }
    }

/** A form text field: [label], [hint] while empty, a star when [required], at most [maxLength] characters (0: no limit). */
@Composable
fun HintTextField(value: String, onValueChange: (String) -> Unit, label: String, modifier: Modifier, hint: String?, required: Boolean, maxLength: Int) =
    OutlinedTextField(
        value, { onValueChange(if (maxLength > 0) it.take(maxLength) else it) }, modifier.fillMaxWidth(),
        label = { Text(if (required) "$label *" else label) }, placeholder = hint?.let { { Text(it) } },
        supportingText = if (maxLength > 0) { { Text("${value.length}/$maxLength") } } else null,
    )

/** [current] of [total] as a bar in [color]. */
@Composable
fun CountProgress(current: Int, total: Int, color: Any?) =
    LinearProgressIndicator({ if (total > 0) current.toFloat() / total else 0f }, Modifier.fillMaxWidth(), color.or(MaterialTheme.colorScheme.primary))

/** A time picker dialog opening at [hour]:[minute]; OK hands the picked time to [onConfirm]. */
@Composable
fun TimePickerDialog(hour: Int, minute: Int, is24Hour: Boolean, onConfirm: (Int, Int) -> Unit, onDismiss: () -> Unit) {
    // The picker state is remembered from the first hour and minute it gets, so later changes to
    // these arguments do not reset a dialog that is already showing.
    val state = rememberTimePickerState(hour, minute, is24Hour)
    val s = LocalAppStrings.current
    // The confirm button only reports state.hour and state.minute and does not call onDismiss. The
    // caller must close the dialog itself after a confirm.
    AlertDialog(
        onDismiss, { AppTextButton(s.dialogButton, { onConfirm(state.hour, state.minute) }) },
        dismissButton = { AppTextButton(s.cancel, onDismiss) }, text = { TimePicker(state) },
    )
}

/** A button that scrolls [listState] back to the top, shown while [enabled] and the list is scrolled. */
@Composable
fun ScrollTopButton(listState: LazyListState, modifier: Modifier, enabled: Boolean) {
    // derivedStateOf makes this composable recompose only when the first visible index crosses 0,
    // not on every scroll offset. The derived value is rebuilt when listState changes.
    val scrolled by remember(listState) { derivedStateOf { listState.firstVisibleItemIndex > 0 } }
    val scope = rememberCoroutineScope()
    // The button shows only while [enabled] is true and item 0 is no longer the first visible
    // item. A list scrolled partway through item 0 still counts as unscrolled.
    AnimatedVisibility(enabled && scrolled, modifier) {
        // The scroll runs in a scope tied to this composition, so leaving the screen cancels an
        // animation that is still running.
        SmallFloatingActionButton({ scope.launch { listState.animateScrollToItem(0) } }) { AppIcon("expand_less") }
    }
}

/** A message dialog; while not [dismissible] only its button closes it. */
@Composable
fun DismissibleDialog(text: String, dismissible: Boolean, onDismiss: () -> Unit) =
    AlertDialog(
        onDismiss, { AppTextButton(LocalAppStrings.current.dialogButton, onDismiss) }, text = { Text(text) },
        properties = DialogProperties(dismissOnBackPress = dismissible, dismissOnClickOutside = dismissible),
    )

/** [name] in [nameColor] beside [value] in [valueColor]. */
@Composable
fun LabelledValue(name: String, value: String, nameColor: Any?, valueColor: Any?) =
    Row(Modifier.fillMaxWidth().padding(16.dp, 6.dp), Arrangement.SpaceBetween) {
        // Without a nameColor, the name uses textSecondary; valueColor goes to textStyle as given.
        Text(name, style = textStyle(14, color = nameColor.or(LocalAppColors.current.textSecondary.toColor())))
        Text(value, style = textStyle(14, FontWeight.Medium, valueColor))
    }

/** A filled button showing [content], or [text] when there is none. */
@Composable
fun LabeledButton(text: String, modifier: Modifier, enabled: Boolean, onClick: () -> Unit, content: (@Composable RowScope.() -> Unit)?) =
    Button(onClick, modifier, enabled) { if (content != null) content() else Text(text) }

/** Its content in a column with [spacing] dp between children and [padding] dp around. */
@Composable
fun ColumnContainer(spacing: Int, padding: Int, modifier: Modifier, content: @Composable ColumnScope.() -> Unit) =
    Column(modifier.fillMaxWidth().padding(padding.dp), Arrangement.spacedBy(spacing.dp), content = content)

/** [title] beside [value] in [color]. */
@Composable
fun LabelWithValue(color: Any?, title: String, value: Int) = LabelledValue(title, LocalDateFormatter.current.localize(value.toString()), null, color)

/** The counter under a message draft: characters left in this part, and the parts. */
@Composable
fun SmsLabelBox(length: Int, parts: Int, left: Int) =
    Text(LocalDateFormatter.current.localize("$left/$parts"), Modifier.padding(4.dp), style = textStyle(11, color = LocalAppColors.current.textSecondary))

/** A count as a small pill, shown while [enabled]. */
@Composable
fun StatusLabel(count: Int, enabled: Boolean) {
    // Nothing at all is drawn while the label is not enabled. The count goes through the date
    // formatter's localize before it is shown.
    if (enabled) LabelChip(LocalDateFormatter.current.localize(count.toString()), null, null)
}

// The compiled callers' forms.

private val sendButtonRef: @Composable (Any?, Boolean, () -> Unit, Float) -> Unit = ::SendButton
private val pressableRowRef: @Composable (String, () -> Unit, () -> Unit, Any?, Boolean) -> Unit = ::PressableRow
private val subtitleTopBarRef: @Composable (String, () -> Unit, Modifier, String?, Any?, Any?, (@Composable RowScope.() -> Unit)?) -> Unit = ::SubtitleTopBar
private val actionItemRef: @Composable (String, String, () -> Unit, Modifier, Boolean) -> Unit = ::ActionItem
private val colorBoxRef: @Composable (Modifier, Any?, Float, PaddingValues, @Composable ColumnScope.() -> Unit) -> Unit = ::ColorBox
private val fieldContentRef: @Composable (String, String?, String?, Modifier, String?, String?, () -> Unit) -> Unit = ::FieldContent
private val coloredSheetRef: @Composable (() -> Unit, SheetState, Any?, @Composable ColumnScope.() -> Unit) -> Unit = ::ColoredSheet
private val labelRowRef: @Composable (String, String?, Modifier, String?, Boolean, Any?, Any?, Any?, FontWeight?, Boolean, (() -> Unit)?, (@Composable RowScope.() -> Unit)?) -> Unit = ::LabelRow
private val fieldRowRef: @Composable (String, String, Boolean, (String) -> Unit, String?, Boolean, Boolean) -> Unit = ::FieldRow
private val borderedLabelRef: @Composable (String, Modifier, String?, Any?, Any?, Any?) -> Unit = ::BorderedLabel
private val hintTextFieldRef: @Composable (String, (String) -> Unit, String, Modifier, String?, Boolean, Int) -> Unit = ::HintTextField
private val countProgressRef: @Composable (Int, Int, Any?) -> Unit = ::CountProgress
private val timePickerRef: @Composable (Int, Int, Boolean, (Int, Int) -> Unit, () -> Unit) -> Unit = ::TimePickerDialog
private val scrollTopRef: @Composable (LazyListState, Modifier, Boolean) -> Unit = ::ScrollTopButton
private val dismissibleRef: @Composable (String, Boolean, () -> Unit) -> Unit = ::DismissibleDialog
private val labelledValueRef: @Composable (String, String, Any?, Any?) -> Unit = ::LabelledValue
private val labeledButtonRef: @Composable (String, Modifier, Boolean, () -> Unit, (@Composable RowScope.() -> Unit)?) -> Unit = ::LabeledButton
private val columnContainerRef: @Composable (Int, Int, Modifier, @Composable ColumnScope.() -> Unit) -> Unit = ::ColumnContainer
private val labelWithValueRef: @Composable (Any?, String, Int) -> Unit = ::LabelWithValue
private val smsLabelBoxRef: @Composable (Int, Int, Int) -> Unit = ::SmsLabelBox
private val statusLabelRef: @Composable (Int, Boolean) -> Unit = ::StatusLabel

/**
 * The colour arrives as a Long and fills the Any? slot unchanged, so SendButton's or receives the
 * Long itself.
 */
internal fun sendButton(color: Long, enabled: Boolean, onClick: Function0<*>, elevation: Float, c: Composer, ch: Int) =
    (sendButtonRef as (Any?, Boolean, Function0<*>, Float, Composer, Int) -> Unit)(color, enabled, onClick, elevation, c, ch)

/**
 * Both callbacks go in as untyped Function0 values, and PressableRow calls them only while
 * enabled.
 */
internal fun pressableRow(label: String, onClick: Function0<*>, onLongClick: Function0<*>, color: Long, enabled: Boolean, c: Composer, ch: Int) =
    (pressableRowRef as (String, Function0<*>, Function0<*>, Any?, Boolean, Composer, Int) -> Unit)(label, onClick, onLongClick, color, enabled, c, ch)

/**
 * A null modifier becomes the empty Modifier. actions passes unchecked into the RowScope slot, so
 * it must be a RowScope lambda or null.
 */
internal fun subtitleTopBar(t: String, onBack: Function0<*>, m: Modifier?, sub: String?, bg: Long, fg: Long, actions: Any?, c: Composer, ch: Int) =
    (subtitleTopBarRef as (String, Function0<*>, Modifier, String?, Any?, Any?, Any?, Composer, Int) -> Unit)(t, onBack, m ?: Modifier, sub, bg, fg, actions, c, ch)

/**
 * ActionItem both dims the item and drops onClick when it is disabled, so a tap on a disabled item
 * does nothing.
 */
internal fun actionItem(icon: String, t: String, onClick: Function0<*>, m: Modifier?, enabled: Boolean, c: Composer, ch: Int) =
    (actionItemRef as (String, String, Function0<*>, Modifier, Boolean, Composer, Int) -> Unit)(icon, t, onClick, m ?: Modifier, enabled, c, ch)

/**
 * content passes untyped into the ColumnScope slot. corner is a Float read as dp; for example, 12f
 * gives 12 dp corners.
 */
internal fun colorBox(m: Modifier, color: Long, corner: Float, padding: PaddingValues, content: Any, c: Composer, ch: Int) =
    (colorBoxRef as (Modifier, Any?, Float, PaddingValues, Any, Composer, Int) -> Unit)(m, color, corner, padding, content, c, ch)

/**
 * A null modifier becomes Modifier. With a null label, the box shows the hint in the muted colour.
 */
internal fun fieldContent(t: String, sub: String?, hint: String?, m: Modifier?, label: String?, tooltip: String?, onClick: Function0<*>, c: Composer, ch: Int) =
    (fieldContentRef as (String, String?, String?, Modifier, String?, String?, Function0<*>, Composer, Int) -> Unit)(t, sub, hint, m ?: Modifier, label, tooltip, onClick, c, ch)

/**
 * The SheetState goes through unchanged, so the caller opens and closes the sheet through that
 * state and onDismiss.
 */
internal fun coloredSheet(onDismiss: Function0<*>, state: SheetState, color: Long, content: Any, c: Composer, ch: Int) =
    (coloredSheetRef as (Function0<*>, SheetState, Any?, Any, Composer, Int) -> Unit)(onDismiss, state, color, content, c, ch)

/**
 * This form takes two changed masks, ch and then ch1, and passes both on after the composer. A
 * null modifier becomes Modifier, and a null onClick leaves the row unclickable.
 */
internal fun labelRow(
    t: String, sub: String?, m: Modifier?, trailingText: String?, divider: Boolean, color: Long, subColor: Long, trailingColor: Long,
    weight: FontWeight?, enabled: Boolean, onClick: Function0<*>?, trailing: Any?, c: Composer, ch: Int, ch1: Int,
) = (labelRowRef as (String, String?, Modifier, String?, Boolean, Any?, Any?, Any?, FontWeight?, Boolean, Function0<*>?, Any?, Composer, Int, Int) -> Unit)(
    t, sub, m ?: Modifier, trailingText, divider, color, subColor, trailingColor, weight, enabled, onClick, trailing, c, ch, ch1)

/**
 * onChange passes as Any into the (String) -> Unit slot. A function of another shape fails only
 * when the field first reports a change.
 */
internal fun fieldRow(t: String, v: String, singleLine: Boolean, onChange: Function1<*, *>, hint: String?, enabled: Boolean, isError: Boolean, c: Composer, ch: Int) =
    (fieldRowRef as (String, String, Boolean, Any, String?, Boolean, Boolean, Composer, Int) -> Unit)(t, v, singleLine, onChange, hint, enabled, isError, c, ch)

/**
 * The three Longs are background, content and border, in that order. Each has its own fallback
 * inside BorderedLabel.
 */
internal fun borderedLabel(t: String, m: Modifier?, sub: String?, bg: Long, fg: Long, border: Long, c: Composer, ch: Int) =
    (borderedLabelRef as (String, Modifier, String?, Any?, Any?, Any?, Composer, Int) -> Unit)(t, m ?: Modifier, sub, bg, fg, border, c, ch)

/**
 * maxLength 0 or less means no limit. For example, with maxLength 5, typing "abcdefg" hands
 * "abcde" to onChange and the counter reads 5/5.
 */
internal fun hintTextField(v: String, onChange: Function1<*, *>, label: String, m: Modifier?, hint: String?, required: Boolean, maxLength: Int, c: Composer, ch: Int) =
    (hintTextFieldRef as (String, Any, String, Modifier, String?, Boolean, Int, Composer, Int) -> Unit)(v, onChange, label, m ?: Modifier, hint, required, maxLength, c, ch)

/**
 * For example, 3 of 12 fills a quarter of the bar. A total of 0 or less shows an empty bar instead
 * of dividing by zero.
 */
internal fun countProgress(current: Int, total: Int, color: Long, c: Composer, ch: Int) =
    (countProgressRef as (Int, Int, Any?, Composer, Int) -> Unit)(current, total, color, c, ch)

/**
 * onConfirm goes in as Any and must take two Ints, the picked hour and minute.
 */
internal fun timePicker(hour: Int, minute: Int, is24Hour: Boolean, onConfirm: Function2<*, *, *>, onDismiss: Function0<*>, c: Composer, ch: Int) =
    (timePickerRef as (Int, Int, Boolean, Any, Function0<*>, Composer, Int) -> Unit)(hour, minute, is24Hour, onConfirm, onDismiss, c, ch)

/**
 * A null modifier becomes Modifier. The button appears only while enabled and after the list has
 * scrolled past its first item.
 */
internal fun scrollTop(state: LazyListState, m: Modifier?, enabled: Boolean, c: Composer, ch: Int) =
    (scrollTopRef as (LazyListState, Modifier, Boolean, Composer, Int) -> Unit)(state, m ?: Modifier, enabled, c, ch)

/**
 * With dismissible false, back presses and outside taps are ignored, so only the dialog's button
 * runs onDismiss.
 */
internal fun dismissible(t: String, dismissible: Boolean, onDismiss: Function0<*>, c: Composer, ch: Int) =
    (dismissibleRef as (String, Boolean, Function0<*>, Composer, Int) -> Unit)(t, dismissible, onDismiss, c, ch)

/**
 * Both colours arrive as Longs and fill the Any? slots unchanged.
 */
internal fun labelledValue(name: String, v: String, nameColor: Long, valueColor: Long, c: Composer, ch: Int) =
    (labelledValueRef as (String, String, Any?, Any?, Composer, Int) -> Unit)(name, v, nameColor, valueColor, c, ch)

/**
 * When content is given, the text t is not drawn; content must be a RowScope lambda or null.
 */
internal fun labeledButton(t: String, m: Modifier?, enabled: Boolean, onClick: Function0<*>, content: Any?, c: Composer, ch: Int) =
    (labeledButtonRef as (String, Modifier, Boolean, Function0<*>, Any?, Composer, Int) -> Unit)(t, m ?: Modifier, enabled, onClick, content, c, ch)

/**
 * Backs the TrashScreenKt ColumnContainer form. A null modifier becomes Modifier, and spacing and
 * padding are whole dp.
 */
internal fun columnContainer(spacing: Int, padding: Int, m: Modifier?, content: Any, c: Composer, ch: Int) =
    (columnContainerRef as (Int, Int, Modifier, Any, Composer, Int) -> Unit)(spacing, padding, m ?: Modifier, content, c, ch)

/**
 * The Long colour is used for the value, and the title takes the default name colour.
 */
internal fun labelWithValue(color: Long, t: String, v: Int, c: Composer, ch: Int) = (labelWithValueRef as (Any?, String, Int, Composer, Int) -> Unit)(color, t, v, c, ch)

/**
 * Only left and parts are shown, as left/parts; for example, 70 characters left in the second part
 * reads 70/2. length is not shown.
 */
internal fun smsLabelBox(length: Int, parts: Int, left: Int, c: Composer, ch: Int) = (smsLabelBoxRef as (Int, Int, Int, Composer, Int) -> Unit)(length, parts, left, c, ch)

/**
 * Takes enabled before the composer, which is the order TrashScreenKt's StatusLabel rearranges its
 * arguments into.
 */
internal fun statusLabel(count: Int, enabled: Boolean, c: Composer, ch: Int) = (statusLabelRef as (Int, Boolean, Composer, Int) -> Unit)(count, enabled, c, ch)

private val spacerRef: @Composable (Modifier) -> Unit = ::Spacer
/**
 * Spacer takes only a Modifier, so the size is built here from dp values: spacer(8f, 0f, ...)
 * gives a gap 8 dp wide and 0 dp high.
 */
internal fun spacer(width: Float, height: Float, c: Composer, ch: Int) = (spacerRef as (Modifier, Composer, Int) -> Unit)(Modifier.size(width.dp, height.dp), c, ch)
