/*
 * Function object chosen by kind: kind 0 returns the stored value whatever Int it gets, and other
 * kinds copy a Message with a new status.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.ui.lazy

import app.filter.Message
import app.filter.MessageStatus
import kotlin.Result.Failure

class ValueMapper(val kind: Int, val value: Any?) : (Any?) -> Any? {

    override fun invoke(obj: Any?): Any? {
        when (kind) {
            0 -> {
                obj as Int
                return value
            }

            else -> {
                val message = obj as Message
                // Only a Failure gives FAILED; any other value, null included, gives SENT.
                return message.copy(status = if (value !is Failure) MessageStatus.SENT else MessageStatus.FAILED)
            }
        }
    }
}
