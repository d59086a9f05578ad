/*
 * Builds two pieces of Compose column content as lambdas that the caller runs inside a
 * ColumnScope, so the passed-in State objects are read when that content composes, not when the
 * lambda is created. The recipients content shows three settings rows. Clicking a row only sets a
 * visibility flag or the selected SIM id, and whatever observes those flags shows the matching
 * picker. The actions sheet content offers edit and delete for one message, and both paths clear
 * the shared selectedMessage state before handing the message on.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.filled.DateRange
import androidx.compose.material.icons.filled.Person
import androidx.compose.material.icons.filled.Phone
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.SheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableIntState
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.filter.ScheduledMessage
import app.filter.SimCard
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/** Content of the card group holding the recipients, schedule and SIM rows. */
internal fun recipientsCardContent(
    strings: AppStrings,
    localizer: DateFormatter,
    simCards: State<List<SimCard>>,
    recipients: MutableState<List<BulkPick>>,
    contactPickerVisible: MutableState<Boolean>,
    colors: AppColors,
    scheduledAt: MutableState<Long?>,
    schedulePickerVisible: MutableState<Boolean>,
    selectedSim: MutableIntState,
): @Composable ColumnScope.() -> Unit = {
    val title = if (recipients.value.isEmpty()) {
        // With no recipients, both the title and the subtitle fall back to fixed strings.
        strings.noRecipientsTitle
    } else {
        val size = recipients.value.size
        // The count title is built in English or Persian depending on strings.isPersian, then
        // passed through the localizer; five recipients give "5 contacts" before localization.
        localizer.localize(if (!strings.isPersian) "$size contacts" else "$size \u0645\u062e\u0627\u0637\u0628")
    }
    val subtitle = if (recipients.value.isEmpty()) {
        strings.noRecipientsSubtitle
    } else {
        // At most three names are listed, the rest is summarised as a count.
        var names = recipients.value.take(3).joinToString(strings.listSeparator) { it.name ?: it.address }
        // This is the number of recipients beyond the three listed. Five recipients give 2, so the
        // English text reads "A, B, C and 2 more". Zero or a negative value adds no suffix.
        val more = recipients.value.size - 3
        if (more > 0) {
            // The Persian text is always built here but replaces the English one only when
            // isPersian is set.
            val persian = "$names \u0648 $more \u0646\u0641\u0631 \u062f\u06cc\u06af\u0631"
            names = "$names and $more more"
            if (strings.isPersian) {
                names = persian
            }
        }
        // Both language variants go through the localizer, just as the title does.
        localizer.localize(names)
    }
    SettingsRow(
        "group",
        title,
        subtitle = subtitle,
        onClick = { contactPickerVisible.value = true },
    )
    val scheduleTitle = if (scheduledAt.value == null) {
        strings.notScheduled
    } else {
        // The branch condition already ruled out null, so the timestamp is formatted as a date and
        // time.
        formattedDateTime(scheduledAt.value!!)
    }
    val scheduleSubtitle = if (scheduledAt.value == null) strings.scheduleHint else strings.scheduleChange
    SettingsRow(
        "schedule",
        scheduleTitle,
        subtitle = scheduleSubtitle,
        showChevron = true,
        onClick = { schedulePickerVisible.value = true },
    )
    // The SIM row is only offered when there is a choice to make.
    if (simCards.value.size > 1) {
        // This is null when the stored id matches none of the current cards, and simCardLabel then
        // also receives the raw id.
        val selected = simCards.value.firstOrNull { it.subscriptionId == selectedSim.intValue }
        val simLabel = simCardLabel(strings, localizer, selected, selectedSim.intValue)
        // Each tap moves the selection to the next card in list order and wraps around. With three
        // cards and the second selected, index 1 becomes (1+1)%3 = 2. If the stored id is not
        // found, indexOfFirst gives -1 and the selection lands on the first card. The row appears
        // only with two or more cards, so the modulus never divides by zero.
        SettingsRow(
            "sim_card",
            simLabel,
            subtitle = strings.simCardHint,
            showChevron = true,
            onClick = {
                val cards = simCards.value
                val current = cards.indexOfFirst { it.subscriptionId == selectedSim.intValue }
                selectedSim.intValue = cards[(current + 1) % cards.size].subscriptionId
            },
        )
    }
}

/** Content of the action sheet offering edit and delete for a scheduled message. */
@OptIn(ExperimentalMaterial3Api::class)
internal fun messageActionsSheetContent(
    strings: AppStrings,
    colors: AppColors,
    onEdit: (ScheduledMessage) -> Unit,
    message: ScheduledMessage,
    colorScheme: ColorScheme,
    viewModel: ScheduleViewModel,
    scope: CoroutineScope,
    sheetState: SheetState,
    selectedMessage: MutableState<ScheduledMessage?>,
): @Composable ColumnScope.() -> Unit = {
    Column(
        Modifier
            .clip(RoundedCornerShape(20))
            .background(colorScheme.surface)
            .padding(horizontal = 12.dp)
    ) {
        // Edit clears the selection first and then calls the caller's callback right away, without
        // waiting for the sheet to hide.
        SheetAction(
            "edit",
            strings.edit,
            onClick = {
                selectedMessage.value = null
                onEdit(message)
            },
            iconTint = colorScheme.primary,
        )
        SheetAction(
            "delete",
            strings.delete,
            onClick = {
                scope.launch {
                    // Delete runs in the given scope. hide suspends until the sheet is hidden, and
                    // only after that are the selection cleared and the message deleted.
                    sheetState.hide()
                    selectedMessage.value = null
                    // The strings are passed to the view model's delete along with the message.
                    viewModel.delete(message, strings)
                }
            },
            color = colorScheme.error,
            iconTint = colorScheme.error,
            destructive = true,
        )
    }
}
