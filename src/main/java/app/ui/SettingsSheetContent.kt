/*
 * Renders a category editor sheet with several pages, and the page state decides which one shows.
 * The main form edits the name, icon and color, and it opens sub-pages for members, keywords and
 * notification mode. Every edit goes straight into MutableState holders owned by the caller, so
 * values survive page switches, and the sub-pages go back only by setting page. The save button
 * builds the category from those holders (as RestoreMessagesAction kind 1 does) for onSave, and the cancel button
 * calls onCancel.
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ColumnScope
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.text.BasicTextField
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.SolidColor
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.unit.dp
import app.filter.CustomCategory as Category
import app.filter.SmsCategories
import app.filter.BackupGroup as Contact
import app.filter.NotificationSettings as NotificationMode
import app.filter.PhoneNumbers2 as PhoneNumbers
import androidx.compose.material3.ColorScheme
import androidx.compose.ui.text.font.FontWeight

/**
 * Declared on ColumnScope, so each sub-page emits its title, content and button straight into the
 * caller's column, while the Main page wraps itself in its own scrolling Column. When existing is
 * null the wording is for creating a category, otherwise for editing one.
 */
@Suppress("UNCHECKED_CAST")
@Composable
internal fun ColumnScope.SettingsSheetContent(
    strings: AppStrings,
    colors: ColorScheme,
    keywordInput: MutableState<String>,
    page: MutableState<SheetPage>,
    existing: Category?,
    palette: AppColors,
    iconColor: Color,
    name: MutableState<String>,
    icon: MutableState<String>,
    colorIndex: MutableState<Int>,
    numberLocalizer: DateFormatter,
    keywords: ArrayList<String>,
    members: MutableState<List<String>>,
    notification: MutableState<NotificationMode>,
    onCancel: () -> Unit,
    onSave: (Category) -> Unit,
    contacts: List<Contact>,
) {
    // Only one branch composes at a time, so changing page.value swaps the whole sheet body on the
    // next recomposition.
    when (page.value) {
        SheetPage.Main -> {
            Column(
                modifier = Modifier.verticalScroll(rememberScrollState()),
                verticalArrangement = Arrangement.spacedBy(14.dp),
            ) {
                Text(
                    text = if (existing == null) strings.newCategoryTitle else strings.editCategoryTitle,
                    style = textStyle(20, FontWeight.SemiBold, colors.onSurface),
                )
                // Outlined name field with its label drawn over the top border
                Box(modifier = Modifier.fillMaxWidth().padding(top = 6.dp)) {
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(56.dp)
                            .border(2.dp, colors.primary, RoundedCornerShape(12.dp))
                            .padding(horizontal = 14.dp),
                        horizontalArrangement = Arrangement.spacedBy(10.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        GlyphText(icon.value, size = 22.dp, color = iconColor)
                        BasicTextField(
                            value = name.value,
                            onValueChange = { name.value = it },
                            modifier = Modifier.weight(1f),
                            textStyle = textStyle(16, color = colors.onSurface),
                            singleLine = true,
                            cursorBrush = SolidColor(colors.primary),
                        )
                    }
                    // The label sits 12dp in and is lifted 9dp onto the 2dp border of the 56dp
                    // row; its colors.surfaceContainerLow background hides the border line behind the text, and
                    // the Box's 6dp top padding leaves room for the lifted part.
                    Text(
                        text = strings.nameLabel,
                        modifier = Modifier
                            .padding(start = 12.dp)
                            .offset(x = 0.dp, y = (-9).dp)
                            .background(colors.surfaceContainerLow)
                            .padding(horizontal = 4.dp),
                        style = textStyle(11, color = colors.primary),
                    )
                }
                Text(text = strings.iconLabel, style = textStyle(13, FontWeight.Medium, colors.onSurface))
                Row(horizontalArrangement = Arrangement.spacedBy(8.dp)) {
                    for (glyph in SmsCategories.iconNames) {
                        // Selection is plain string equality between the glyph and icon.value, so
                        // at most one tile is highlighted, and none if icon.value is not in
                        // SmsCategories.iconNames.
                        val selected = glyph == icon.value
                        Box(
                            modifier = Modifier
                                .size(40.dp)
                                .clip(RoundedCornerShape(12.dp))
                                .background(if (selected) colors.primaryContainer else colors.surfaceContainer)
                                .clickable(role = Role.RadioButton) { icon.value = glyph },
                            contentAlignment = Alignment.Center,
                        ) {
                            GlyphText(
                                glyph,
                                size = 22.dp,
                                color = if (selected) colors.onPrimaryContainer else palette.textMuted,
                                contentDescription = glyph,
                            )
                        }
                    }
                }
                // colorIndex stores the position in SmsCategories.categoryColors, not the color itself;
                // a swatch shows as selected when its index matches, so an out-of-range index
                // highlights nothing.
                Text(text = strings.colorLabel, style = textStyle(13, FontWeight.Medium, colors.onSurface))
                Row(horizontalArrangement = Arrangement.spacedBy(12.dp)) {
                    SmsCategories.categoryColors.forEachIndexed { index, value ->
                        ColorSwatch(Color(value), colorIndex.value == index, { colorIndex.value = index }, 36.dp)
                    }
                }
                Text(text = strings.filtersLabel, style = textStyle(13, FontWeight.Medium, colors.onSurface))
                Column(
                    modifier = Modifier
                        .clip(RoundedCornerShape(16.dp))
                        .background(palette.card.toColor()),
                ) {
                    // The summary is the member count, not the names: for three members it is "3
                    // people", or the Farsi suffix when strings.isFarsi, and the result is passed
                    // through numberLocalizer; an empty list shows noneLabel.
                    val membersValue = if (members.value.isEmpty()) {
                        strings.noneLabel
                    } else {
                        val count = members.value.size.toString()
                        numberLocalizer.localize(if (!strings.isFarsi) "$count people" else "$count \u0646\u0641\u0631")
                    }
                    // Each filter row only switches page; the chosen sub-page edits the shared
                    // state, and Main reads it again when it comes back.
                    SettingsRow("group", strings.membersLabel, membersValue, onClick = { page.value = SheetPage.Members })
                    RowDivider()
                    // The summary is built from the keywords list, not from keywordInput, so ["a",
                    // "b"] is shown as "a", listSeparator, "b".
                    SettingsRow(
                        "text_fields",
                        strings.keywordsLabel,
                        if (keywords.isEmpty()) strings.noneLabel else keywords.joinToString(strings.listSeparator),
                        onClick = { page.value = SheetPage.Keywords },
                    )
                    RowDivider()
                    SettingsRow(
                        "notifications",
                        strings.notificationsLabel,
                        strings.notificationLabel(notification.value),
                        onClick = { page.value = SheetPage.Notifications },
                    )
                }
                // Arrangement.spacedBy with Alignment.End pushes both buttons to the trailing edge
                // with 8dp between them.
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.spacedBy(8.dp, Alignment.End),
                ) {
                    SecondaryButton(strings.cancelLabel, onCancel)
                    // The button stays disabled while the name is empty or whitespace only. The
                    // click handler is remembered across recompositions and is handed the state
                    // holders themselves rather than their current values.
                    PrimaryButton(
                        text = if (existing == null) strings.createLabel else strings.saveLabel,
                        onClick = remember(onSave, existing, name, icon, colorIndex, keywords, notification) {
                            { onSave(Category(existing?.id ?: 0, name.value.trim(), icon.value, colorIndex.value, members.value, keywords, notification.value)) }
                        },
                        height = 44.dp,
                        enabled = name.value.isNotBlank(),
                    )
                }
            }
        }

        // Members page: a title, a contact list capped at 420dp that scrolls inside the sheet, and
        // a Done button.
        SheetPage.Members -> {
            Text(text = strings.membersTitle, style = textStyle(20, FontWeight.SemiBold, colors.onSurface))
            Column(
                modifier = Modifier
                    .heightIn(max = 420.dp)
                    .verticalScroll(rememberScrollState()),
            ) {
                // With no contacts the label shows and the loop below adds nothing.
                if (contacts.isEmpty()) {
                    Text(
                        text = strings.noContactsLabel,
                        modifier = Modifier.padding(vertical = 12.dp),
                        style = textStyle(14, color = palette.textSecondary),
                    )
                }
                for (contact in contacts) {
                    // Only the first number is used for the avatar, the shown text and the toggle,
                    // and contacts with no numbers are skipped entirely.
                    val number = contact.numbers.firstOrNull() ?: continue
                    // A contact counts as selected when any of its numbers matches a chosen member
                    val selected = members.value.any { member ->
                        contact.numbers.any { PhoneNumbers.sameNumber(it, member) }
                    }
                    // The click handler is keyed on selected, contact and number, so it is rebuilt
                    // whenever this contact's selection flips and always toggles from the current
                    // state.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clip(RoundedCornerShape(8.dp))
                            .clickable(
                                role = Role.Checkbox,
                                onClick = remember(selected, contact, number) {
                                    { members.value = if (selected) members.value.filterNot { m -> contact.numbers.any { PhoneNumbers.sameNumber(it, m) } } else members.value + number }
                                },
                            )
                            .padding(horizontal = 4.dp, vertical = 8.dp),
                        horizontalArrangement = Arrangement.spacedBy(12.dp),
                        verticalAlignment = Alignment.CenterVertically,
                    ) {
                        SelectionCheck(selected)
                        ContactAvatar(contact.name, number, size = 36.dp)
                        Column(modifier = Modifier.weight(1f)) {
                            Text(text = contact.name, style = textStyle(14, FontWeight.Normal, colors.onSurface))
                            // The formatted, localized number is wrapped in the Unicode
                            // left-to-right isolate pair, so its digit order holds inside
                            // right-to-left text.
                            Text(
                                text = "\u2066" + numberLocalizer.localize(PhoneNumbers.formatNumber(number)) + "\u2069",
                                style = textStyle(12, color = palette.textSecondary),
                            )
                        }
                    }
                }
            }
            // Done only returns to Main; toggles have already been written into members, so
            // nothing is reverted here.
            Row(modifier = Modifier.fillMaxWidth()) {
                PrimaryButton(
                    text = strings.doneLabel,
                    onClick = { page.value = SheetPage.Main },
                    height = 44.dp,
                )
            }
        }

        // Keywords page: the text is kept in keywordInput as free multi-line text, and this page
        // never writes to the keywords list.
        SheetPage.Keywords -> {
            Text(text = strings.keywordsLabel, style = textStyle(20, FontWeight.SemiBold, colors.onSurface))
            // singleLine is false, so the field can grow past its 72dp minimum height.
            InputField(
                keywordInput.value,
                { keywordInput.value = it },
                strings.keywordsHint,
                singleLine = false,
                minHeight = 72.dp,
            )
            Row(modifier = Modifier.fillMaxWidth()) {
                PrimaryButton(
                    text = strings.doneLabel,
                    onClick = { page.value = SheetPage.Main },
                    height = 44.dp,
                )
            }
        }

        // Notifications page: it has no Done button of its own, and NotificationOptions receives
        // both the notification state and page.
        SheetPage.Notifications -> {
            Text(text = strings.notificationsLabel, style = textStyle(20, FontWeight.SemiBold, colors.onSurface))
            // The horizontal padding is set to zero here, so the card spans the full sheet width.
            OptionsCard(Modifier.padding(horizontal = 0.dp)) {
                NotificationOptions(strings, notification, page)
            }
        }
    }
}
