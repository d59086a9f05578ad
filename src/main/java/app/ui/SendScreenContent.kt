/*
 * The lock overlay as one full-height column: a header logo and title at the top, a status line,
 * the dots of the PIN entered so far, and the keypad held at the bottom. The digit, delete and
 * biometric handlers are built once and remembered. They share the error flag (isSending) and the
 * entry (bodyText) with the screen, so a wrong PIN switches the status line to its warning text and
 * colour on the next recomposition.
 */
package app.ui

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.unit.dp
import app.nav.NavRoutesLambda
import app.ui.ChatRepository as SyncController
import kotlinx.coroutines.CoroutineScope

/**
 * Holds no state of its own; both MutableState values belong to the caller and are read during
 * composition, so writes to them from the handlers redraw this screen.
 */
class SendScreenContent(
    private val state: AppStrings,
    private val actions: SyncController,
    private val scope: CoroutineScope,
    private val showAttachments: Boolean,
    private val attachmentPicker: Tag,
    private val isSending: MutableState<Boolean>,
    private val bodyText: MutableState<String>
) {
    @Composable
    operator fun invoke(surface: ColumnScope) {
        Column(
            modifier = Modifier.fillMaxSize().imePadding(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            Spacer(Modifier.height(70.dp))
            HeaderLogo(64, 22, 29)
            val s = state
            Text(
                text = s.enterPin,
                modifier = Modifier.padding(top = 18.dp),
                style = appTextStyle(22, FontWeight.SemiBold, MaterialTheme.colorScheme.onSurface)
            )
            // The text and its colour both follow isSending, so the warning always appears in the
            // error colour and the hint in the secondary text colour.
            val sendLabel = if (isSending.value) s.wrongPin else s.promptSubtitle
            val labelColor = if (isSending.value) {
                MaterialTheme.colorScheme.error
            } else {
                LocalAppColors.current.textSecondary
            }
            Text(
                text = sendLabel,
                modifier = Modifier.padding(start = 24.dp, top = 6.dp, end = 24.dp),
                style = appTextStyle(14, color = labelColor)
            )
            Spacer(Modifier.height(28.dp))
            SmsLabelBox(
                messageLength = bodyText.value.length,
                messageCount = 6,
                isSending = isSending.value
            )
            // Takes all the height that is left, which keeps the action card at the bottom;
            // because the column has imePadding, this spacer shrinks first when the keyboard
            // opens.
            Spacer(Modifier.weight(1f))
            // Rebuilt only when actions or scope change; the body and sending states are passed as
            // holders rather than values, so the handler sees later edits without being rebuilt.
            val onSend = remember(actions, scope) { NavRoutesLambda(actions, scope, bodyText, isSending, 9) }
            val onClear = remember { DeleteAction(bodyText, 27) }
            // When attachments are hidden, the card gets null for onAttach instead of a handler.
            val onAttach = if (showAttachments) {
                remember(attachmentPicker, state, actions) {
                    // app.actions.ActionDispatcher kind 22, written back as its body.
                    { (attachmentPicker as ir.rentalix.app.MainActivity).showBiometricPrompt(state.promptTitle, state.promptSubtitle, ResetFlagAction(actions, 0)) }
                }
            } else {
                null
            }
            showActionCard(
                onSend = onSend,
                onClear = onClear,
                onAttach = onAttach
            )
            Spacer(Modifier.height(36.dp))
        }
    }
}
