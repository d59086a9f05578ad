/*
 * Copies pending messages into the store, skipping any whose normalized address, timestamp and
 * body already appear in the store's snapshot, and returns how many it added. While the store's
 * offline flag is set, each message is appended to the in-memory list through publish(); otherwise
 * it is inserted through the permission policy, and a single sync runs after the loop.
 */
package app.sms

import app.filter.Direction
import app.filter.Message
import app.filter.PhoneNumbers2

class SyncMessagesTask(
    private val store: SmsSyncManager,
    private val pending: List<Message>
) {
    suspend fun run(): Int {
        val merged = store.getMessages()
        // The duplicate set is built once from the snapshot taken before the loop.
        val known = merged.mapTo(HashSet()) { Triple(PhoneNumbers2.normalize(it.address), it.timestamp, it.body) }
        val localByAddr = HashMap<String, Long>()
        // New local thread ids start one above the highest existing thread, e.g. a maximum of 250
        // gives 251 and an empty store gives 101.
        var nextId = (merged.maxOfOrNull { it.threadId } ?: 100L) + 1
        var added = 0
        for (m in pending) {
            val key = Triple(PhoneNumbers2.normalize(m.address), m.timestamp, m.body)
            if (key in known) continue
            if (store.offlineFlag.value) {
                // Reuse the thread of a known number, otherwise hand out a new local thread id
                val addr = PhoneNumbers2.normalize(m.address).ifEmpty { m.address }
                // The map keeps one thread per address for this run, so later messages from the
                // same number reuse the thread chosen for the first.
                val thread = localByAddr.getOrPut(addr) {
                    val reuse = store.getMessages().firstOrNull { PhoneNumbers2.sameNumber(it.address, m.address) }?.threadId
                    if (reuse != null) reuse else nextId++
                }
                store.publish(
                    store.getMessages() + m.copy(id = store.idCounter.decrementAndGet(), threadId = thread)
                )
            } else {
                // An incoming message is passed as 1 and anything else as 2, with the subscription
                // id looked up from the message's sim.
                store.permissionPolicy.insertMessage(m.address, m.body, m.timestamp, if (m.direction == Direction.IN) 1 else 2, m.read, store.sendTransport.findIndexOrLoad(m.subId), -1L)
            }
            added++
        }
        if (!store.offlineFlag.value) store.runSync()
        return added
    }
}
