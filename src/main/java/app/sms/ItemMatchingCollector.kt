/*
 * Turns each upstream list into one downstream emission: the conversation whose threadId matches,
 * or null.
 */
package app.sms

import app.filter.Conversation
import kotlinx.coroutines.flow.FlowCollector

class ItemMatchingCollector(
    private val downstream: FlowCollector<Conversation?>,
    private val targetId: Long
) : FlowCollector<List<Conversation>> {

    override suspend fun emit(value: List<Conversation>) {
        // find takes the first match.
        val matching = value.find { it.threadId == targetId }
        downstream.emit(matching)
    }

}
