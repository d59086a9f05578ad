/*
 * The name under which compiled callers reach screen functions of ChatComponents.kt. That file does
 * not compile yet, so the web panel route's NavigationScreen shows nothing until this forwards to
 * it with the caller's composer.
 */
package app.ui

import androidx.compose.runtime.Composer

object ChatComponents {
    @JvmStatic fun NavigationScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) {}
}
