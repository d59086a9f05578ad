/*
 * Runs one of two thread actions chosen by kind: 0 marks the thread's unread SMS as read, and any
 * other kind updates a message and retries it through SmsSyncManager.
 */
package app.sms

import android.content.ContentValues
import android.provider.Telephony
import app.filter.MessageStatus

internal class ThreadReadMarker(private val kind: Int, private val repository: SmsSyncManager, private val threadId: Long) {
    suspend fun run() { when (kind) {
        // runCatching swallows content provider failures, so runSync still runs afterwards.
        0 -> { runCatching { val cr = repository.permissionPolicy.context.contentResolver; val uri = Telephony.Sms.CONTENT_URI; val cv = ContentValues().apply { put("read", 1); put("seen", 1) }
                cr.update(uri, cv, "thread_id=? AND read=0", arrayOf(threadId.toString())) }; repository.runSync() }
        else -> { repository.updateMessage(threadId) { it.copy(status = MessageStatus.SENDING) }; SmsSyncManager.retryMessage(repository, threadId) }
    } }
}
