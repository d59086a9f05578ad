/*
 * R8 group of list updates and maps. Kind 6 saves a bulk template handed to the template store's update:
 * it replaces the template with the same id, or puts a new one first (RestoreMessagesAction kind 0).
 * The slot-map form maps a message's sub_id to its SIM slot for the provider read (MultiTaskCoroutine
 * kind 6): -1 for a SIM not in the phone.
 */
package app.sms

import app.filter.BulkTemplate

class LambdaDispatcher(val kind: Int, val value: Any?) : (List<BulkTemplate>) -> List<BulkTemplate> {
    constructor(slots: Map<Int, Int>) : this(-1, slots)

    operator fun invoke(subId: Int): Int = (value as Map<*, *>)[subId] as Int? ?: -1

    override fun invoke(templates: List<BulkTemplate>): List<BulkTemplate> = when (kind) {
        6 -> {
            val saved = value as BulkTemplate
            if (templates.any { it.id == saved.id }) templates.map { if (it.id == saved.id) saved else it } else listOf(saved) + templates
        }
        else -> throw IllegalArgumentException("LambdaDispatcher kind $kind")
    }
}
