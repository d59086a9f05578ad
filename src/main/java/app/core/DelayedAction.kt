/*
 * Suspended action that, depending on kind, marks a thread deleted or updates its prefs, then
 * removes the thread from storage.
 */
package app.core

import app.di.AppComponent
import app.filter.ChatSettings

class DelayedAction(
    val component: AppComponent,
    val threadId: Long,
    val kind: Int
) : suspend () -> Unit {
    override suspend fun invoke() {
        when (kind) {
            0 -> component.smsSyncManager().markDeleted(threadId)
            else -> component.appDataRepository().updateThreadPrefs(threadId) { DispatchFunction(0)(it ?: ChatSettings()) as ChatSettings }
        }
        component.notificationHelper().cancelMessageNotification(threadId)
    }
}
