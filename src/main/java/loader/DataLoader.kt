/*
 * Runs a load on the IO dispatcher; a read that fails with an IOException gives null. Written from
 * its state machine (app/sms/DbRetryContinuation.java and five copies, which keep no value across
 * the call); kotlinc makes that machine for this function, so the Java copies stay out. Nothing in
 * the first commit calls it yet.
 */
package loader

import java.io.IOException
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class DataLoader {
    suspend fun <T> load(block: suspend () -> T): T? =
        try {
            withContext(Dispatchers.IO) { block() }
        } catch (e: IOException) {
            null
        }
}
