/*
 * Collects the app's chat actions: a capped log of incoming events, copying a code to the
 * clipboard with delayed clearing, WorkManager jobs for backups, deletions, scheduled sends and
 * reminders, and the SMS key exchange and decryption behind encrypted chats. The encrypted-chat
 * functions get the AppComponent from ComponentProvider and read and write one secure-chat record
 * per address through the message repository. startEncryptedChat creates an INVITED record,
 * decodeIncoming records offers or completes invitations, and sendEncryptionKey answers an OFFERED
 * record; the last two finish a chat through establish. Each scheduling function uses a unique
 * work name, so enqueuing again replaces the pending job instead of adding one.
 */
package app.core

import android.annotation.SuppressLint
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationListener
import android.location.LocationManager
import androidx.core.app.NotificationManagerCompat
import androidx.core.content.ContextCompat
import androidx.work.Constraints
import androidx.work.ExistingPeriodicWorkPolicy
import androidx.work.ExistingWorkPolicy
import androidx.work.NetworkType
import androidx.work.OneTimeWorkRequest
import androidx.work.PeriodicWorkRequest
import androidx.work.WorkManager
import androidx.work.workDataOf
import dagger.hilt.android.EntryPointAccessors
import app.di.AppComponent
import app.filter.Alphabet
import app.filter.BackupInterval
import app.filter.ContactInfo
import app.filter.ContactUpdate
import app.filter.CryptoUtils
import app.filter.EndMessage
import app.filter.InviteMessage
import app.filter.OfferMessage
import app.core.LanAddresses
import app.filter.PhoneNumbers2 as PhoneNumbersChecker
import app.filter.ReferralStatus
import app.filter.Reminder
import app.filter.RepeatInterval
import app.filter.ScheduledMessage
import app.filter.SettingsState
import app.sms.AppDataRepository
import ir.rentalix.app.platform.BackupWorker
import ir.rentalix.app.platform.ClearClipboardWorker
import ir.rentalix.app.platform.DeleteMessageWorker
import ir.rentalix.app.platform.ReminderWorker
import ir.rentalix.app.platform.ScheduledSendWorker
import ir.rentalix.app.platform.WebPanelService
import java.io.File
import java.util.concurrent.TimeUnit
import javax.crypto.Cipher
import javax.crypto.spec.GCMParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withTimeoutOrNull

/** Chat, clipboard, scheduling and location actions. */
object ChatActions {

    /**
     * Appends one tab-separated entry to incoming.log in app storage. Any I/O error is returned as
     * a failed Result instead of being thrown.
     */
    fun appendIncomingLog(
        context: Context,
        address: String,
        event: LogDirection,
        detail: String,
    ): Result<Unit> = synchronized(this) {
        // The lock on this object makes the read, append and rewrite one step, so two callers
        // cannot drop each other's entries.
        runCatching {
            val file = File(context.filesDir, "incoming.log")
            val ts = System.currentTimeMillis()
            // An address that fails isValidNumber is formatted (or left as it is when formatting
            // gives nothing) and then masked if it is longer than seven characters. For example,
            // 12345678901 becomes 1234•••8901.
            val masked = when {
                PhoneNumbersChecker.isValidNumber(address) -> address.take(20)
                else -> PhoneNumbersChecker.formatNumber(address).ifEmpty { address }
                    .let {
                        if (it.length > 7) it.take(4) + "•••" + it.takeLast(4) else it
                    }
            }
            // Tabs and newlines in the detail become spaces, and it is cut to 120 characters, so
            // each entry stays on one line with four fields.
            val line = "$ts\t$masked\t${event.name}\t${detail.replace('\t', ' ').replace('\n', ' ').take(120)}"
            val lines = (if (file.exists()) file.readLines() else emptyList()) + line
            // Only the newest 40 entries are kept.
            file.writeText(lines.takeLast(40).joinToString("\n"))
        }
    }

