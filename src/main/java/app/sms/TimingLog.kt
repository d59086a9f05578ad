/*
 * Debug log of how long a step took; the text is built only when it is logged.
 */
package app.sms

import android.util.Log

object TimingLog {
    fun log(tag: String, message: () -> String) {
        Log.d(tag, message())
    }
}
