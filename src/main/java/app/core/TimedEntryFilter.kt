/*
 * Kind 0 puts the code and message id into an Intent. Any other kind updates a Draft list,
 * keyed by messageId, and returns it.
 */
package app.core

import android.content.Intent
import app.filter.Draft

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
            val entries = (target as List<Draft>).toMutableList()
            // Removing first keeps one entry per messageId. A blank address then only deletes:
            // with [(5, t, "x")], messageId 5 and address "" give an empty list.
            entries.removeAll { it.threadId == messageId }
            if (address.isNotBlank()) {
                entries.add(Draft(messageId, address, System.currentTimeMillis()))
            }
            return entries
        }
        return Unit
    }
}