    /**
     * Puts the code on the primary clip, then may queue clearing and deletion jobs.
     */
    fun copyCodeToClipboard(
        context: Context,
        state: SettingsState,
        code: String,
        messageId: Long,
        afterCopy: Boolean,
    ) {
        val clipboard = context.getSystemService(ClipboardManager::class.java)!!
        clipboard.setPrimaryClip(ClipData.newPlainText("rentalix-code", code))
        val work = WorkManager.getInstance(context)
        if (state.clearClipboard) {
            // REPLACE restarts the 60-second timer on each copy, so the clip is cleared one minute
            // after the last copy.
            work.enqueueUniqueWork(
                "clear-clipboard",
                ExistingWorkPolicy.REPLACE,
                OneTimeWorkRequest.Builder(ClearClipboardWorker::class.java)
                    .setInitialDelay(60, TimeUnit.SECONDS)
                    .build(),
            )
        }
        // Deletion is queued only for copies that ask for it, a positive delay setting and a real
        // message id; an id of zero or less skips it.
        if (afterCopy && state.deleteDelayMinutes > 0 && messageId > 0) {
            scheduleDeleteMessage(context, messageId, state.deleteDelayMinutes)
        }
    }

    /**
     * Starts an encrypted chat by sending a fresh public key to the address inside an invitation
     * SMS.
     */
    suspend fun startEncryptedChat(context: Context, address: String, notificationId: Int): ResultState {
        if (PhoneNumbersChecker.isValidNumber(address)) return ResultState.NOT_A_MOBILE
        val component = EntryPointAccessors.fromApplication(context, AppComponent::class.java)
        val settings = component.settingsRepository().settingsFlow.value
        val existing = component.appDataRepository().getSecureChat(address)
        val alreadyEncrypted = existing?.verified == true
        // A user without Pro and without a verified chat gets one attempt. That attempt sets
        // requirePin, and any later attempt returns NEEDS_PRO.
        if (!settings.isPro && !alreadyEncrypted && settings.requirePin) return ResultState.NEEDS_PRO
        if (!settings.isPro && !alreadyEncrypted) {
            component.settingsRepository().update { copy(requirePin = true) }
        }
        val now = System.currentTimeMillis()
        // The record is saved as verified unless the user has Pro and the chat was not verified
        // before.
        val verifyWithSafetyCode = !settings.isPro && !alreadyEncrypted
        val pair = CryptoUtils.generateEncodedKeyPair()
        // The new record keeps only the names of any earlier record. The peer key is cleared until
        // the other side answers.
        val contact = ContactInfo(
            address = PhoneNumbersChecker.normalize(address),
            status = ReferralStatus.INVITED,
            publicKey = pair.first,
            privateKey = pair.second,
            peerKey = null,
            displayName = existing?.displayName,
            nickname = existing?.nickname,
            requestedAt = now,
            verified = verifyWithSafetyCode || alreadyEncrypted,
        )
        // The record with the private key is saved before the SMS goes out, so decodeIncoming can
        // pair with the reply.
        component.appDataRepository().saveSecureChat(address, contact)
        // The stored key is Base64 and is re-encoded URL-safe after the KEY1:I: marker.
        component.smsSyncManager().createMessages(
            listOf(address),
            "دعوت به گفتگوی رمزنگاری‌شده. برای خواندن، پیامو را نصب کنید: messenger.example\nKEY1:I:" +
                CryptoUtils.urlSafeEncoder.encodeToString(CryptoUtils.decodeBase64(contact.publicKey!!)),
            notificationId,
            0L,
        )
        return ResultState.STARTED
    }

