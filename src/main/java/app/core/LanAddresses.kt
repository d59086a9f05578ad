/*
 * Holds process-wide state flows for the enabled, browsers and active values, each with a
 * read-only view, plus a volatile instance slot, and builds a LAN URL from the device's site-local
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
        var instance: ParsedCode? = null

        val enabledState = MutableStateFlow(false)
        val enabled: StateFlow<Boolean> = enabledState.asStateFlow()

        val browsersState = MutableStateFlow<List<Browser>>(emptyList())
        val browsers: StateFlow<List<Browser>> = browsersState.asStateFlow()

        val activeState = MutableStateFlow(false)
        val active: StateFlow<Boolean> = activeState.asStateFlow()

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
