/*
 * Builds the bulk SMS compose screen: a campaign name field, a switch between a saved template and
 * custom text, a message card with a placeholder preview and length line, a recipients card, a
 * daily-limit notice and a send or schedule button, plus a recipients dialog on top. Every value
 * comes in through the constructor, and the MutableState fields are both read while composing and
 * written by click and edit handlers, so each change recomposes the screen. Pressing the button
 * hands the current state holders to SendMessageAction, which owns the sending flow.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.text.style.TextDirection
import androidx.compose.ui.unit.dp
import app.sms.SmsLength as SmsCount
import app.filter.SettingsState as SmsSettings
import app.filter.BulkTemplate as Template
import app.filter.placeholderPattern as placeholderRegex
import app.filter.SimCard
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableIntState
import androidx.compose.ui.text.font.FontWeight
import kotlinx.coroutines.CoroutineScope
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.State
import androidx.compose.foundation.layout.imePadding

/**
 * Holds everything Content reads or writes. message decides whether the preview block appears,
 * which placeholders are found, and what SendMessageAction receives. previewText is the text shown and
 * measured in the preview. customMessage is only the editor's contents.
 */
class SmsPanel(
    val smsCount: SmsCount,
    val model: SmsSettingsViewModel,
    val strings: Strings,
    val onBack: () -> Unit,
    val numbers: NumberLocalizer,
    val message: String,
    val scope: CoroutineScope,
    val snackbarHost: SnackbarHostState,
    val template: Template?,
    val onFinished: (Long) -> Unit,
    val colorScheme: ColorScheme,
    val colors: AppColors,
    val sendDays: Int,
    val campaignName: MutableState<String>,
    val templatesRequested: MutableState<Boolean>,
    val onTemplateTab: (Boolean) -> Unit,
    val useTemplate: MutableState<Boolean>,
    val previewText: String,
    val templateDialogOpen: MutableState<Boolean>,
    val customMessage: MutableState<String>,
    val previewRecipient: BulkPick?,
    val recipientSource: State<List<SimCard>>,
    val recipients: MutableState<List<BulkPick>>,
    val recipientsDialogOpen: MutableState<Boolean>,
    val scheduledAt: MutableState<Long?>,
    val scheduleDialogOpen: MutableState<Boolean>,
    val sendHour: MutableIntState,
    val settings: State<SmsSettings>,
    val sending: MutableState<Boolean>,
    val sendFailed: MutableState<Long?>
) {

    /**
     * Content must be called from a ColumnScope. It lays out a top bar, a middle part that scrolls
     * and takes the remaining height, and a button fixed below it. The recipients dialog is
     * composed after the outer Column.
     */
    @Composable
    fun ColumnScope.Content() {
        // parts is a var because it is raised to at least 1 for the limit notice only. lengthInfo
        // is called earlier in composition and so receives the raw value, and RecipientsDialog
        // reads smsCount.partCount directly. For example, a raw 0 reaches lengthInfo as 0, but the
        // notice treats it as 1 and adds no parts note.
        var parts = smsCount.partCount
        Column(Modifier.fillMaxSize().navigationBarsPadding().imePadding()) {
            TopBar(strings.bulkSmsTitle, onBack)
            // weight(1f) combined with verticalScroll lets a long form scroll while the button
            // below stays visible.
            Column(Modifier.weight(1f).verticalScroll(rememberScrollState())) {
                Box(Modifier.padding(horizontal = 16.dp, vertical = 6.dp)) {
                    FormTextField(
                        campaignName.value,
                        { campaignName.value = it },
                        strings.campaignNameLabel,
                        placeholder = strings.campaignNamePlaceholder
                    )
                }
                SectionHeader(strings.messageHeader)

                // Switch between a saved template and a custom text
                Row(
                    Modifier
                        .padding(horizontal = 16.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(14.dp))
                        .background(colorScheme.surfaceContainer)
                        .padding(4.dp),
                    horizontalArrangement = Arrangement.spacedBy(6.dp)
                ) {
                    // Sets useTemplate first, then calls onTemplateTab with the current
                    // templatesRequested value, so the caller can decide whether templates still
                    // need loading. This screen never writes templatesRequested.
                    ModeTab(strings.templatesTab, "notes", useTemplate.value, Modifier.weight(1f)) {
                        useTemplate.value = true
                        onTemplateTab(templatesRequested.value)
                    }
                    // Only flips the flag. customMessage is kept, so text typed earlier is still
                    // there after switching back and forth.
                    ModeTab(strings.customTextTab, "edit_note", !useTemplate.value, Modifier.weight(1f)) {
                        useTemplate.value = false
                    }
                }

                Column(
                    Modifier
                        .padding(start = 16.dp, top = 10.dp, end = 16.dp)
                        .fillMaxWidth()
                        .clip(RoundedCornerShape(20.dp))
                        .background(colors.card.toColor())
                        .padding(16.dp),
                    verticalArrangement = Arrangement.spacedBy(10.dp)
                ) {
                    // The template view needs both the flag and a non-null template. With
                    // useTemplate true but no template, the editor is shown instead.
                    if (useTemplate.value && template != null) {
                        Row(
                            horizontalArrangement = Arrangement.spacedBy(8.dp),
                            verticalAlignment = Alignment.CenterVertically
                        ) {
                            AppIcon("notes", size = 20.dp, tint = colorScheme.primary)
                            Text(
                                template.name,
                                Modifier.weight(1f),
                                style = appTextStyle(15, FontWeight.SemiBold, colorScheme.onSurface)
                            )
                            // Only sets templateDialogOpen. The dialog it opens is not composed in
                            // this class.
                            Text(
                                strings.changeTemplate,
                                Modifier
                                    .clip(RoundedCornerShape(8.dp))
                                    .clickable { templateDialogOpen.value = true }
                                    .padding(4.dp),
                                style = appTextStyle(13, FontWeight.SemiBold, colorScheme.primary)
                            )
                        }
                        // Shows the template's raw text, with placeholders coloured through
                        // highlightPlaceholders using the primary container colours.
                        Text(
                            highlightPlaceholders(colorScheme.primaryContainer, colorScheme.onPrimaryContainer, template.body),
                            style = appTextStyle(14, color = colorScheme.onSurface, lineHeight = 1.9f)
                        )
                    } else {
                        // TextDirection.Content makes the direction follow the typed text, so
                        // right-to-left and left-to-right messages both lay out correctly. The
                        // decoration receives the customMessage holder itself, not just its
                        // string.
                        BasicTextField(
                            value = customMessage.value,
                            onValueChange = { customMessage.value = it },
                            modifier = Modifier.fillMaxWidth().heightIn(min = 96.dp),
                            textStyle = appTextStyle(15, color = colorScheme.onSurface, lineHeight = 1.8f)
                                .copy(textDirection = TextDirection.Content),
                            cursorBrush = SolidColor(colorScheme.primary),
                            decorationBox = { innerTextField ->
                                MessageFieldDecoration(strings, colors, customMessage, innerTextField)
                            }
                        )
                    }

                    // A blank message hides the divider, the preview and the length line together.
                    if (message.isNotBlank()) {
                        SectionDivider()
                        // Placeholders are searched in message, not previewText. Blank matches are
                        // dropped, so a match of only whitespace or nothing does not switch the
                        // preview on. One real match is enough to show it.
                        val placeholders = placeholderRegex.findAll(message)
                            .map { it.value }
                            .filterNot { it.isBlank() }
                            .toList()
                        // A preview is only shown when the message has placeholders to fill in
                        if (placeholders.isNotEmpty()) {
                            Row(
                                horizontalArrangement = Arrangement.spacedBy(4.dp),
                                verticalAlignment = Alignment.CenterVertically
                            ) {
                                AppIcon("visibility", size = 15.dp, tint = colors.textMuted)
                                // Falls back to the sample first and last names joined by a space
                                // when no preview recipient is given.
                                val name = previewRecipient?.name
                                    ?: (strings.sampleFirstName + " " + strings.sampleLastName)
                                // The label is picked by strings.isPersian and built inline here
                                // rather than taken from strings.
                                Text(
                                    if (strings.isPersian) {
                                        "\u067e\u06cc\u0634\u200c\u0646\u0645\u0627\u06cc\u0634 \u0628\u0631\u0627\u06cc " + name
                                    } else {
                                        "Preview for " + name
                                    },
                                    style = appTextStyle(11, color = colors.textMuted)
                                )
                            }
                            // Localized so the digits in the filled-in preview match the UI
                            // language.
                            Text(
                                numbers.localize(previewText),
                                style = appTextStyle(13, color = colors.textSecondary, lineHeight = 1.8f)
                            )
                        }
                        // The length passed is previewText.length, so it counts the text after
                        // placeholders are filled rather than the raw message. It is paired with
                        // the unclamped parts value.
                        Text(
                            numbers.localize(strings.lengthInfo(previewText.length, parts)),
                            style = appTextStyle(11, color = colors.textMuted)
                        )
                    }
                }

                SectionHeader(strings.recipientsHeader)
                SectionCard {
                    recipientsCardContent(
                        strings, numbers, recipientSource, recipients, recipientsDialogOpen,
                        colors, scheduledAt, scheduleDialogOpen, sendHour
                    )(this)
                }

                // The notice appears only when at least one recipient is chosen.
                if (recipients.value.isNotEmpty()) {
                    val dailyLimit = settings.value.dailyLimit
                    if (parts < 1) {
                        parts = 1
                    }
                    // Added only when one message takes several SMS. The trailing space lets it be
                    // prefixed straight onto daysNote. For example, parts 3 gives "Each message
                    // counts as 3 SMS. With a limit of …".
                    val partsNote = if (parts > 1) {
                        if (strings.isPersian) {
                            "\u0647\u0631 \u067e\u06cc\u0627\u0645 " + parts +
                                " \u067e\u06cc\u0627\u0645\u06a9 \u062d\u0633\u0627\u0628 \u0645\u06cc\u200c\u0634\u0648\u062f. "
                        } else {
                            "Each message counts as " + parts + " SMS. "
                        }
                    } else {
                        ""
                    }
                    // Any sendDays of 1 or less, including 0 or negative values, uses the
                    // single-day wording. Otherwise the day count is put into the text. sendDays
                    // is taken as given and not computed here.
                    val daysNote = if (sendDays <= 1) {
                        if (strings.isPersian) {
                            "\u0628\u0627 \u0633\u0642\u0641 " + dailyLimit +
                                " \u067e\u06cc\u0627\u0645\u06a9 \u062f\u0631 \u0631\u0648\u0632\u060c \u0647\u0645\u0647 \u0627\u0645\u0631\u0648\u0632 \u0627\u0631\u0633\u0627\u0644 \u0645\u06cc\u200c\u0634\u0648\u0646\u062f."
                        } else {
                            "With a limit of " + dailyLimit + " SMS a day, all go out today."
                        }
                    } else {
                        if (strings.isPersian) {
                            "\u0628\u0627 \u0633\u0642\u0641 " + dailyLimit +
                                " \u067e\u06cc\u0627\u0645\u06a9 \u062f\u0631 \u0631\u0648\u0632\u060c \u0627\u0631\u0633\u0627\u0644 \u062f\u0631 " +
                                sendDays +
                                " \u0631\u0648\u0632 \u062a\u0645\u0627\u0645 \u0645\u06cc\u200c\u0634\u0648\u062f\u061b \u0647\u0631 \u0631\u0648\u0632 \u0627\u0632 \u0633\u0627\u0639\u062a \u06f9 \u062a\u0627 \u067e\u0631 \u0634\u062f\u0646 \u0633\u0642\u0641."
                        } else {
                            "With a limit of " + dailyLimit + " SMS a day this takes " + sendDays +
                                " days, from 9:00 each day until the limit."
                        }
                    }
                    // The joined text is localized once, so the digits of parts, dailyLimit and
                    // sendDays all come out in the UI language.
                    NoticeBox(
                        numbers.localize(partsNote + daysNote),
                        Modifier.padding(start = 16.dp, top = 12.dp, end = 16.dp),
                        background = colors.otpContainer,
                        content = colors.onOtpContainer,
                        border = colors.otpBorder
                    )
                }
                Spacer(Modifier.height(16.dp))
            }

            // A null scheduledAt means sending now, and any value means scheduling. The count is
            // the current recipient list size and can be 0.
            val buttonText = if (scheduledAt.value == null) {
                val count = recipients.value.size
                if (strings.isPersian) {
                    "\u0634\u0631\u0648\u0639 \u0627\u0631\u0633\u0627\u0644 \u0628\u0647 " + count + " \u0646\u0641\u0631"
                } else {
                    "Send to " + count + " people"
                }
            } else {
                val count = recipients.value.size
                if (strings.isPersian) {
                    "\u0632\u0645\u0627\u0646\u200c\u0628\u0646\u062f\u06cc \u0628\u0631\u0627\u06cc " + count + " \u0646\u0641\u0631"
                } else {
                    "Schedule for " + count + " people"
                }
            }
            // Passes the MutableState holders rather than their values, so SendMessageAction reads
            // state at click time and can write back results such as sending, sendFailed or
            // scheduledAt.
            PrimaryButton(
                numbers.localize(buttonText),
                {
                    SendMessageAction(
                        message, scope, model, onFinished, snackbarHost, strings, recipients,
                        scheduledAt, sending, campaignName, template, useTemplate, sendFailed, sendHour
                    )()
                },
                Modifier.padding(start = 16.dp, top = 8.dp, end = 16.dp, bottom = 16.dp).fillMaxWidth(),
                icon = "send"
            )
        }

        // The dialog is shown while recipientsDialogOpen is true and closes through onDismiss or
        // after the last removal.
        if (recipientsDialogOpen.value) {
            RecipientsDialog(
                recipients.value,
                smsCount.partCount,
                model,
                onRemove = { removed ->
                    recipients.value = recipients.value - removed
                    if (recipients.value.isEmpty()) {
                        // Closing when the list empties avoids an empty dialog. The same update
                        // also hides the limit notice and sets the button count to 0.
                        recipientsDialogOpen.value = false
                    }
                },
                onDismiss = { recipientsDialogOpen.value = false },
                onAdd = { recipients.value = recipients.value + it }
            )
        }
    }
}
