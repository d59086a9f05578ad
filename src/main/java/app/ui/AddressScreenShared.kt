/*
 * The generic widgets compiled callers reach through AddressScreenKt (SharedWidgets.kt draws them).
 */
@file:JvmMultifileClass
@file:JvmName("AddressScreenKt")

package app.ui

import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.runtime.Composer
import androidx.compose.ui.Modifier

/**
 * The qualified call has nine arguments, so it binds to the nine-parameter hintTextField overload
 * of this package instead of calling this ten-parameter function again.
 */
fun hintTextField(value: String, onValueChange: Function1<*, *>, label: String, modifier: Modifier?, hint: String?, required: Boolean, maxLength: Int, composer: Composer, changed: Int, defaults: Int) =
    app.ui.hintTextField(value, onValueChange, label, modifier, hint, required, maxLength, composer, changed)

fun ProgressBar(current: Int, total: Int, color: Long, composer: Composer, changed: Int) = countProgress(current, total, color, composer, changed)

/** A 24-hour time picker. */
fun PickerDialog(hour: Int, minute: Int, onConfirm: Function2<*, *, *>, onDismiss: Function0<*>, composer: Composer, changed: Int) =
    timePicker(hour, minute, true, onConfirm, onDismiss, composer, changed)

/**
 * Same target as PickerDialog, but is24Hour comes from the caller instead of being fixed to true.
 */
fun NumberPicker(hour: Int, minute: Int, is24Hour: Boolean, onConfirm: Function2<*, *, *>, onDismiss: Function0<*>, composer: Composer, changed: Int) =
    timePicker(hour, minute, is24Hour, onConfirm, onDismiss, composer, changed)

/**
 * labelChip takes the text before the color, so the two trade places here; its four remaining
 * parameters before the composer all get null.
 */
fun ColoredLabel(color: Long, text: String, composer: Composer, changed: Int) = labelChip(text, color, null, null, null, null, composer, changed)

/**
 * Seven arguments select the seven-parameter labeledButton overload, so this wrapper does not call
 * itself.
 */
fun labeledButton(text: String, modifier: Modifier?, enabled: Boolean, onClick: Function0<*>, content: Any?, composer: Composer, changed: Int, defaults: Int) =
    app.ui.labeledButton(text, modifier, enabled, onClick, content, composer, changed)

fun showAnimatedPanel(listState: LazyListState, modifier: Modifier?, enabled: Boolean, composer: Composer, changed: Int, defaults: Int) =
    scrollTop(listState, modifier, enabled, composer, changed)

/**
 * Width comes before height both here and in spacer, so the two pass straight through.
 */
fun VerticalSpacer(width: Float, height: Float, composer: Composer, changed: Int) = spacer(width, height, composer, changed)

fun ShowDismissibleDialog(text: String, dismissible: Boolean, onDismiss: Function0<*>, composer: Composer, changed: Int) = dismissible(text, dismissible, onDismiss, composer, changed)

/**
 * Both colors stay in name-then-value order on their way to labelledValue.
 */
fun LabelledValue(name: String, value: String, nameColor: Long, valueColor: Long, composer: Composer, changed: Int) = labelledValue(name, value, nameColor, valueColor, composer, changed)
