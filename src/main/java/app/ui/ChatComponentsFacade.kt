/*
 * The name under which compiled callers reach the web panel route's screen (ChatComponents.kt's
 * NavigationScreen does not compile: its content and view-model members exist nowhere), forwarded
 * to WebPanelScreen with the caller's composer.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

object ChatComponents {
    private val webPanelRef: @Composable (() -> Unit, (String) -> Unit) -> Unit = ::WebPanelScreen

    @JvmStatic fun NavigationScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
        (webPanelRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, composer, changed)
}
