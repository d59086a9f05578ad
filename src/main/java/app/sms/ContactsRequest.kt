/*
 * The phone's contacts as the app shows them: fetchContacts reads them (BackgroundTaskLambda case
 * 6, which publishes through setContacts) and nameFor finds the contact name of a number.
 */
package app.sms

import android.content.Context
import androidx.lifecycle.BackgroundTaskLambda
import app.filter.BackupGroup
import app.filter.PhoneNumbers2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.withContext

class ContactsRequest(val context: Context) {
    val contacts = MutableStateFlow<List<BackupGroup>>(emptyList())

    @Suppress("UNCHECKED_CAST")
    suspend fun fetchContacts() {
        withContext(Dispatchers.IO, BackgroundTaskLambda(this, null, 6) as suspend CoroutineScope.() -> Unit)
    }

    /** The name of the first contact holding this number, or null. */
    fun nameFor(address: String): String? =
        contacts.value.firstOrNull { c -> c.numbers.any { PhoneNumbers2.sameNumber(it, address) } }?.name

    companion object {
        fun setContacts(request: ContactsRequest, list: List<BackupGroup>) {
            request.contacts.value = list
        }
    }
}
