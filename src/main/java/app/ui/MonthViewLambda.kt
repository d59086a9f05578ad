/*
 * Returns the row as a composable lambda, so colors, handlers and texts are resolved each time it
 * is composed. Selection flows in through a shared MutableState: the click handlers receive it,
 * and the SMS button reads it to decide whether to appear. Each handler object is kept with
 * remember and rebuilt only when one of its keys changes.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.combinedClickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ColorScheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import app.data.Contact
import app.filter.PhoneNumbers2 as PhoneNumbers

/**
 * Content of one contact row: avatar, name and number, and an SMS action
 * that is only shown while no contact is selected.
 */
fun contactRowContent(
    selected: Boolean,
    selection: MutableState<List<Contact>>,
    contact: Contact,
    onOpen: (Contact) -> Unit,
    viewModel: MessagesViewModel,
    strings: Strings,
    colors: ColorScheme,
    formatter: NumberFormatter,
): @Composable () -> Unit = {
    val background = if (selected) {
        // Read from the composition local inside the lambda, so it follows the theme in effect
        // where the row is placed.
        LocalAppColors.current.selectedBackground
    } else {
        Color.Transparent
    }
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .background(background)
            .combinedClickable(
                onLongClick = remember(selection, contact) { ContactLongClick(contact, selection, 1) },
                onClick = remember(selection, onOpen, viewModel, contact) {
                    // Keyed on everything the handler captures; leaving a key out would keep a
                    // handler holding an old contact or callback after recomposition.
                    ContactClick(contact, selection, onOpen, viewModel, 2)
                },
            )
            .padding(horizontal = 16.dp, vertical = 8.dp),
        horizontalArrangement = Arrangement.spacedBy(14.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Both the avatar and the number line use first(), so a contact with an empty numbers list
        // throws here.
        ContactAvatar(contact.name, contact.numbers.first(), size = 40, selected = selected)
        // Weight 1f gives the text column the width left after the avatar and the button, so a
        // long name is cut with an ellipsis instead of pushing the button out.
        Column(Modifier.weight(1f)) {
            Text(
                contact.name,
                maxLines = 1,
                overflow = TextOverflow.Ellipsis,
                style = appTextStyle(15, color = colors.onSurface),
            )
            // The number is wrapped in left-to-right isolate marks so it keeps its order in RTL text.
            Text(
                "\u2066" + formatter.localizeDigits(PhoneNumbers.formatNumber(contact.numbers.first())) + "\u2069",
                style = appTextStyle(12, color = LocalAppColors.current.secondaryText),
            )
        }
        // Reading selection.value here makes the row recompose when the list turns empty or
        // non-empty.
        if (selection.value.isEmpty()) {
            AppIconButton(
                "sms",
                remember(onOpen, viewModel, contact) { ContactSmsAction(contact, onOpen, viewModel, 5) },
                strings.sendSms,
                tint = colors.primary,
                size = 22,
            )
        }
    }
}
