/*
 * Draws a hint text over an input field while the field's text is empty, then always draws the
 * field content.
 */
package app.ui

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.text.input.TextFieldValue

/** Shows the hint while the text is empty, then the field itself. */
@Composable
fun ContentSlot(
    s: AppStrings,
    palette: AccentPalette,
    text: MutableState<String>,
    inner: @Composable () -> Unit,
) {
    // The hint is emitted before inner, so both are composed in the same slot, with the field
    // drawn after the hint.
    if (text.value.length == 0) {
        Text(s.inputHint, style = textStyle(15, color = palette.textFaint))
    }
    // inner runs whether or not the text is empty, so the field stays present while the hint
    // shows.
    inner()
}

/** Same as [ContentSlot] for a field backed by a [TextFieldValue]. */
@Composable
fun ContentSlotForValue(
    s: AppStrings,
    palette: AccentPalette,
    value: MutableState<TextFieldValue>,
    inner: @Composable () -> Unit,
) {
    // Only the text of the TextFieldValue is checked, so selection or composition changes do not
    // affect the hint.
    if (value.value.text.length == 0) {
        Text(s.inputHint, style = textStyle(15, color = palette.textFaint))
    }
    inner()
}
