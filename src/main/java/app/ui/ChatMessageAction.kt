/*
 * The suspend bodies callers build by kind: 10 is the SMS store's unread watcher's reaction
 * (MessageMaintenanceTask case 0): once a burst of unread changes has settled, the store's change
 * callback runs (the app's launcher badge).
 */
package app.ui

import app.sms.SmsSyncManager

class ChatMessageAction(private val target: Any?, @Suppress("UNUSED_PARAMETER") completion: Any?, private val kind: Int) : suspend (Any?) -> Unit {
    override suspend fun invoke(value: Any?) {
        (target as SmsSyncManager).onChangeCallback?.invoke()
    }
}
