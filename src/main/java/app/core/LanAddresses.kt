/*
 * Holds the web panel's process-wide state (running, connected browsers, a failed start), each
 * with a read-only view, plus the running server, and builds a LAN URL from the device's site-local
 * IPv4 addresses.
 */
package app.core

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import java.net.Inet4Address
import java.net.NetworkInterface
import java.util.Collections

class LanAddresses {
    companion object {
        @Volatile
        var server: WebPanelServer? = null

        val running = MutableStateFlow(false)
        val enabled: StateFlow<Boolean> = running.asStateFlow()

        val connectedDevices = MutableStateFlow<List<Browser>>(emptyList())
        val browsers: StateFlow<List<Browser>> = connectedDevices.asStateFlow()

        val startFailed = MutableStateFlow(false)
        val active: StateFlow<Boolean> = startFailed.asStateFlow()

        fun buildLocalUrl(port: Int): String? {
            val nifs = runCatching { Collections.list(NetworkInterface.getNetworkInterfaces()) }.getOrElse { emptyList() }
            val candidates = nifs
                .filter { runCatching { it.isUp && !it.isLoopback }.getOrDefault(false) }
                .flatMap { ni -> Collections.list(ni.inetAddresses)
                    .filterIsInstance<Inet4Address>()
                    .filter { it.isSiteLocalAddress }
                    .map { ni.name to (it.hostAddress ?: "") } }
             // Prefers wlan interfaces, then ap/swlan, then anything but rmnet
             val pick = candidates.firstOrNull { it.first.startsWith("wlan") }
                ?: candidates.firstOrNull { it.first.startsWith("ap") || it.first.startsWith("swlan") }
                ?: candidates.firstOrNull { !it.first.startsWith("rmnet") }
            // A null hostAddress becomes an empty string, which gives a URL with no host.
            return pick?.let { "http://${it.second}:$port" }
        }
    }
}
