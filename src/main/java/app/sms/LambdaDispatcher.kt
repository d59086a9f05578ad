/*
 * R8 group of list updates handed to a user-data store's update. Kind 6 saves a bulk template:
 * it replaces the template with the same id, or puts a new one first (RestoreMessagesAction kind 0).
 */
package app.sms

import app.filter.BulkTemplate

class LambdaDispatcher(val kind: Int, val value: Any?) : (List<BulkTemplate>) -> List<BulkTemplate> {
    override fun invoke(list: List<BulkTemplate>): List<BulkTemplate> = when (kind) {
        6 -> {
            val saved = value as BulkTemplate
            val templates = list
            if (templates.any { it.id == saved.id }) templates.map { if (it.id == saved.id) saved else it } else listOf(saved) + templates
        }
        else -> throw IllegalArgumentException("LambdaDispatcher kind $kind")
    }
}
