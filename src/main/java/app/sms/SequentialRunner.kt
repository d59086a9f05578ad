/*
 * Runs calls to a suspend action one at a time, giving each run a number from a counter.
 */
package app.sms

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import java.util.concurrent.atomic.AtomicLong

class SequentialRunner(private val scope: CoroutineScope, private val action: suspend () -> Unit) {
    // lastRunId holds the id of the most recently started run
    private val mutex = Mutex(); var job: Job? = null; private val counter = AtomicLong(0); @Volatile private var lastRunId = -1L
    /**
     * Callers wait on the mutex in turn, and the first call gets run id 1.
     */
    suspend fun runExclusive() { mutex.withLock { val runId = counter.incrementAndGet(); lastRunId = runId; action.invoke() } }
}
