/*
 * Handles notification action taps by switching on the intent action. Mute, read, snooze and reply
 * run through AppHelper.launchInBackground, while the bulk, dismiss and copy actions run directly
 * in onReceive. Every branch reads the thread id from the "thread_id" extra, which defaults to -1,
 * and an unknown action does nothing.
 */
package ir.rentalix.app.platform

import android.app.RemoteInput
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import androidx.core.app.NotificationManagerCompat
import dagger.hilt.android.EntryPointAccessors
import app.di.AppComponent
import app.core.AppHelper
import app.core.BulkSendScheduler
import app.core.ChatActions

class NotificationActionReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val errmsg = intent.getLongExtra("thread_id", -1)
        // The entry point is fetched for every action, even though the bulk branches never use it.
        val dbSync = EntryPointAccessors.fromApplication(context, AppComponent::class.java)
        when (intent.action) {
            "ir.rentalix.app.MUTE" -> AppHelper.launchInBackground(this@NotificationActionReceiver, context) { (dbSync as AppComponent).smsSyncManager().muteThread(errmsg) }
            "ir.rentalix.app.READ" -> AppHelper.launchInBackground(this@NotificationActionReceiver, context) { (dbSync as AppComponent).smsSyncManager().markThreadRead(errmsg) }
            "ir.rentalix.app.BULK_PAUSE" -> BulkSendScheduler.markBulkSent(intent.getLongExtra("bulk_id", 0), context)
            "ir.rentalix.app.BULK_CANCEL" -> BulkSendScheduler.resetBulkSend(intent.getLongExtra("bulk_id", 0), context)
            "ir.rentalix.app.DISMISS_CODE" -> {
                val notifier = (dbSync as AppComponent).notificationHelper()
                // Cancels the untagged notification whose id is the thread id plus 700000 (thread
                // 42 gives 700042), then hides the code overlay.
                NotificationManagerCompat.from(notifier.context).cancel(null, errmsg.toInt() + 700000)
                notifier.customUi.clear()
            }
            "ir.rentalix.app.SNOOZE_REMINDER" -> AppHelper.launchInBackground(this@NotificationActionReceiver, context) { ChatActions.snoozeReminder(context, dbSync, errmsg, intent) }
            "ir.rentalix.app.COPY" -> {
                // An intent without a code returns before anything is copied or cancelled.
                val code = intent.getStringExtra("code") ?: return
                val component = dbSync as AppComponent
                ChatActions.copyCodeToClipboard(context, component.settingsRepository().settingsFlow.value, code, intent.getLongExtra("message_id", -1), true)
                // The thread's message notification is removed only after the copy call returns.
                component.notificationHelper().cancelMessageNotification(errmsg)
            }
            "ir.rentalix.app.REPLY" -> {
                val body = RemoteInput.getResultsFromIntent(intent)?.getCharSequence("reply_text")?.toString()
                val json = intent.getStringExtra("address")
                // A blank reply or a missing address is dropped without sending anything.
                if (body.isNullOrBlank() || json == null) return
                AppHelper.launchInBackground(this@NotificationActionReceiver, context) { ChatActions.sendReply(context, dbSync, errmsg, json, body) }
            }
        }
    }
}
