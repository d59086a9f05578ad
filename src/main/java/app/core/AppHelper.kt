/*
 * Shared helpers for background and UI code: running broadcast work on the app scope, choosing
 * notification text for encrypted chat traffic, pushing incoming SMS as JSON to connected web
 * clients, picking theme colors and per-thread color indices, and scheduling the periodic update
 * check through WorkManager. They read shared state from the AppComponent, reached through the
 * context or the running web-panel server (LanAddresses.server), and keep no state of their own
 * beyond the volatile fields.
 */
package app.core

import android.content.BroadcastReceiver
import android.content.Context
import android.graphics.Color
import android.os.Build
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.NetworkType
import androidx.work.PeriodicWorkRequestBuilder
import androidx.work.WorkManager
import dagger.hilt.android.EntryPointAccessors
import app.di.AppComponent
import app.filter.parseKeyResult
import app.filter.EndMessage
import app.filter.InviteMessage
import app.filter.Language
import app.filter.OfferMessage
import app.filter.PhoneNumbers2
import app.filter.SettingsState
import app.filter.SmsClassifier
import app.filter.ThreadCategory
import app.sms.ContactsRequest
import app.sms.ConversationIndex
import app.ui.ColorMath
import ir.rentalix.app.R
import ir.rentalix.app.platform.UpdateCheckWorker
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import org.json.JSONObject

object AppHelper {
    /** Extras of the notification action broadcasts, as NotificationActionReceiver reads them. */
    const val EXTRA_CODE = "code"
    const val EXTRA_SUB_ID = "message_id"
    const val EXTRA_ADDRESS = "address"

    @Volatile
    @JvmField
    var lastIndex: Int = -1

    @Volatile
    @JvmField
    var lastTimeMillis: Long = 0L

    /**
     * Eight digit-field view IDs in display order, d1 through d8.
     */
    @JvmField
    val OTP_FIELD_IDS = intArrayOf(
        R.id.otp_d1, R.id.otp_d2, R.id.otp_d3, R.id.otp_d4,
        R.id.otp_d5, R.id.otp_d6, R.id.otp_d7, R.id.otp_d8,
    )

    /** Run [onReceive] on the app scope, keeping the broadcast alive until it finishes. */
    fun launchInBackground(
        receiver: BroadcastReceiver,
        context: Context,
        onReceive: suspend () -> Unit,
    ) {
        // goAsync keeps the broadcast pending after onReceive returns; finish runs in finally, so
        // it is released even when the block throws.
        val pending = receiver.goAsync()
        val app = EntryPointAccessors.fromApplication(context, AppComponent::class.java)
        app.scopeProvider.get().launch {
            try {
                onReceive()
            } finally {
                pending.finish()
            }
        }
    }

    /**
     * Localized notification text for an encryption control message or an encrypted
     * message, or null when the message is shown as a normal SMS.
     */
    fun getChatNotificationText(settings: SettingsState, incoming: Incoming): String? {
        val isFa = settings.language == Language.FA
        fun tr(en: String, fa: String) = if (isFa) fa else en
        // Branch order matters: control messages win over message flags, and unreadable wins over
        // encrypted. An encrypted message with previewHidden set falls through to null, like plain
        // SMS.
        return when {
            incoming.control is InviteMessage -> tr(
                "Wants to encrypt your messages; open to accept",
                "\u0645\u06cc\u200c\u062e\u0648\u0627\u0647\u062f \u067e\u06cc\u0627\u0645\u200c\u0647\u0627\u06cc\u062a\u0627\u0646 \u0631\u0645\u0632\u0646\u06af\u0627\u0631\u06cc \u0634\u0648\u062f\u061b \u0628\u0631\u0627\u06cc \u0642\u0628\u0648\u0644 \u0628\u0627\u0632 \u06a9\u0646\u06cc\u062f",
            )

            incoming.control is OfferMessage -> tr(
                "Encrypted chat is on",
                "\u06af\u0641\u062a\u06af\u0648\u06cc \u0631\u0645\u0632\u0646\u06af\u0627\u0631\u06cc\u200c\u0634\u062f\u0647 \u0631\u0648\u0634\u0646 \u0634\u062f",
            )

            incoming.control == EndMessage -> tr(
                "Encryption was turned off for this chat",
                "\u0631\u0645\u0632\u0646\u06af\u0627\u0631\u06cc \u0627\u06cc\u0646 \u06af\u0641\u062a\u06af\u0648 \u062e\u0627\u0645\u0648\u0634 \u0634\u062f",
            )

            incoming.unreadable -> tr(
                "Encrypted message; this phone doesn't have its key",
                "\u067e\u06cc\u0627\u0645 \u0631\u0645\u0632\u0646\u06af\u0627\u0631\u06cc\u200c\u0634\u062f\u0647\u061b \u06a9\u0644\u06cc\u062f\u0634 \u0631\u0648\u06cc \u0627\u06cc\u0646 \u06af\u0648\u0634\u06cc \u0646\u06cc\u0633\u062a",
            )

            incoming.encrypted && !settings.previewHidden -> tr(
                "🔒 Encrypted message",
                "\ud83d\udd12 \u067e\u06cc\u0627\u0645 \u0631\u0645\u0632\u0646\u06af\u0627\u0631\u06cc\u200c\u0634\u062f\u0647",
            )

            else -> null
        }
    }

