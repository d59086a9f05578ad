/*
 * Application entry point that pulls its services from the component built by
 * ApplicationComponentManager and then starts the app's background work. On start it creates
 * notification channels, gives the sender an ApplicationHolder, and launches sync, expired-data
 * purge and scheduled-item processing on the injected scope. The lateinit fields are filled only by
 * injectDependencies, so onCreate must run it before it touches any of them. The companion builds
 * the per-message PendingIntents that report send status to SendStatusReceiver.
 */
package ir.rentalix.app

import android.app.Application
import android.app.PendingIntent
import android.content.Intent
import androidx.lifecycle.ScheduledSuspendTask
import dagger.hilt.android.internal.managers.ApplicationComponentManager
import dagger.hilt.internal.GeneratedComponentManager
import app.di.AppComponent
import app.di.ApplicationHolder
import ir.rentalix.app.platform.SendStatusReceiver
import app.core.NotificationHelper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import app.sms.AppDataRepository
import app.sms.MessageSender
import app.sms.SettingsRepository
import app.sms.SmsSyncManager

open class MessagesApplication : Application(), GeneratedComponentManager<Any> {

    lateinit var messages: SmsSyncManager
    lateinit var contacts: SettingsRepository
    lateinit var threads: AppDataRepository
    lateinit var sender: MessageSender
    lateinit var notifier: NotificationHelper

    private var initialized = false
    lateinit var scope: CoroutineScope

    private val componentManager = ApplicationComponentManager(ApplicationHolder(this))

    override fun generatedComponent(): Any = componentManager.generatedComponent()

    override fun onCreate() {
        // Must run first, because every lateinit field read below throws
        // UninitializedPropertyAccessException until this assigns it; this call also makes the
        // super.onCreate call.
        injectDependencies()
        notifier.createChannels()
        sender.applicationHolder = { action, id -> buildStatusPendingIntent(this, action, id, 0) }
        scope.launch { messages.syncIfNeeded() }
        messages.onChangeCallback = { notifier.update() }
        scope.launch { messages.purgeExpired(contacts, threads) }
        scope.launch { messages.processScheduledIfNeeded() }
        scope.launch(block = ScheduledSuspendTask(this, 2))
        scope.launch(block = ScheduledSuspendTask(this, 3))
    }

    companion object {
        @JvmStatic
        fun buildStatusPendingIntent(context: MessagesApplication, action: String, position: Long, errorBase: Int): PendingIntent {
            // The request code is errorBase + (position % 100000) * 31 + offset. For example,
            // position 123456 with errorBase 0 gives 23456 * 31 = 727136 for SENT and 727143 for
            // any other action. This keeps the two status intents of one message apart, so
            // FLAG_UPDATE_CURRENT only refreshes the extras of a matching intent.
            val errorOffset = if (action == "ir.rentalix.app.SENT") 0 else 7
            return PendingIntent.getBroadcast(
                context, (errorBase +  position % 100000 * 31 + errorOffset).toInt(), Intent(context, SendStatusReceiver::class.java).setAction(action)
                    .putExtra("message_id", position),
                PendingIntent.FLAG_MUTABLE or PendingIntent.FLAG_UPDATE_CURRENT
            )
        }
    }

    private fun injectDependencies() {
        // The flag stops later calls from reassigning the fields, but those calls still reach
        // super.onCreate.
        if (!initialized) {
            initialized = true
            val P = componentManager.generatedComponent() as AppComponent
            sender = P.senderProvider.get()
            messages = P.smsSyncManagerProvider.get()
            contacts = P.settingsRepositoryProvider.get()
            threads = P.appDataRepositoryProvider.get()
            notifier = P.notificationHelperProvider.get()
            scope = P.scopeProvider.get()
        }
        super.onCreate()
    }
}
