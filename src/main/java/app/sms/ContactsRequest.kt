/*
 * The phone's contacts as the app shows them: fetchContacts (BackgroundTaskLoads.kt) reads them
 * and publishes through setContacts, and nameFor finds the contact name of a number.
 */
package app.sms

import android.content.Context
import app.filter.BackupGroup
import app.filter.PhoneNumbers2
import kotlinx.coroutines.flow.MutableStateFlow

class ContactsRequest(val context: Context) {
    val contacts = MutableStateFlow<List<BackupGroup>>(emptyList())

    /** The name of the first contact holding this number, or null. */
    fun nameFor(address: String): String? =
        contacts.value.firstOrNull { c -> c.numbers.any { PhoneNumbers2.sameNumber(it, address) } }?.name

    companion object {
        fun setContacts(request: ContactsRequest, list: List<BackupGroup>) {
            request.contacts.value = list
        }
    }
}
