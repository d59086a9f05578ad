/*
 * Receives SMS_DELIVER as the default SMS app and joins the message's parts. processRequest then
 * decodes it (key exchange, encrypted chat), puts it in the blocked log when a block rule or a
 * blocking filter rule matches, and otherwise stores it in the provider, notifies, writes
 * incoming.log and pushes it to the web panel.
 */
package ir.rentalix.app.platform

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.provider.Telephony
import app.core.AppHelper
import app.core.ChatActions
import app.core.DispatchFunction
import app.core.LogDirection
import app.di.AppComponent
import app.filter.BlockRule
import app.filter.BlockRuleType
import app.filter.BlockedMessage
import app.filter.Database
import app.filter.Direction
import app.filter.FilterAction
import app.filter.MessageClassifier
import app.filter.PhoneNumbers2
import dagger.hilt.android.EntryPointAccessors

class SmsDeliverReceiver : BroadcastReceiver() {
    override fun onReceive(context: Context, intent: Intent) {
        val parts = Telephony.Sms.Intents.getMessagesFromIntent(intent)
        if (parts.isNullOrEmpty()) return
        val address = parts[0].displayOriginatingAddress ?: return
        val body = parts.joinToString("") { DispatchFunction(3).invoke(it) as String }
        val subId = intent.getIntExtra("subscription", -1)
        AppHelper.launchInBackground(this, context) { processRequest(context, address, body, System.currentTimeMillis(), subId) }
    }

    companion object scope {
        suspend fun processRequest(context: Context, address: String, body: String, date: Long, subscriptionId: Int) {
            val component = EntryPointAccessors.fromApplication(context, AppComponent::class.java)
            val store = component.smsSyncManager()
            val userData = component.appDataRepository()
            val settings = component.settingsRepository().settingsFlow.value
            val decoded = ChatActions.decodeIncoming(userData, address, body, date)
            val text = decoded.body
            val contact = store.remoteGateway.nameFor(address)
            val blockRule = userData.blockRules.value.firstOrNull { blocks(it, address, text) }
            val rule = if (!settings.filterEnabled) null else MessageClassifier.findMatchingRule(address, text, userData.filterRules.value, contact != null)
            if (blockRule != null || rule?.action == FilterAction.BLOCK) {
                userData.blockMessage(BlockedMessage(0L, address, text, date, blockRule?.id ?: 0L))
                ChatActions.appendIncomingLog(context, address, LogDirection.BLOCKED, blockRule?.value ?: rule!!.name)
                return
            }
            val id = store.permissionPolicy.insertMessage(address, text, date, 1, false, subscriptionId, -1L)
            if (decoded.encrypted) userData.rememberSecureId(id)
            store.runSync()
            val threadId = store.getMessages().firstOrNull { it.id == id }?.threadId ?: -1L
            val thread = store.conversations.value.firstOrNull { it.threadId == threadId }
            val unread = store.getMessages().filter { it.threadId == threadId && it.direction == Direction.IN && !it.read }
            // A silent filter rule posts nothing, like a muted thread.
            val outcome = component.notificationHelper().showMessageNotification(
                threadId, address, thread?.displayName ?: contact ?: PhoneNumbers2.formatNumber(address),
                AppHelper.getChatNotificationText(settings, decoded) ?: text, date,
                thread?.muted == true || rule?.action == FilterAction.SILENT, true, id, false, unread, true,
            )
            ChatActions.appendIncomingLog(context, address, LogDirection.RECEIVED, outcome.name)
            AppHelper.forwardIncomingMessage(context, address, text, date)
        }

        /** A number rule matches the same number, a prefix rule ("10002000*") the start of it, a keyword rule the text. */
        private fun blocks(rule: BlockRule, address: String, text: String): Boolean = when (rule.type) {
            BlockRuleType.NUMBER -> PhoneNumbers2.sameNumber(rule.value, address)
            BlockRuleType.PREFIX -> PhoneNumbers2.normalize(address).startsWith(PhoneNumbers2.normalize(rule.value))
            BlockRuleType.KEYWORD -> Database.normalizeText(text).contains(Database.normalizeText(rule.value), ignoreCase = true)
        }
    }
}
