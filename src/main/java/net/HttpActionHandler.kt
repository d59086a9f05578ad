/*
 * Sends one HTTP request to the address its caller gives (a POST of body, or a GET when body is
 * null) and returns the response text; the app names no server of its own. Written from its state
 * machine, app/sms/HttpFetchContinuation.java (it keeps the HttpURLConnection across the call and
 * lets an IOException through); kotlinc makes that machine for this function, so the Java copy
 * stays out. Nothing in the first commit calls it yet.
 */
package net

import java.net.HttpURLConnection
import java.net.URL
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class HttpActionHandler(val timeoutMillis: Int = 15_000) {
    companion object {
        @JvmStatic
        suspend fun execute(handler: HttpActionHandler, url: String, body: String?): String {
            val connection = URL(url).openConnection() as HttpURLConnection
            try {
                connection.connectTimeout = handler.timeoutMillis
                connection.readTimeout = handler.timeoutMillis
                return withContext(Dispatchers.IO) {
                    if (body != null) {
                        connection.requestMethod = "POST"
                        connection.doOutput = true
                        connection.outputStream.use { it.write(body.toByteArray()) }
                    }
                    connection.inputStream.use { it.readBytes().decodeToString() }
                }
            } finally {
                connection.disconnect()
            }
        }
    }
}
