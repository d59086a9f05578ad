/*
 * Foundation's CoreTextField helper that TextFieldActionHandler kind 0 calls (a private function
 * of CoreTextField.kt there): tells the input session where the focused text field is.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.bridge

import androidx.compose.foundation.text.LegacyTextFieldState
import androidx.compose.foundation.text.TextFieldDelegate
import androidx.compose.runtime.snapshots.Snapshot
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue

object TextFieldPositioning {
    internal fun notifyFocusedRect(state: LegacyTextFieldState, value: TextFieldValue, offsetMapping: OffsetMapping) {
        Snapshot.withoutReadObservation {
            val layoutResult = state.layoutResult ?: return@withoutReadObservation
            val session = state.inputSession ?: return@withoutReadObservation
            val coordinates = state.layoutCoordinates ?: return@withoutReadObservation
            TextFieldDelegate.notifyFocusedRect(value, state.textDelegate, layoutResult.value, coordinates, session, state.hasFocus, offsetMapping)
        }
    }
}
