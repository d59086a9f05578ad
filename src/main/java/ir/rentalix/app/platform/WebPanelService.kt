/*
 * Runs the web panel server as a foreground service with an ongoing notification whose action
 * stops it. Each start command rebuilds the notification and enters the foreground. Only the first
 * start creates and starts the server, publishes it through the shared LanAddresses state, takes a
 * Wi-Fi lock and launches presence updates. The stop action or a failed start calls stopSelf, and
 * onDestroy then tears everything down and resets that shared state.
 */
package ir.rentalix.app.platform

import android.app.Notification
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.pm.ServiceInfo
import android.net.wifi.WifiManager
import android.os.IBinder
import dagger.hilt.android.EntryPointAccessors
import app.di.AppComponent
import ir.rentalix.app.MainActivity
import ir.rentalix.app.R
import app.core.LanAddresses
import app.core.WebPanelServer
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import app.filter.Language
import androidx.core.app.NotificationCompat
import androidx.lifecycle.ScheduledSuspendTask

/**
 * Foreground service that runs the web panel server on the local network and
 * holds a Wi-Fi lock while it is on, with an ongoing notification that can
 * turn it off.
 */
class WebPanelService : Service() {
    /**
     * Stays null until a start succeeds; once set, later start commands skip creating another
     * server.
     */
    private var server: WebPanelServer? = null
    private var job: Job? = null
    private var wifiLock: WifiManager.WifiLock? = null

    override fun onBind(intent: Intent?): IBinder? = null

    /**
     * Every close is wrapped in runCatching, so one failing socket or stream does not skip the
     * rest of the teardown or super.onDestroy.
     */
    override fun onDestroy() {
        job?.cancel()
        server?.let {
            it.job?.cancel()
            runCatching { it.serverSocket?.close() }
            for (stream in it.eventStreams) {
                runCatching { stream.close() }
            }
            it.eventStreams.clear()
            // The sessions list is cleared while holding the lock on the sessions object.
            synchronized(it.sessionStore) {
                it.sessionStore.clear()
            }
            it.executor.shutdownNow()
        }
        server = null
        // Resets shared state so observers see the panel off, with no server and no connected
        // devices.
        LanAddresses.server = null
        LanAddresses.running.value = false
        LanAddresses.connectedDevices.value = emptyList()
        runCatching { wifiLock?.release() }
        super.onDestroy()
    }

    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        // This action comes from the notification's turn-off button built below.
        if (intent?.action == ACTION_STOP) {
            stopSelf()
            return START_NOT_STICKY
        }
        // Settings are read once per start command, so a new port or password only takes effect
        // when a new server is created.
        val component = EntryPointAccessors.fromApplication(applicationContext, AppComponent::class.java)
        val settingsState = component.settingsRepository().settingsFlow.value
        val port = settingsState.webPanelPort
        val isFa = settingsState.language == Language.FA
        val notification = with(NotificationCompat.Builder(this, "status")) {
            setSmallIcon(R.drawable.ic_stat_rentalix)
            setContentTitle(
                if (isFa) "پیامو روی کامپیوتر روشن است"
                else "Rentalix on your computer is on"
            )
            // If LanAddresses.buildLocalUrl returns null, the text is empty.
            setContentText(LanAddresses.buildLocalUrl(port) ?: "")
            setOngoing(true)
            setOnlyAlertOnce(true)
            setContentIntent(PendingIntent.getActivity(
                this@WebPanelService, 40,
                Intent(this@WebPanelService, MainActivity::class.java),
                PendingIntent.FLAG_IMMUTABLE
            ))
            addAction(
                0, if (isFa) "خاموش کردن" else "Turn off",
                PendingIntent.getService(
                    this@WebPanelService, 41,
                    Intent(this@WebPanelService, WebPanelService::class.java).setAction(ACTION_STOP),
                    PendingIntent.FLAG_IMMUTABLE
                )
            )
            build()
        }
        // This runs before the password and start checks, so a start that then stops itself has
        // still entered the foreground.
        startForeground(
            7301,
            notification,
            ServiceInfo.FOREGROUND_SERVICE_TYPE_SPECIAL_USE
        )

        // When a server is already running, a repeated start command only refreshes the
        // notification.
        if (server == null) {
            // With no web panel password set, no server is started.
            if (settingsState.webPanelPassword == null) {
                stopSelf()
                return START_NOT_STICKY
            }
            val newServer = WebPanelServer(
                context = applicationContext,
                port = port,
                scope = component.scopeProvider.get(),
            )
            // A start failure is published through startFailed so observers can report it.
            if (runCatching { newServer.start() }.isFailure) {
                LanAddresses.startFailed.value = true
                stopSelf()
                return START_NOT_STICKY
            }
            // Each server change republishes the list of connected devices.
            newServer.onSessionsChanged = {
                LanAddresses.connectedDevices.value = newServer.connectedDevices()
            }
            server = newServer
            LanAddresses.server = newServer
            LanAddresses.startFailed.value = false
            LanAddresses.running.value = true
            // Keep Wi-Fi awake while the web panel is running.
            wifiLock = runCatching {
                @Suppress("DEPRECATION")
                (applicationContext.getSystemService(Context.WIFI_SERVICE) as WifiManager)
                    .createWifiLock(WifiManager.WIFI_MODE_FULL_HIGH_PERF, "rentalix:web")
                    .apply {
                        // The lock is not reference counted, so the single release in onDestroy
                        // frees it.
                        setReferenceCounted(false)
                        acquire()
                    }
            }.getOrNull()
            // The job is stored so that onDestroy can cancel the presence updates and the idle stop.
            job = EntryPointAccessors.fromApplication(applicationContext, AppComponent::class.java).scopeProvider.get().launch {
                launch(block = ScheduledSuspendTask(8, this@WebPanelService, newServer))
                newServer.runPresenceUpdates()
            }
        }
        return START_NOT_STICKY
    }

    companion object {
        const val ACTION_STOP = "ir.rentalix.app.WEB_STOP"
    }
}
