/*
 * Builds a full-screen SMS compose screen as a callable class: a top bar with close, a recipient
 * row, an optional send-mode choice, a contact result list and a bottom composer with SIM choice,
 * part counter, text field and send button. All state lives in the MutableState and
 * SnapshotStateList holders passed to the constructor, so the caller owns it and invoke only reads
 * and writes those holders. Compose recomposes invoke when one of them changes, which recomputes
 * the SMS measurement and whether sending is allowed. Sending, the SIM picker and the
 * separate-sending notice are handed to helper functions that receive the same holders.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.systemBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.SnackbarHostState
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.font.FontWeight
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import app.ui.Recipient as Contact
import app.ui.HomeViewModel as MessageSender
import app.sms.measureSms
import kotlinx.coroutines.CoroutineScope
import kotlin.math.max

/**
 * query is captured as a plain String when the panel is built, apart from the writable queryState,
 * so the text given to the chips and results is the value at construction time, not later writes
 * to queryState.
 */
class SimCardPanel(
    val strings: AppStrings,
    val onClose: () -> Unit,
    val colors: ColorScheme,
    val recipients: SnapshotStateList<Contact>,
    val palette: AccentPalette,
    val query: String,
    val localizer: NumberLocalizer,
    val contacts: List<Contact>,
    val focusRequester: FocusRequester,
    val queryState: MutableState<String>,
    val scope: CoroutineScope,
    val hostState: SnackbarHostState,
    val sendSeparately: MutableState<Boolean>,
    val message: MutableState<String>,
    val simCards: State<*>,
    val showSimPicker: MutableState<Boolean>,
    val selectedSim: MutableState<Int>,
    val sender: MessageSender,
    val onResult: (Any?) -> Unit,
    val showContactPicker: MutableState<Boolean>,
    val sending: MutableState<Boolean>,
) {
    @OptIn(ExperimentalLayoutApi::class)
    @Composable
    operator fun invoke(surface: ColumnScope) {
        // systemBarsPadding and imePadding keep the whole column clear of the system bars and the
        // on-screen keyboard, so the composer at the bottom rises above the keyboard.
        Column(Modifier.fillMaxSize().systemBarsPadding().imePadding()) {
            TopBar(strings.composeTitle, onClose, icon = "close")
            // Recipient row: label followed by the wrapping recipient chips
            Row(
                modifier = Modifier
                    .padding(horizontal = 16.dp)
                    .fillMaxWidth()
                    .clip(RoundedCornerShape(16.dp))
                    .background(colors.surfaceContainer)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalAlignment = Alignment.CenterVertically,
            ) {
                Text(strings.toLabel, style = appTextStyle(14, FontWeight.Medium, palette.mutedText))
                // weight(1f) gives the chips all the width left after the label, and FlowRow wraps
                // them onto further lines instead of clipping them.
                FlowRow(
                    modifier = Modifier.weight(1f),
                    horizontalArrangement = Arrangement.spacedBy(6.dp),
                    verticalArrangement = Arrangement.spacedBy(6.dp),
                ) {
                    RecipientChips(recipients, colors, localizer, strings, focusRequester, query, queryState)
                }
            }
            // Sending mode choice is only offered for more than one recipient
            if (recipients.size > 1) {
                Spacer(Modifier.height(10.dp))
                Column(
                    Modifier
                        .padding(horizontal = 16.dp)
                        .clip(RoundedCornerShape(20.dp))
                        .background(palette.panel)
                ) {
                    // Selected whenever sendSeparately is false; tapping it sets sendSeparately
                    // back to false.
                    SendModeOption(
                        strings.firstSendOption,
                        !sendSeparately.value,
                        { sendSeparately.value = false },
                        strings.firstSendOptionHint,
                    )
                    // Its selected state mirrors sendSeparately, and its click passes scope,
                    // hostState and strings to showSeparateSendingNotice.
                    SendModeOption(
                        strings.secondSendOption,
                        sendSeparately.value,
                        { showSeparateSendingNotice(scope, hostState, strings) },
                        strings.secondSendOptionHint,
                        true,
                    )
                }
            }
            // weight(1f) lets the result list take only the height left between the recipient area
            // and the composer, so the composer stays pinned at the bottom while the list scrolls.
            LazyColumn(modifier = Modifier.weight(1f)) {
                contactResults(query, contacts, strings, localizer, recipients, queryState)
            }
            // Measured again on every recomposition from the current text; partCount drives both
            // the parts label and the choice of counter below.
            val length = measureSms(message.value)
            val parts = length.partCount
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .background(palette.panel)
                    .padding(horizontal = 12.dp, vertical = 8.dp),
                verticalArrangement = Arrangement.spacedBy(6.dp),
            ) {
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.CenterVertically,
                ) {
                    Row(
                        modifier = Modifier
                            .clip(RoundedCornerShape(8.dp))
                            .clickable { openSimPicker(simCards, showSimPicker) }
                            .padding(4.dp),
                        horizontalArrangement = Arrangement.spacedBy(4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        AppIcon("sim_card", size = 16.dp, tint = colors.primary)
                        val count = recipients.size
                        // selectedSim is zero-based while the displayed name is one-based, so a
                        // value of 0 asks simName for 1.
                        val sim = strings.simName(selectedSim.value + 1)
                        val persianLabel = "$count \u06af\u06cc\u0631\u0646\u062f\u0647 \u00b7 $sim"
                        val englishLabel = "$count recipients \u00b7 $sim"
                        // One label is picked by strings.isPersian and then passed through
                        // localizer.localize, so the recipient count is rendered in the
                        // localizer's digits.
                        Text(
                            localizer.localize(if (!strings.isPersian) englishLabel else persianLabel),
                            style = appTextStyle(12, FontWeight.Medium, palette.mutedText),
                        )
                    }
                    // The weighted spacer pushes the parts counter to the far end of the row.
                    Spacer(Modifier.weight(1f))
                    Text(
                        buildAnnotatedString {
                            withStyle(SpanStyle(color = colors.primary, fontWeight = FontWeight.Bold)) {
                                // max(1, parts) keeps the label at one part even if partCount
                                // comes back as 0, for example for an empty message.
                                append(localizer.localize(strings.partsLabel(max(1, parts))))
                            }
                            append(" \u00b7 ")
                            // A single part shows used/limit, several parts show what is left
                            val counter = if (parts <= 1) {
                                "${length.charCount}/${length.charLimit}"
                            } else {
                                // For example, if measureSms reports 3 parts and 40 remaining, the
                                // text reads the three-part label, a dot, then charsLeftLabel(40);
                                // with 1 part, 45 characters and a limit of 70 it reads 45/70.
                                strings.charsLeftLabel(length.remaining)
                            }
                            append(localizer.localize(counter))
                        },
                        style = appTextStyle(12, color = palette.mutedText),
                    )
                }
                Row(
                    horizontalArrangement = Arrangement.spacedBy(8.dp),
                    verticalAlignment = Alignment.Bottom,
                ) {
                    // weight(1f) gives the input pill all the width except the send button, and
                    // heightIn keeps it at least 48dp tall even when empty.
                    Row(
                        modifier = Modifier
                            .weight(1f)
                            .heightIn(min = 48.dp)
                            .clip(RoundedCornerShape(24.dp))
                            .background(colors.surfaceContainer)
                            .padding(start = 16.dp, end = 4.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        Box(
                            Modifier.weight(1f).padding(vertical = 12.dp),
                            contentAlignment = Alignment.CenterStart,
                        ) {
                            // The hint is drawn under the field in the same Box and only while the
                            // text is empty; a message of spaces hides it even though sending
                            // stays disabled.
                            if (message.value.isEmpty()) {
                                Text(strings.messageHint, style = appTextStyle(15, color = palette.mutedText))
                            }
                            // Every edit writes straight into message, which recomputes the SMS
                            // length above; maxLines 6 caps the visible height and longer text
                            // scrolls inside the field. TextDirection.Content sets direction from
                            // the text itself, so right-to-left and left-to-right messages both
                            // align correctly.
                            BasicTextField(
                                value = message.value,
                                onValueChange = { message.value = it },
                                modifier = Modifier.fillMaxWidth(),
                                textStyle = appTextStyle(15, color = colors.onSurface, lineHeight = 1.6f)
                                    .copy(textDirection = TextDirection.Content),
                                maxLines = 6,
                                cursorBrush = SolidColor(colors.primary),
                            )
                        }
                        // Only raises showContactPicker; the picker itself is shown elsewhere from
                        // that flag.
                        IconAction(
                            "add_circle",
                            { showContactPicker.value = true },
                            strings.addRecipient,
                            tint = palette.accent,
                            size = 24.dp,
                        )
                    }
                    // Sending needs at least one recipient, text that is not only whitespace and
                    // no send in progress; while sending is true the button is disabled, so repeat
                    // taps cannot start a second send.
                    val canSend = recipients.isNotEmpty() && !message.value.isBlank() && !sending.value
                    // The send helper gets the scope, the sending flag, the sender, the recipient
                    // list, the result callback, the message and the selected SIM. When disabled,
                    // the button is dimmed by drawing the primary colour at 0.38 alpha.
                    IconAction(
                        "send",
                        { sendToRecipients(scope, sending, sender, recipients, onResult, message, selectedSim) },
                        strings.send,
                        tint = colors.onPrimary,
                        filled = true,
                        containerColor = if (canSend) colors.primary else colors.primary.copy(alpha = 0.38f),
                        enabled = canSend,
                    )
                }
            }
        }
    }
}
