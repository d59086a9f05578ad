/*
 * Kind 0 puts the code and message id into an Intent. Any other kind updates a TimedEntry list,
 * keyed by messageId, and returns it.
 */
package app.core

import android.content.Intent
import app.filter.TimedEntry

class TimedEntryFilter(
    val kind: Int,
    val messageId: Long, 
    val address: String,
) : (Any?) -> Any? {
    override fun invoke(target: Any?): Any? {
        if (kind == 0) {
            (target as Intent).apply { putExtra("code", address); putExtra("message_id", messageId) }
        } else {
            @Suppress("UNCHECKED_CAST")
            val entries = (target as List<TimedEntry>).toMutableList()
            // Removing first keeps one entry per messageId. A blank address then only deletes:
            // with [(5, t, "x")], messageId 5 and address "" give an empty list.
            entries.removeAll { it.messageId == messageId }
            if (address.isNotBlank()) {
                entries.add(TimedEntry(messageId, System.currentTimeMillis(), address))
            }
            return entries
        }
        return Unit
    }
}
