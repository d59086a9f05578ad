/*
 * Maps an IME action to the matching keyboard action callback, and when none exists falls back to
 * moving focus or hiding the software keyboard. Both keyboardActions and focusManager must be
 * assigned before performImeAction runs.
 */
package app.bridge

import androidx.compose.foundation.text.KeyboardActionScope
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.text.input.ImeAction

/** Runs the keyboard action for an IME action, falling back to moving focus or hiding the keyboard. */
class TextFieldImeOptions(val textFieldState: SoftwareKeyboardController?) : KeyboardActionScope {
    lateinit var keyboardActions: KeyboardActions

    lateinit var focusManager: FocusManager

    fun performImeAction(imeAction: ImeAction): Boolean {
        // Done, Go, Next, Previous, Search and Send have callbacks. Reading keyboardActions in
        // these branches throws UninitializedPropertyAccessException if it was never set.
        val keyboardAction = when (imeAction) {
            ImeAction.Done -> keyboardActions.onDone
            // each of these actions reads its callback, so the actions must have been set
            ImeAction.Go -> keyboardActions.onGo
            ImeAction.Next -> keyboardActions.onNext
            ImeAction.Previous -> keyboardActions.onPrevious
            ImeAction.Search -> keyboardActions.onSearch
            ImeAction.Send -> keyboardActions.onSend
            ImeAction.Default, ImeAction.None -> null
            else -> error("invalid ImeAction")
        }
        if (keyboardAction != null) {
            keyboardAction(this)
            return true
        }
        when (imeAction) {
            ImeAction.Next -> {
                focusManager.moveFocus(FocusDirection.Next)
                return true
            }
            ImeAction.Previous -> {
                focusManager.moveFocus(FocusDirection.Previous)
                return true
            }
            // Done with no callback hides the keyboard only when a controller was given. Otherwise
            // it falls through to false, as do Go, Search, Send, Default and None.
            ImeAction.Done -> if (textFieldState != null) {
                textFieldState.hide()
                return true
            }
        }
        return false
    }

    override fun defaultKeyboardAction(imeAction: ImeAction) {
        when (imeAction) {
            ImeAction.Next -> focusManager.moveFocus(FocusDirection.Next)
            ImeAction.Previous -> focusManager.moveFocus(FocusDirection.Previous)
            ImeAction.Done -> textFieldState?.hide()
        }
    }
}
