/*
 * Kind 0 puts a Reminder's address, name and note into an Intent. Any other kind returns the list
 * with every reminder of the same threadId replaced by entry, which is placed at the end.
 */
package app.core

import android.content.Intent
import app.filter.Reminder

class SavedAddressFilter(
    val entry: Reminder,
    val kind: Int,
) : (Any?) -> Any? {
    override fun invoke(target: Any?): Any? {
        if (kind == 0) {
            (target as Intent).apply { putExtra("address", entry.address); putExtra("name", entry.displayName); putExtra("note", entry.note) }
        } else {
            @Suppress("UNCHECKED_CAST")
            val entries = (target as List<Reminder>).toMutableList()
            entries.removeAll { it.threadId == entry.threadId }
            return entries + entry
        }
        return Unit
    }
}
