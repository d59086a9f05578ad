/*
 * Failed web-panel logins per client IP, with the clock they are timed by. WebPanelServer counts
 * the misses and, from the fifth on, locks the IP for 60 s * 2^(misses-5), at most 64 minutes.
 */
package app.io

import app.filter.LockoutState

class LoginThrottle {
    val clock: () -> Long = System::currentTimeMillis
    val lockouts = HashMap<String, LockoutState>()

    /** Milliseconds until [ip] may try again; 0 when it is not locked. */
    fun remainingMillis(ip: String): Long = synchronized(this) {
        ((lockouts[ip]?.lockedUntil ?: 0L) - clock()).coerceAtLeast(0L)
    }
}