    /** forward an incoming SMS to connected web clients */
    fun forwardIncomingMessage(
        context: Context,
        address: String,
        body: String,
        display: Long,
    ) {
        // Nothing happens without a server instance or open event streams, so no lookup or JSON
        // work is done when no web client listens.
        val server = LanAddresses.server ?: return
        if (!server.eventStreams.isEmpty()) {
            val comp = server.container as AppComponent
            // Matches a conversation by sameNumber or exact equality; a null addresses list never
            // matches.
            val convo = comp.smsSyncManager().conversations.value.firstOrNull { item ->
                item.addresses?.any { addr -> PhoneNumbers2.sameNumber(addr, address) || addr == address } == true
            }
            // Only a body starting with the case-sensitive KEY1: prefix is parsed. A non-null
            // parse marks it encrypted, which replaces the body with the server's encrypted text
            // and skips code extraction.
            val decoded = if (body.startsWith("KEY1:", false)) parseKeyResult(body) else null
            val encrypted = decoded != null
            val preview = when {
                encrypted -> server.strings().encryptedPlaceholder
                body.isBlank() -> server.strings().emptyBodyError
                else -> body
            }
            val otp = if (encrypted) null else SmsClassifier.extractCode(body)
            // The name falls back from the conversation's display name to the contacts lookup,
            // then to the formatted number.
            val name = convo?.displayName
                ?: (comp.contactsRequestProvider.get() as ContactsRequest).nameFor(address)
                ?: PhoneNumbers2.formatNumber(address)
            // A missing thread or code is sent as JSON null, the body is cut to 500 characters,
            // and a message with no conversation is tagged PERSONAL.
            val note = JSONObject().put("type", "message")
                .put("thread", convo?.threadId ?: JSONObject.NULL)
                .put("name", name)
                .put("body", preview.take(500))
                .put("time", display)
                .put("otp", otp?.code ?: JSONObject.NULL)
                .put("category", (convo?.category ?: ThreadCategory.PERSONAL).name)
            server.broadcast(note)
        }
    }

    /**
     * Theme colors for [themeIndex]: index 5 takes the device's dynamic accent palette
     * on Android 12+, indices 1–4 are derived from a preset, anything else gets the fallback.
     */
    fun getThemeColors(context: Context, themeIndex: Int): ThemeColors {
        // On API levels below S, index 5 skips this branch and, being outside 0 to 4, ends at the
        // fallback.
        if (themeIndex == 5 && Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
            return ThemeColors(
                primary = context.getColor(android.R.color.system_accent1_600),
                softText = context.getColor(android.R.color.system_accent1_100),
                deep = context.getColor(android.R.color.system_accent1_900),
            )
        }
        val seed = if (themeIndex >= 0 && themeIndex < 5) ThemeColors.presets[themeIndex] else null
        // Index 0 and out-of-range indices use the fallback. For index 2, the primary is
        // presets[2], softText is that color blended with white at 0.78, and deep is it blended
        // with black at 0.55.
        return if (seed != null && themeIndex != 0) {
            ThemeColors(
                primary = seed,
                softText = ColorMath.blend(.78f, seed, Color.WHITE),
                deep = ColorMath.blend(.55f, seed, Color.BLACK),
            )
        } else {
            ThemeColors.fallback
        }
    }

    fun getThreadIndex(threadId: Long, context: Context): Int {
        val comp = EntryPointAccessors.fromApplication(context, AppComponent::class.java)
        // A per-thread SIM of 0 or more overrides everything; a missing entry counts as -1.
        val settings = comp.appDataRepository().threadPrefs.value[threadId]?.sim ?: -1
        if (settings >= 0) return settings
        // Otherwise the SIM mode's ordinal decides: 1 gives 0 and 2 gives 1. For 0, a
        // conversation slot of -1 with the first active SIM at slot 1 gives 1, and the result is 0
        // when no SIM is listed.
        return when (comp.settingsRepository().settingsFlow.value.simMode.ordinal) {
            // the conversation's own SIM slot, else the first known SIM slot
            0 -> {
                val known = comp.smsSyncManager().conversations.value.firstOrNull { it.threadId == threadId }
                when {
                    known != null && known.simSlot >= 0 -> known.simSlot
                    else -> (comp.conversationIndexProvider.get() as ConversationIndex).simCards.value.firstOrNull()?.slotIndex ?: 0
                }
            }
            1 -> 0
            2 -> 1
            else -> throw NoWhenBranchMatchedException()
        }
    }

    /** Schedule the background update check per `autoUpdate` */
    fun scheduleUpdateCheck(context: Context, settings: SettingsState) {
        val wm = WorkManager.getInstance(context)
        // Turning autoUpdate off cancels work under both unique names.
        if (!settings.autoUpdate) {
            wm.cancelUniqueWork("update-check")
            wm.cancelUniqueWork("update-check-12h")
            return
        }
        // KEEP leaves an already scheduled 12-hour job untouched, so repeated calls don't restart
        // its one-hour initial delay; each run needs a connected network.
        wm.enqueueUniquePeriodicWork(
            "update-check-12h",
            ExistingPeriodicWorkPolicy.KEEP,
            PeriodicWorkRequestBuilder<UpdateCheckWorker>(12, TimeUnit.HOURS)
                .setInitialDelay(1, TimeUnit.HOURS)
                .setConstraints(Constraints.Builder().setRequiredNetworkType(NetworkType.CONNECTED).build())
                .build(),
        )
        // Clearing the other name afterwards leaves only the 12-hour work scheduled.
        wm.cancelUniqueWork("update-check")
    }
}
