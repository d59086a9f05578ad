/*
 * The pieces the contact row (contactRowContent) and NavigationActions call that were not in the
 * app: the long press that picks a contact, the row's SMS button, and the compose screen's
 * recipient add (ActionHelper.addRecipient).
 */
@file:JvmMultifileClass
@file:JvmName("ActionHelper")

package app.ui

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.compose.ui.graphics.Color
import app.data.Contact
import app.filter.PhoneNumbers2

/** The row's tap: NavigationActions' default mode (open the contact's thread, or pick it while a selection is open). */
@Suppress("UNCHECKED_CAST")
fun ContactClick(contact: Contact, selection: MutableState<*>, onOpen: (Contact) -> Unit, viewModel: MessagesViewModel, mode: Int) =
    NavigationActions(contact, selection, onOpen, viewModel, mode) as () -> Unit

/** A picked row's background. */
val AppColors.selectedBackground get() = Color(selectedRow.toULong())

/** A long press picks [contact], or drops it when it is picked. */
class ContactLongClick(val contact: Contact, val selection: MutableState<*>, val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = toggleSelection(selection as MutableState<Any?>, contact)
}

/** The row's SMS button: the contact's thread, else a new message to its first number. */
class ContactSmsAction(val contact: Contact, val onOpen: (Contact) -> Unit, val viewModel: MessagesViewModel, val kind: Int) : () -> Unit {
    @Suppress("UNCHECKED_CAST")
    override fun invoke() = openContactMessage(onOpen as Function1<Any?, *>, viewModel, contact)
}

/** Adds [recipient] unless one with the same number is there, and empties the query. */
fun addRecipient(recipients: SnapshotStateList<Recipient>, query: MutableState<String>, recipient: Recipient) {
    if (recipients.none { PhoneNumbers2.sameNumber(it.number, recipient.number) }) recipients.add(recipient)
    query.value = ""
}
