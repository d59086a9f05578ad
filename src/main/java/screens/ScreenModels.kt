/*
 * The view models that m0_2 modes 4 and 5 run on, and ModelTask, their R8 group of view-model
 * jobs. PollingModel is the update screen's view model (its refresh asks the store again);
 * ImportModel inserts a list of messages into the SMS store and keeps the count.
 */
package screens

import androidx.lifecycle.ViewModel
import app.filter.Direction
import app.filter.Message
import app.sms.SmsSyncManager
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

typealias PollingModel = app.ui.UpdateViewModel

/** Kind 5: PollingModel's refresh. */
class ModelTask(val model: Any?, val completion: Any?, val kind: Int) : Function2<Any?, Any?, Any?> {
    override fun invoke(scope: Any?, continuation: Any?): Any? {
        when (kind) {
            5 -> (model as PollingModel).refresh()
            else -> throw IllegalArgumentException("ModelTask kind $kind")
        }
        return Unit
    }
}

/** Imports messages into the SMS store; total is the count of the last import. */
class ImportModel(val repository: SmsSyncManager) : ViewModel() {
    var total = 0L
}

/** Inserts [list]'s messages into the SMS provider as received (1) or sent (2) on their slot's SIM; the count inserted. */
suspend fun SmsSyncManager.insertAll(list: List<*>): Int = withContext(Dispatchers.IO) {
    list.forEach { item ->
        val m = item as Message
        val subId = sendTransport.simCards.value.firstOrNull { it.slotIndex == m.subId }?.subscriptionId ?: -1
        permissionPolicy.insertMessage(m.address, m.body, m.timestamp, if (m.direction == Direction.OUT) 2 else 1, m.read, subId, 0L)
    }
    runSync()
    list.size
}
