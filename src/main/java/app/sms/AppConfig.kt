/*
 * Runs a block while no other block of this config runs, so that a config is read or written by
 * one caller at a time. Written from its state machine, FlowContinuation.java (it keeps the Mutex
 * and the Function1 block across the lock); kotlinc makes that machine for this function, so the
 * Java copy stays out. Nothing in the first commit calls it yet.
 */
package app.sms

import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

class AppConfig {
    private val mutex = Mutex()

    suspend fun <T> loadConfig(block: suspend () -> T): T = mutex.withLock { block() }
}
