/*
 * The collector FlowOperator puts between an upstream and its downstream, by kind: 1 passes the
 * SMS store's unread lists on once the store has read the provider (the list before the first
 * sync is empty only because nothing was read yet); any other kind emits the transform's result
 * for each value.
 */
package bridge

import app.sms.SmsSyncManager
import kotlinx.coroutines.flow.FlowCollector

class BridgeCollector(private val kind: Int, private val downstream: FlowCollector<Any?>, private val target: Any?) : FlowCollector<Any?> {

    constructor(downstream: FlowCollector<Any?>, transform: Function2<Any?, Any?, Any?>) : this(4, downstream, transform)

    @Suppress("UNCHECKED_CAST")
    override suspend fun emit(value: Any?) {
        when (kind) {
            1 -> if ((target as SmsSyncManager).loaded.value) downstream.emit(value)
            else -> downstream.emit((target as suspend (Any?) -> Any?)(value))
        }
    }
}
