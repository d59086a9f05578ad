/*
 * The name under which compiled callers (ScreenRoute) reach ChatComponents.kt's NavigationScreen,
 * the web panel route's screen, with the caller's composer; the view model is the default one.
 */
package app.ui

import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer

object ChatComponents {
    private val webPanelRef: @Composable (() -> Unit, (String) -> Unit) -> Unit = ::webPanelScreen

    @JvmStatic fun NavigationScreen(onBack: Function0<*>, onNavigate: Function1<*, *>, vm: Any?, composer: Composer, changed: Int) =
        (webPanelRef as (Any?, Any?, Composer, Int) -> Unit)(onBack, onNavigate, composer, changed)
}

@Composable
private fun webPanelScreen(onBack: () -> Unit, navigate: (String) -> Unit) = NavigationScreen(onBack, navigate)
