/*
 * One sync of the SMS store: the first one (and the provider watch) when no threads are named,
 * else a new read for the named threads. Written from its state machines, InitContinuation.java and
 * RefreshContinuation.java (they keep no value across the call); kotlinc makes that machine for
 * this function, so the Java copies stay out. Nothing in the first commit calls it yet.
 */
package app.di

import app.sms.SmsSyncManager

class SyncRunner(private val manager: SmsSyncManager) {
    /** Whether the store has finished its first load. */
    suspend fun run(threadIds: List<Long>?): Boolean {
        if (threadIds == null) manager.syncIfNeeded() else manager.refresh(threadIds)
        return manager.loaded.value
    }
}
