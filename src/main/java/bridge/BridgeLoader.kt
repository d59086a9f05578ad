/*
 * Runs a load and hands back its outcome, a failure included, instead of throwing. Written from its
 * state machine, app/sms/ErrorRetryContinuation.java (it keeps no value across the call); kotlinc
 * makes that machine for this function, so the Java copy stays out. Nothing in the first commit
 * calls it yet.
 */
package bridge

class BridgeLoader {
    suspend fun <T> load(block: suspend () -> T): Result<T> = runCatching { block() }
}
