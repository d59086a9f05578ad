/*
 * Reads one thread's messages from the provider again, then brings the launcher badge in line.
 * Written from its state machine, FetchContinuation.java (it keeps the NotificationHelper across
 * the read); kotlinc makes that machine for this function, so the Java copy stays out. Nothing in
 * the first commit calls it yet.
 */
package app.di

class Fetcher(private val component: AppComponent) {
    suspend fun fetch(threadId: Int) {
        val notifications = component.notificationHelper()
        component.smsSyncManager().refresh(listOf(threadId.toLong()))
        notifications.update()
    }
}