    /**
     * Starts the local web panel service. Returns NO_PASSWORD when no panel
     * password has been set.
     */
    suspend fun startWebPanel(context: Context): PersonalEmailCheck {
        val component = EntryPointAccessors.fromApplication(context, AppComponent::class.java)
        val settings = component.settingsRepository().settingsFlow.value
        // A panel cannot start until a password is stored.
        if (settings.webPanelPassword == null) return PersonalEmailCheck.NO_PASSWORD
        // Without Pro, only one start is allowed. The first start sets
        // webPanelTrialUsed, and later starts return NEEDS_PRO.
        if (!settings.isPro && settings.webPanelTrialUsed) return PersonalEmailCheck.NEEDS_PRO
        if (!settings.isPro) component.settingsRepository().update { copy(webPanelTrialUsed = true) }
        // The failure flag is reset before the service starts, so an earlier failure does not show
        // for this run.
        LanAddresses.startFailed.value = false
        context.startForegroundService(Intent(context, WebPanelService::class.java))
        return PersonalEmailCheck.STARTED
    }

    /**
     * Accepts a pending offer from [address]: generates a new key pair, stores the
     * established chat and sends the accept message. Returns true if the message
     * was sent.
     */
    suspend fun sendEncryptionKey(context: Context, address: String, notificationId: Int): Boolean {
        val component = EntryPointAccessors.fromApplication(context, AppComponent::class.java)
        val existing = component.appDataRepository().getSecureChat(address) ?: return false
        if (existing.status != ReferralStatus.OFFERED) return false
        val now = System.currentTimeMillis()
        val peerKey = existing.peerKey
        // With no stored peer key there is nothing to answer. The update carries no key, so the
        // function returns false below without saving or sending.
        val update = if (peerKey == null) {
            ContactUpdate(existing, changed = false)
        } else {
            val pair = CryptoUtils.generateEncodedKeyPair()
            // A new key pair replaces any old one, and establish pairs it with the peer's key.
            val contact = existing.copy(
                publicKey = pair.first,
                privateKey = pair.second,
            ).establish(peerKey, now)
            ContactUpdate(contact, pair.first)
        }
        val publicKey = update.key ?: return false
        // The established record is saved before the accept SMS with the KEY1:A: marker is sent.
        component.appDataRepository().saveSecureChat(address, update.contact)
        val message =
            "Encrypted chat on\nKEY1:A:" + CryptoUtils.urlSafeEncoder.encodeToString(CryptoUtils.decodeBase64(publicKey))
        component.smsSyncManager().createMessages(
            listOf(address),
            message,
            notificationId,
            0L,
        )
        return true
    }

    /**
     * Keeps one periodic backup job, or cancels it when auto backup is off or the user is not Pro.
     */
    fun scheduleAutoBackup(context: Context, state: SettingsState) {
        val work = WorkManager.getInstance(context)
        if (!state.autoBackup || !state.isPro) {
            work.cancelUniqueWork("auto-backup")
            return
        }
        val periodDays = when (state.backupInterval) {
            BackupInterval.DAILY -> 1L
            BackupInterval.WEEKLY -> 7L
            // A month is taken as a flat 30 days.
            BackupInterval.MONTHLY -> 30L
        }
        // First run at the next 03:00.
        val now = java.time.LocalDateTime.now()
        val target = now.toLocalDate().atTime(java.time.LocalTime.of(3, 0))
        // If 03:00 today has passed, the first run is at 03:00 tomorrow. At 14:30 that gives 750
        // minutes, and at 01:00 it gives 120.
        val firstAt = if (target.isAfter(now)) target else target.plusDays(1)
        val minutesUntil = java.time.Duration.between(now, firstAt).toMinutes()

        // Requiring Wi-Fi asks for an unmetered network.
        val constraints = Constraints.Builder()
            .setRequiredNetworkType(if (state.requireWifi) NetworkType.UNMETERED else NetworkType.NOT_REQUIRED)
            .setRequiresCharging(false)
            .build()
        val request = PeriodicWorkRequest.Builder(BackupWorker::class.java, periodDays, TimeUnit.DAYS)
            .setInitialDelay(minutesUntil, TimeUnit.MINUTES)
            .setConstraints(constraints)
            .build()
        // UPDATE changes the existing job in place instead of starting a new schedule.
        work.enqueueUniquePeriodicWork("auto-backup", ExistingPeriodicWorkPolicy.UPDATE, request)
    }

