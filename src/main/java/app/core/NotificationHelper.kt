/*
 * Builds and posts the app's notifications: SMS alerts, verification-code alerts with an optional
 * overlay or custom-view spotlight, bulk-send completion notices and launcher badge counts.
 * showMessageNotification is the main path. It checks the open chat, settings, mute and
 * permission, then picks a code or conversation layout and posts it under the thread id. After
 * that it may wake the screen, auto-copy the code and spotlight it. Private helpers build every
 * PendingIntent, with request codes derived from the thread id. Settings and language are read
 * from the current settings state on each call, and createChannels must have run first because
 * every builder names one of its channel ids.
 */
package app.core

import android.Manifest
import android.app.KeyguardManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.os.SystemClock
import android.provider.Settings
import android.view.View
import android.widget.RemoteViews
import androidx.core.app.NotificationCompat
import androidx.core.app.NotificationManagerCompat
import androidx.core.app.Person
import androidx.core.app.RemoteInput
import androidx.core.content.ContextCompat
import ir.rentalix.app.MainActivity
import ir.rentalix.app.R
import ir.rentalix.app.platform.NotificationActionReceiver
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import app.ui.AppStrings
import app.sms.AppDataRepository
import app.sms.SettingsRepository
import ir.rentalix.domain.BulkCampaign as BackupEntry
import app.filter.SmsClassifier as Classifier
import app.filter.Language
import app.filter.Message
import app.filter.findHiddenPhone
import app.filter.PhoneNumbers2
import replies.linkQuickReplies
import util.applyDigitStyle

/**
 * Holds no notification state of its own beyond openThreadId and the lazily built overlay
 * presenter; everything else comes from the repositories on each call.
 */
