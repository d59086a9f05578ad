/*
 * Routes text field events by kind into a LegacyTextFieldState. Kind 0 stores touch mode, kind 1 applies a
 * new TextFieldValue, and other kinds forward an ImeAction to the state's keyboardActionRunner.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import androidx.compose.foundation.text.HandleState
import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.TextFieldValue

/** Callbacks from the text field that update [LegacyTextFieldState]. */
internal class TextFieldCallback(val state: LegacyTextFieldState,
                        val kind: Int) : (Any?) -> Any? {

    override fun invoke(value: Any?): Any? {
        when (kind) {
            0 -> state.isInTouchMode = value as Boolean
            1 -> {
                value as TextFieldValue
                state.apply {
                    // Only a change of text resets the handle state; a pure selection move does
                    // not. The first edit after autofill just clears justAutofilled, and later
                    // edits turn the autofill highlight off.
                    val hasNewValue = value.annotatedString.text != untransformedText?.text

                    if (hasNewValue) {
                        handleState = HandleState.None
                        if (justAutofilled) {
                            justAutofilled = false
                        }
                        else {
                            autofillHighlightOn = false
                        }
                    }

                    selectionPreviewHighlightRange = TextRange.Zero

                    deletionPreviewHighlightRange = TextRange.Zero

                    onValueChangeOriginal(value)

                    recomposeScope.invalidate()
                }
            }
            // Kind 2 drops the Boolean result and returns Unit, while other kinds return it.
            2 -> state.keyboardActionRunner.runAction(value as ImeAction)
            else -> return state.keyboardActionRunner.runAction(value as ImeAction)
        }
        return Unit
    }
}
