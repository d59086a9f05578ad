/*
 * Runs a suspending task and tells whether it finished without throwing. Written from its state
 * machine, app/ui/ResumeContinuation.java (and two copies; they keep no value across the call);
 * kotlinc makes that machine for this function, so the Java copies stay out. Nothing in the first
 * commit calls it yet.
 */
package app.tasks

import kotlin.coroutines.cancellation.CancellationException

class SuspendingTask {
    suspend fun run(block: suspend () -> Unit): Boolean =
        runCatching { block() }.onFailure { if (it is CancellationException) throw it }.isSuccess
}