class NotificationHelper(
    val context: Context,
    val settings: SettingsRepository,
    private val userData: AppDataRepository,
) {
    /**
     * Created on first use, either when a code is shown as an overlay or when
     * cancelMessageNotification clears it.
     */
    val customUi by lazy { OverlayPresenter(this) }

    /**
     * Volatile because it is written when a chat opens or closes and read by whatever thread posts
     * notifications; -1 means no chat is open, so no real thread id matches it.
     */
    @Volatile
    var openThreadId = -1L

    /**
     * Safe to call repeatedly: re-creating an existing channel only refreshes its name, so channel
     * importance and other user changes survive.
     */
    fun createChannels() {
        val s = strings()
        val manager = context.getSystemService(NotificationManager::class.java)!!
        // Message, code, reminder and both spotlight channels hide content on the lock screen;
        // status, updates and bulk channels are lower importance.
        val channels = listOf(
            NotificationChannel("messages", s.messagesChannel, NotificationManager.IMPORTANCE_HIGH).apply {
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            },
            NotificationChannel("codes", s.codesChannel, NotificationManager.IMPORTANCE_HIGH).apply {
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            },
            NotificationChannel("status", s.statusChannel, NotificationManager.IMPORTANCE_DEFAULT),
            NotificationChannel(
                "code_spotlight_v2",
                s.codeSpotlightChannel,
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                enableVibration(true)
                // A single 60 ms buzz with no initial delay.
                vibrationPattern = longArrayOf(0, 60)
            },
            NotificationChannel(
                "code_spotlight_quiet",
                "${s.codeSpotlightChannel} · ${s.quietSuffix}",
                NotificationManager.IMPORTANCE_HIGH,
            ).apply {
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
                enableVibration(false)
            },
            NotificationChannel("updates", s.updatesChannel, NotificationManager.IMPORTANCE_LOW),
            NotificationChannel("reminders", s.remindersChannel, NotificationManager.IMPORTANCE_HIGH).apply {
                lockscreenVisibility = Notification.VISIBILITY_PRIVATE
            },
            NotificationChannel("bulk", s.bulkChannel, NotificationManager.IMPORTANCE_LOW),
        )
        manager.createNotificationChannels(channels)
        // Removes channels with retired ids so they no longer appear in system settings.
        manager.deleteNotificationChannel("code_spotlight")
        manager.deleteNotificationChannel("quiet")
    }

    /**
     * Returns why a message was or was not shown. The checks run in a fixed order, so a message
     * for the open chat reports CHAT_OPEN even when notifications are off.
     */
    fun showMessageNotification(
        id: Long,
        address: String,
        sender: String,
        body: String,
        timestamp: Long,
        isMuted: Boolean,
        quickReply: Boolean,
        subId: Long,
        isReminder: Boolean,
        unread: List<Message>,
        prompt: Boolean,
    ): FilterOutcome {
        // Snapshot of settings taken once so every decision below sees the same values.
        val settings = settings.holder.state.value
        if (id == openThreadId) return FilterOutcome.CHAT_OPEN
        if (!settings.notificationsEnabled) return FilterOutcome.NOTIFICATIONS_OFF
        if (isMuted) return FilterOutcome.MUTED
        if (!hasNotificationPermission()) return FilterOutcome.NO_PERMISSION

        val strings = strings()
        val otp = Classifier.extractCode(body)
        val me = Person.Builder().setName(if (settings.language == Language.FA) "من" else "Me").build()
        val senderPerson = Person.Builder().setName(sender).setKey(address).build()
        // A body that contains a hidden phone number is replaced everywhere it is displayed, but
        // the original body is still used for code extraction and link replies.
        val shownBody = if (body.findHiddenPhone() != null) strings.hiddenText else body

        // A detected code gets a compact layout with copy and mark-read actions; other messages
        // get a conversation layout.
        val builder = if (otp != null) {
            NotificationCompat.Builder(context, "codes")
                .setSmallIcon(R.drawable.ic_stat_rentalix)
                .setContentTitle(sender)
                .setContentText(otp.code)
                .setSubText(if (strings.isPersian) "کد تأیید" else "Verification code")
                .setStyle(NotificationCompat.BigTextStyle().bigText(otp.code))
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .addAction(0, strings.copyAction, createActionIntent("ir.rentalix.app.COPY", id, 3, {
                    // The COPY broadcast carries the code and the message id so the receiver can
                    // copy it, and delete the message later, without re-parsing the message.
                    putExtra(AppHelper.EXTRA_CODE, otp.code)
                    putExtra(AppHelper.EXTRA_SUB_ID, subId)
                }))
                .addAction(0, strings.readAction, createActionIntent("ir.rentalix.app.READ", id, 2))
        } else {
            // The conversation's own side is the user, and each message is attributed to a sender
            // person keyed by address so the system groups them as one conversation.
            val style = NotificationCompat.MessagingStyle(me)
            // Keeps the first five unread entries that predate this message and reverses them so
            // they appear before it.
            if (prompt) {
                unread
                    .filter { it.timestamp < timestamp }
                    .take(5)
                    .asReversed()
                    .forEach { message ->
                        val text = if (message.body.findHiddenPhone() != null) strings.hiddenText else message.body
                        NotificationCompat.MessagingStyle.Message(text, message.timestamp, senderPerson).also {
                            style.addMessage(it)
                        }
                    }
            }
            NotificationCompat.MessagingStyle.Message(shownBody, timestamp, senderPerson).also { style.addMessage(it) }
            NotificationCompat.Builder(context, "messages")
                .setSmallIcon(R.drawable.ic_stat_rentalix)
                .setStyle(style)
                .setContentTitle(sender)
                .setContentText(shownBody)
                .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                .setShortcutId(id.toString())
                .apply {
                    // The reply action is offered only for mobile addresses with quick reply on;
                    // its suggestions combine link replies and enabled beneficiary addresses,
                    // deduplicated and capped at five.
                    if (quickReply && PhoneNumbers2.isIranMobile(address)) {
                        val quickActions = if (settings.extractLinks) linkQuickReplies(body, settings.language) else emptyList()
                        val replies = if (settings.includeBeneficiaries) {
                            userData.beneficiaries.value.filter { it.enabled }.map { it.address }
                        } else emptyList()
                        val options = (quickActions + replies).distinct().take(5).toTypedArray()
                        // This intent must be mutable because the system adds the typed or chosen
                        // reply text to it when the action fires.
                        val rawIntent = createActionIntent(
                            "ir.rentalix.app.REPLY",
                            id,
                            1,
                            { putExtra(AppHelper.EXTRA_ADDRESS, address) },
                            true,
                        )
                        val remoteInput = RemoteInput.Builder(strings.replyLabel).setChoices(options).build()
                        addAction(
                            NotificationCompat.Action.Builder(null, strings.replyLabel, rawIntent)
                                .addRemoteInput(remoteInput)
                                .build(),
                        )
                    }
                    if (PhoneNumbers2.isIranMobile(address)) {
                        addAction(0, strings.callAction, createCallIntent(id, address))
                    }
                    addAction(0, strings.readAction, createActionIntent("ir.rentalix.app.READ", id, 2))
                    // Mute appears only when no reply action was added, which keeps the action
                    // list from growing with both.
                    if (!PhoneNumbers2.isIranMobile(address) || !quickReply) {
                        addAction(0, strings.muteAction, createActionIntent("ir.rentalix.app.MUTE", id, 4))
                    }
                }
        }

        val intent = createThreadIntent(id)
        builder
            .setContentIntent(intent)
            .setAutoCancel(true)
            .setColor(0xFF1E6B72.toInt())
            .setPriority(NotificationCompat.PRIORITY_HIGH)
            .setNumber(unread.size.coerceAtLeast(1))
            .setWhen(timestamp)
            .setShowWhen(true)
            .apply {
                this.setDefaults(
                    if (settings.vibration) NotificationCompat.DEFAULT_ALL else NotificationCompat.DEFAULT_SOUND,
                )
                // When private notifications are on, the lock screen shows a stand-alone version
                // with the sender and a generic label instead of the body or code.
                if (settings.privateNotifications) {
                    setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                    setPublicVersion(
                        NotificationCompat.Builder(
                            context,
                            if (otp == null) "messages" else "codes",
                        )
                            .setSmallIcon(R.drawable.ic_stat_rentalix)
                            .setContentTitle(sender)
                            .setContentText(strings.quietLabel)
                            .build(),
                    )
                }
            }
        // The code is spotlighted only while the device is unlocked and in use.
        val largeTakeover = settings.lockedScreenPopup && otp != null && isDeviceInteractive()
        // When a spotlight will follow, or for a reminder, the regular notification is posted
        // silently so the user is not alerted twice.
        if (largeTakeover || isReminder) {
            builder.setSilent(true)
        }

        // The notify result decides the returned outcome; later steps failing do not change it.
        val notified = runCatching {
            NotificationManagerCompat.from(context).notify(id.toInt(), builder.build())
        }
        // Reminders never wake the screen; each wake attempt is wrapped so a missing service or a
        // denied wake lock cannot break posting.
        if (settings.wakeScreen && !isReminder) runCatching {
            val power = context.getSystemService(PowerManager::class.java)
            val manager = context.getSystemService(NotificationManager::class.java)
            // Do Not Disturb is on when the filter is known and not "all".
            val dndActive = manager?.currentInterruptionFilter.let { filter ->
                filter != null &&
                    filter != NotificationManager.INTERRUPTION_FILTER_ALL &&
                    filter != NotificationManager.INTERRUPTION_FILTER_UNKNOWN
            }
            // elapsedRealtime is used so wall-clock changes do not affect the throttle; for
            // example a wake at 100_000 ms blocks another until 120_000 ms.
            val now = SystemClock.elapsedRealtime()
            // Wake the screen at most once every 20 seconds.
            if (power != null &&
                !power.isInteractive &&
                !dndActive &&
                (AppHelper.lastTimeMillis == 0L || now - AppHelper.lastTimeMillis >= 20_000)
            ) {
                // The throttle timestamp is stored in the shared AppHelper.lastTimeMillis field.
                AppHelper.lastTimeMillis = now
                // The wake lock releases itself after 5 seconds, so it is never held indefinitely.
                power.newWakeLock(
                    PowerManager.SCREEN_BRIGHT_WAKE_LOCK or PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    "rentalix:new-message",
                ).acquire(5_000)
            }
        }
        if (otp != null && settings.autoCopy) ChatActions.copyCodeToClipboard(context, settings, otp.code, subId, false)
        // otp is non-null here because largeTakeover requires it, which is what makes the !! below
        // hold.
        if (largeTakeover) {
            val title = if (strings.isPersian) "کد تأیید · $sender" else "Verification code · $sender"
            // With overlay permission the code is drawn over other apps; otherwise a custom-view
            // notification is posted on a spotlight channel.
            if (Settings.canDrawOverlays(context)) {
                val code = otp!!.code
                customUi.showCode(
                    code,
                    title,
                    settings.codeCountdown,
                    settings.highPriorityCodes,
                    AppHelper.getThemeColors(context, settings.themeIndex),
                    { ChatActions.copyCodeToClipboard(context, settings, otp.code, subId, false) },
                    strings.copyAction,
                    strings.closeAction,
                )
            } else {
                val code = otp!!.code
                val themeColors = AppHelper.getThemeColors(context, settings.themeIndex)
                // Request offsets 5 and 6 keep these broadcasts apart from the reply, read, copy
                // and mute offsets 1 to 4 of the same thread.
                val copyIntent = createActionIntent("ir.rentalix.app.COPY", id, 5, {
                    putExtra(AppHelper.EXTRA_CODE, code)
                    putExtra(AppHelper.EXTRA_SUB_ID, subId)
                })
                val dismissIntent = createActionIntent("ir.rentalix.app.DISMISS_CODE", id, 6)
                // The high-priority setting chooses between the vibrating and the silent spotlight
                // channel.
                val spotlightChannel = if (settings.highPriorityCodes) {
                    "code_spotlight_v2"
                } else {
                    "code_spotlight_quiet"
                }
                // The collapsed and heads-up views use the compact layout, and the expanded view
                // uses the full layout; tapping the body copies the code.
                val spotlight = NotificationCompat.Builder(context, spotlightChannel)
                    .setSmallIcon(R.drawable.ic_stat_rentalix)
                    .setContentTitle(title)
                    .setContentText(code)
                    .setStyle(NotificationCompat.DecoratedCustomViewStyle())
                    .setCustomContentView(otpRemoteViews(code, settings.codeCountdown, themeColors, title, false))
                    .setCustomHeadsUpContentView(otpRemoteViews(code, settings.codeCountdown, themeColors, title, false))
                    .setCustomBigContentView(otpRemoteViews(code, settings.codeCountdown, themeColors, title, true))
                    .addAction(0, strings.copyAction, copyIntent)
                    .addAction(0, strings.closeAction, dismissIntent)
                    .setCategory(NotificationCompat.CATEGORY_MESSAGE)
                    .setPriority(NotificationCompat.PRIORITY_HIGH)
                    .setContentIntent(copyIntent)
                    .setAutoCancel(true)
                    .setColor(themeColors.primary)
                    .apply {
                        // A countdown of 60 removes the spotlight after 60_000 ms and sets its
                        // time to the moment the code lapses.
                        if (settings.codeCountdown > 0) {
                            setTimeoutAfter(settings.codeCountdown * 1_000L)
                            setWhen(System.currentTimeMillis() + settings.codeCountdown * 1_000L)
                        }
                        // The loud setting shows the code on the lock screen; otherwise only the
                        // sender and a generic label are shown there.
                        if (settings.codeSpotlightLoud) {
                            setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                        } else {
                            setVisibility(NotificationCompat.VISIBILITY_PRIVATE)
                            setPublicVersion(
                                NotificationCompat.Builder(context, "code_spotlight_quiet")
                                    .setSmallIcon(R.drawable.ic_stat_rentalix)
                                    .setContentTitle(sender)
                                    .setContentText(strings.quietLabel)
                                    .build(),
                            )
                        }
                    }
                runCatching {
                    // Offsetting the id by 700_000 lets the spotlight sit alongside the regular
                    // notification for the same thread; cancelMessageNotification removes both.
                    NotificationManagerCompat.from(context).notify(id.toInt() + 700_000, spotlight.build())
                }
            }
        }
        // Reports the regular notification only; a failed spotlight or wake still returns
        // NOTIFIED.
        return if (notified.isSuccess) FilterOutcome.NOTIFIED else FilterOutcome.ERROR
    }

    /**
     * Fills one code layout: one digit per field, an optional countdown chronometer, and in the
     * expanded form the title and accent colors.
     */
    private fun otpRemoteViews(
        code: String,
        countdown: Int,
        colors: ThemeColors,
        sender: String,
        expanded: Boolean,
    ): RemoteViews {
        val accent = colors.primary
        val views = RemoteViews(
            context.packageName,
            if (expanded) {
                R.layout.notification_otp_code
            } else {
                R.layout.notification_otp_compact
            },
        )
        // At most eight characters are shown, one per field id in order; fields past the code's
        // length are left as the layout defines them.
        code.take(8).forEachIndexed { index, digit ->
            val id = AppHelper.OTP_FIELD_IDS[index]
            views.setTextViewText(id, digit.toString())
            views.setTextColor(id, colors.softText)
            views.setViewVisibility(id, View.VISIBLE)
        }
        if (countdown > 0) {
            // The chronometer base is in the elapsedRealtime timebase, so counting down from now
            // plus the countdown reaches zero when the code lapses.
            views.setChronometer(
                R.id.otp_countdown,
                SystemClock.elapsedRealtime() + countdown * 1_000L,
                null,
                true,
            )
            views.setChronometerCountDown(R.id.otp_countdown, true)
            // Setting text color through a ColorStateList on RemoteViews needs API 31, so older
            // devices keep the layout's color.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                views.setColorStateList(R.id.otp_countdown, "setTextColor", ColorStateList.valueOf(accent))
            }
        } else {
            views.setViewVisibility(R.id.otp_countdown, View.GONE)
        }
        if (expanded) {
            views.setTextViewText(R.id.otp_sender, sender)
            views.setTextColor(R.id.otp_sender, accent)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                views.setColorStateList(R.id.otp_app, "setTextColor", ColorStateList.valueOf(accent))
            }
            // The layout's own button row is hidden because copy and close are added as
            // notification actions.
            views.setViewVisibility(R.id.otp_buttons, View.GONE)
        }
        return views
    }

    /**
     * Clears a thread's regular notification, its spotlight and any code overlay together.
     */
    fun cancelMessageNotification(id: Long) {
        NotificationManagerCompat.from(context).cancel(id.toInt())
        NotificationManagerCompat.from(context).cancel(id.toInt() + 700_000)
        customUi.clear()
    }

    /**
     * Silently does nothing without the notification permission; the notify call is wrapped so a
     * posting failure is dropped.
     */
    fun showBulkNotification(entry: BackupEntry) {
        if (!hasNotificationPermission()) return
        val persian = strings().isPersian
        val notification = NotificationCompat.Builder(context, "bulk")
            .setSmallIcon(R.drawable.ic_stat_rentalix)
            .setContentTitle(if (persian) "«${entry.name}» تمام شد" else "“${entry.name}” is done")
            .setContentText(
                localizeDigits(
                    if (persian) {
                        "${entry.sentCount} ارسال موفق · ${entry.failedCount()} ناموفق"
                    } else {
                        "${entry.sentCount} sent · ${entry.failedCount()} failed"
                    },
                ),
            )
            .setContentIntent(createBulkActivityIntent(entry.id))
            .setAutoCancel(true)
            .setColor(0xFF1E6B72.toInt())
            .build()
        // Uses ids from 950_001 upward keyed by the last four digits of the thread id, so thread
        // 123_456 posts as 953_457; threads sharing those digits replace each other.
        runCatching { NotificationManagerCompat.from(context).notify(950_001 + (entry.id % 10_000).toInt(), notification) }
    }

    /**
     * Also cancels the fixed id 950_000 along with the per-thread completion notice.
     */
    fun cancelBulkNotification(threadId: Long) {
        NotificationManagerCompat.from(context).cancel(950_001 + (threadId % 10_000).toInt())
        NotificationManagerCompat.from(context).cancel(950_000)
    }

    /**
     * Calls directly when CALL_PHONE is granted and otherwise opens the dialer with the number
     * filled in; the address is URI-encoded so symbols survive in the tel URI.
     */
    private fun createCallIntent(id: Long, address: String): PendingIntent {
        val permitted = ContextCompat.checkSelfPermission(context, Manifest.permission.CALL_PHONE) ==
            PackageManager.PERMISSION_GRANTED
        val action = if (permitted) Intent.ACTION_CALL else Intent.ACTION_DIAL
        val intent = Intent(action, Uri.parse("tel:${Uri.encode(address)}"))
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        return PendingIntent.getActivity(
            context,
            id.toInt() * 10 + 5,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    /**
     * Every notification action broadcast goes through here; the request code is the thread id
     * times ten plus an offset, so thread 42 with offset 3 gets 423.
     */
    fun createActionIntent(
        action: String,
        id: Long,
        requestOffset: Int,
        configure: Intent.() -> Unit = {},
        requiresMutability: Boolean = false,
    ): PendingIntent {
        val intent = Intent(context, NotificationActionReceiver::class.java)
            .setAction(action)
            .putExtra("thread_id", id)
            .apply {
                // The caller's extras are added after thread_id, so a caller could overwrite it.
                configure()
            }
        // FLAG_UPDATE_CURRENT makes a re-posted notification replace the extras of a matching
        // earlier intent, so the newest code or address is delivered.
        val flags = PendingIntent.FLAG_UPDATE_CURRENT or if (requiresMutability) {
            PendingIntent.FLAG_MUTABLE
        } else {
            PendingIntent.FLAG_IMMUTABLE
        }
        return PendingIntent.getBroadcast(context, id.toInt() * 10 + requestOffset, intent, flags)
    }

    /**
     * Request codes step by four per bulk id above 950_000; bulk id 12 with offset 1 gives
     * 950_049.
     */
    fun createBulkIntent(requestOffset: Int, id: Long, action: String): PendingIntent {
        val intent = Intent(context, NotificationActionReceiver::class.java)
            .setAction(action)
            .putExtra("bulk_id", id)
        return PendingIntent.getBroadcast(
            context,
            (id % 10_000).toInt() * 4 + 950_000 + requestOffset,
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    /**
     * Opens the app at the given bulk job, reusing an existing activity instance via CLEAR_TOP.
     */
    fun createBulkActivityIntent(id: Long): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
            .putExtra("open_bulk", id)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return PendingIntent.getActivity(
            context,
            950_000 + (id % 10_000).toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    /**
     * The thread id alone is the request code, which keeps each thread's open intent distinct.
     */
    fun createThreadIntent(id: Long): PendingIntent {
        val intent = Intent(context, MainActivity::class.java)
            .setAction(Intent.ACTION_VIEW)
            .putExtra("thread_id", id)
            .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_CLEAR_TOP)
        return PendingIntent.getActivity(
            context,
            id.toInt(),
            intent,
            PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE,
        )
    }

    /**
     * Brings the launcher badge in line with the unread messages in the SMS provider after the
     * messages change; without read access to the provider the badge is left as it was.
     */
    fun update() {
        val unread = runCatching {
            context.contentResolver.query(Uri.parse("content://sms/inbox"), arrayOf("_id"), "read = 0", null, null)
                ?.use { cursor -> List(cursor.count) { it } }
        }.getOrNull() ?: return
        updateBadgeCount(unread)
    }

    /**
     * Sends the unread total to launchers through two broadcast conventions and two launcher
     * content providers, skipping everything when the total equals the last value sent.
     */
    fun updateBadgeCount(unread: List<*>) {
        // Notification 900_002 is cancelled on every call, even when the badge count is unchanged.
        context.getSystemService(NotificationManager::class.java)!!.cancel(900_002)
        val total = unread.size.coerceAtLeast(0)
        // The last sent total is cached in AppHelper.lastIndex, so repeated calls with the
        // same count send nothing.
        if (total == AppHelper.lastIndex) return
        AppHelper.lastIndex = total
        val packageName = context.packageName
        // Without a launcher activity there is no component to badge, so nothing is sent.
        val component = context.packageManager.getLaunchIntentForPackage(packageName)?.component ?: return
        val className = component.className ?: return
        // Each delivery is wrapped separately so a launcher that rejects one format does not stop
        // the others.
        runCatching {
            context.sendBroadcast(
                Intent("android.intent.action.BADGE_COUNT_UPDATE")
                    .putExtra("badge_count", total)
                    .putExtra("badge_count_package_name", packageName)
                    .putExtra("badge_count_class_name", className),
            )
        }
        runCatching {
            context.sendBroadcast(
                Intent("launcher.action.CHANGE_APPLICATION_NOTIFICATION_NUM")
                    .putExtra("packageName", packageName)
                    .putExtra("className", className)
                    .putExtra("notificationNum", total),
            )
        }
        val extras = Bundle().apply {
            putString("package", packageName)
            putString("class", className)
            putInt("badgenumber", total)
        }
        // These content providers exist only on some launchers; on other devices the call fails
        // and is ignored.
        listOf("com.huawei.android.launcher.settings", "com.hihonor.android.launcher.settings").forEach { authority ->
            runCatching {
                context.contentResolver.call(
                    Uri.parse("content://$authority/badge/"),
                    "change_badge",
                    null,
                    extras,
                )
            }
        }
    }

    /**
     * Returns false before POST_NOTIFICATIONS is granted. On platform versions where that
     * permission does not exist, the check depends on whether the system auto-grants it.
     */
    fun hasNotificationPermission(): Boolean =
        ContextCompat.checkSelfPermission(context, Manifest.permission.POST_NOTIFICATIONS) ==
            PackageManager.PERMISSION_GRANTED

    /**
     * False while the keyguard is locked; true when the screen is on, and also when PowerManager
     * is unavailable.
     */
    private fun isDeviceInteractive(): Boolean {
        val keyguard = context.getSystemService(KeyguardManager::class.java)
        if (keyguard?.isKeyguardLocked == true) return false
        return context.getSystemService(PowerManager::class.java)?.isInteractive != false
    }

    /**
     * Rewrites digits using the digit style currently chosen in settings.
     */
    fun localizeDigits(text: String): String =
        applyDigitStyle(text, settings.holder.state.value.numeralScript)

    /**
     * Returns only the clock for today, such as 9:05, a tomorrow label plus clock for tomorrow,
     * and a weekday name plus clock for any other date.
     */
    fun formatTime(millis: Long): String {
        val strings = strings()
        val zone = ZoneId.systemDefault()
        val time = Instant.ofEpochMilli(millis).atZone(zone)
        val today = LocalDate.now(zone)
        val clock = String.format("%d:%02d", time.hour, time.minute)
        val date = time.toLocalDate()
        if (date == today) return clock
        if (date == today.plusDays(1)) return "${strings.tomorrowLabel} $clock"
        // Weekday names start on Saturday.
        return strings.weekdayNames[(time.dayOfWeek.value + 1) % 7] + " " + clock
    }

    /**
     * Built from the current language on each call, so a language change shows up in the next
     * notification without re-creating this helper.
     */
    fun strings() = AppStrings(settings.holder.state.value.language)
}