    /**
     * Deletes the message after the delay. Queuing the same id again restarts its timer.
     */
    fun scheduleDeleteMessage(context: Context, messageId: Long, delayMinutes: Int) {
        val request = OneTimeWorkRequest.Builder(DeleteMessageWorker::class.java)
            .setInitialDelay(delayMinutes.toLong(), TimeUnit.MINUTES)
            .setInputData(workDataOf("id" to messageId))
            .build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork("delete-$messageId", ExistingWorkPolicy.REPLACE, request)
    }

    fun scheduleSend(context: Context, m: ScheduledMessage) {
        // A send time in the past gives a delay of zero, so the job runs at once.
        val delay = (m.sendAt - System.currentTimeMillis()).coerceAtLeast(0)
        val request = OneTimeWorkRequest.Builder(ScheduledSendWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(workDataOf("id" to m.id))
            .build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork("scheduled-${m.id}", ExistingWorkPolicy.REPLACE, request)
    }

    /**
     * One reminder per thread. The caller's policy decides whether a new one replaces or keeps the
     * pending job.
     */
    fun scheduleReminder(context: Context, r: Reminder, policy: ExistingWorkPolicy) {
        val delay = (r.at - System.currentTimeMillis()).coerceAtLeast(0)
        val request = OneTimeWorkRequest.Builder(ReminderWorker::class.java)
            .setInitialDelay(delay, TimeUnit.MILLISECONDS)
            .setInputData(workDataOf("thread" to r.threadId))
            .build()
        WorkManager.getInstance(context)
            .enqueueUniqueWork("reminder-${r.threadId}", policy, request)
    }

    /**
     * Sends a notification reply to the thread's address on the thread's SIM, then takes the
     * thread's notification down.
     */
    suspend fun sendReply(context: Context, component: Any, threadId: Long, address: String, body: String) {
        val app = component as AppComponent
        app.smsSyncManager().createMessages(listOf(address), body, AppHelper.getThreadIndex(threadId, context), 0L)
        app.notificationHelper().cancelMessageNotification(threadId)
    }

    /**
     * Moves the thread's reminder to an hour from now and takes its notification down. Only a
     * one-off reminder offers snooze, and ReminderWorker has removed it once shown, so it is made
     * again for the thread's conversation.
     */
    fun snoozeReminder(context: Context, component: Any, threadId: Long, intent: Intent) {
        val userData = (component as AppComponent).appDataRepository()
        val thread = component.smsSyncManager().conversations.value.firstOrNull { it.threadId == threadId }
        val reminder = userData.reminders.value.firstOrNull { it.threadId == threadId }
            ?: Reminder(threadId, thread?.firstAddress(), thread?.displayName.orEmpty(), 0L, "", RepeatInterval.NONE)
        val snoozed = reminder.copy(at = System.currentTimeMillis() + 60 * 60_000L)
        userData.saveReminder(snoozed)
        scheduleReminder(context, snoozed, ExistingWorkPolicy.REPLACE)
        NotificationManagerCompat.from(context).cancel(threadId.toInt() + 800000)
    }

    /**
     * Turns an incoming SMS body into display text. It handles key-exchange messages first, then
     * ENC1 tokens, and passes any other body through unchanged.
     */
    fun decodeIncoming(
        userData: AppDataRepository,
        address: String,
        body: String,
        now: Long,
    ): Incoming {
        CryptoUtils.parseKeyResult(body)?.let { result ->
            val current = userData.getSecureChat(address)
            // An invitation completes our own invitation when we hold both keys. If it repeats the
            // pending offer's key, nothing changes. Otherwise it replaces the record with a new
            // OFFERED one that keeps the names and the verified flag but drops our keys.
            val update = when (result) {
                EndMessage -> ContactUpdate(null)
                is InviteMessage -> when {
                    current?.status == ReferralStatus.INVITED &&
                        current.publicKey != null &&
                        current.privateKey != null -> ContactUpdate(current.establish(result.key, now))
                    current?.status == ReferralStatus.OFFERED &&
                        current.peerKey == result.key -> ContactUpdate(current, changed = false)
                    else -> ContactUpdate(
                        ContactInfo(
                            address = PhoneNumbersChecker.normalize(address),
                            status = ReferralStatus.OFFERED,
                            peerKey = result.key,
                            displayName = current?.displayName,
                            nickname = current?.nickname,
                            requestedAt = now,
                            verified = current?.verified == true,
                        ),
                    )
                }
                is OfferMessage -> when {
                    // An acceptance only completes an invitation of ours. In every other case the
                    // record stays as it is.
                    current?.status == ReferralStatus.INVITED &&
                        current.publicKey != null &&
                        current.privateKey != null -> ContactUpdate(current.establish(result.key, now))
                    else -> ContactUpdate(current, changed = false)
                }
            }
            // Only changed updates are saved, so repeated key messages are never written twice.
            if (update.changed) {
                userData.saveSecureChat(address, update.contact)
            }
            // Key messages keep their original body and report the parsed result.
            return Incoming(body, control = result)
        }

        if (!CryptoUtils.isEncrypted(body)) return Incoming(body)

        // The candidate AES keys are the contact's displayName and nickname, each decoded as
        // Base64.
        val contact = userData.getSecureChat(address)
        val words = listOfNotNull(contact?.displayName, contact?.nickname)

        val token = runCatching {
            CryptoUtils.urlSafeDecoder.decode(body.trim().removePrefix("ENC1:"))
        }.getOrNull()

        // Token layout: 2-byte key fingerprint, 8-byte nonce, then the GCM ciphertext.
        var binary: String? = null
        // 26 bytes is the shortest token: 2 tag bytes, 8 nonce bytes and a 16-byte GCM
        // authentication tag with empty ciphertext.
        if (token != null && token.size >= 26) {
            val tag = token.sliceArray(0 until 2)
            val iv = token.sliceArray(2 until 10)

            // The label lets a bad alphabet index stop the whole search.
            keys@ for (word in words) {
                val candidate = CryptoUtils.decodeBase64(word)
                val match = tag.contentEquals(
                    CryptoUtils.sha256Prefix(candidate),
                )
                // The 2-byte fingerprint is compared with sha256Prefix of each candidate, so keys
                // that cannot match are never tried.
                if (!match) continue

                // A key with a matching fingerprint that fails to decrypt is skipped.
                val plain = runCatching {
                    // The 12-byte GCM IV is four zero bytes followed by the 8-byte nonce. The
                    // fingerprint is authenticated as AAD, so a changed fingerprint makes
                    // decryption fail.
                    val cipher = Cipher.getInstance("AES/GCM/NoPadding").apply {
                        init(
                            Cipher.DECRYPT_MODE,
                            SecretKeySpec(candidate, "AES"),
                            GCMParameterSpec(
                                128,
                                ByteArray(4) + iv,
                            ),
                        )
                        updateAAD(tag)
                    }
                    // Everything after byte 10 is passed in, meaning the ciphertext together with
                    // its 128-bit tag.
                    cipher.doFinal(token, 10, token.size - 10)
                }.getOrNull() ?: continue

                // The first byte selects the encoding: 1 = alphabet indexes, 0 = UTF-8.
                binary = when (plain.firstOrNull()?.toInt()) {
                    1 -> {
                        val builder = StringBuilder(plain.size)
                        for (index in 1 until plain.size) {
                            // Each byte is read as an unsigned index from 0 to 255. An index
                            // outside Alphabet.chars leaves the loop and binary stays null.
                            builder.append(Alphabet.chars.getOrNull(plain[index].toInt() and 255) ?: break@keys)
                        }
                        builder.toString()
                    }
                    0 -> String(plain, 1, plain.size - 1, Charsets.UTF_8)
                    else -> null
                }
                // The search stops after the first key that decrypts, even if its format byte is
                // unknown.
                break
            }
        }

        // A bad Base64 token, a short token, no matching key or an unknown format all give the
        // original body marked as undecryptable.
        return when (binary) {
            null -> Incoming(body, unreadable = true)
            else -> Incoming(binary, encrypted = true)
        }
    }

    /** Either permission is enough to read a location. */
    val LOCATION_PERMISSIONS = arrayOf(
        android.Manifest.permission.ACCESS_FINE_LOCATION,
        android.Manifest.permission.ACCESS_COARSE_LOCATION,
    )

    /** Requests a single fresh fix from [provider] and suspends until it arrives. */
    @SuppressLint("MissingPermission")
    private suspend fun awaitSingleUpdate(locationManager: LocationManager, provider: String, context: Context): Location? =
        suspendCancellableCoroutine { cont ->
            val listener = object : LocationListener {
                // The listener is removed as soon as the first fix arrives. The isActive check
                // keeps a fix that comes after a timeout from resuming the coroutine.
                override fun onLocationChanged(loc: Location) {
                    locationManager.removeUpdates(this)
                    if (cont.isActive) cont.resume(loc)
                }
                override fun onProviderDisabled(provider: String) {}
                override fun onProviderEnabled(provider: String) {}
            }

            // If the request fails, the error is swallowed and the coroutine waits until the
            // caller's timeout cancels it.
            runCatching {
                locationManager.requestSingleUpdate(provider, listener, context.mainLooper)
            }

            // Cancellation, including the timeout in decodeIncomingLocation, unregisters the
            // listener.
            cont.invokeOnCancellation { locationManager.removeUpdates(listener) }
        }

    /**
     * Returns the most accurate last-known fix younger than two minutes, else a fresh
     * fix requested within [timeoutMs], else the newest last-known fix. Returns null
     * without location permission.
     */
    @SuppressLint("MissingPermission")
    suspend fun decodeIncomingLocation(context: Context, timeoutMs: Long): Location? {
        // Either fine or coarse permission is enough to go on.
        if (LOCATION_PERMISSIONS.none { ContextCompat.checkSelfPermission(context, it) == PackageManager.PERMISSION_GRANTED }) return null
        val locationManager = context.getSystemService(LocationManager::class.java) ?: return null

        val providers = listOf(LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER, LocationManager.PASSIVE_PROVIDER)
            .filter { runCatching { locationManager.isProviderEnabled(it) }.getOrDefault(false) }
        // Among cached fixes less than two minutes old, the smallest accuracy radius wins. For
        // example, a 20 m GPS fix from 90 seconds ago beats a 100 m network fix from 30 seconds
        // ago.
        val best = providers.mapNotNull { runCatching { locationManager.getLastKnownLocation(it) }.getOrNull() }
            .filter { System.currentTimeMillis() - it.time < 2 * 60_000 }
            .minByOrNull { it.accuracy }
        if (best != null) return best
        // Network is tried before GPS for a fresh fix. The passive provider is never asked for
        // one.
        val provider = if (LocationManager.NETWORK_PROVIDER in providers) LocationManager.NETWORK_PROVIDER
            else if (LocationManager.GPS_PROVIDER in providers) LocationManager.GPS_PROVIDER else null
        val fresh = if (provider != null) {
            withTimeoutOrNull(timeoutMs) { awaitSingleUpdate(locationManager, provider, context) }
        } else {
            null
        }
        // With no fresh fix, the newest cached fix of any age is returned, or null if there is
        // none.
        return fresh ?: providers.mapNotNull { runCatching { locationManager.getLastKnownLocation(it) }.getOrNull() }
            .maxByOrNull { it.time }
    }
}
