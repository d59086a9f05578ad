/*
 * The onboarding screen NavDestinationContent mode 0 calls at the first start: the app's name, what
 * it does, and a button that runs onDone (onboarding done, then home).
 */
package app.ui

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.Composer
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

@Composable
fun OnboardingScreen(onDone: () -> Any?) {
    val s = LocalAppStrings.current
    Box(Modifier.fillMaxSize().background(MaterialTheme.colorScheme.background), Alignment.Center) {
        EmptyState("email", s.appName, s.onboardingMessage, actionLabel = s.onboardingStart, onAction = { onDone() })
    }
}

private val onboardingRef: @Composable (() -> Any?) -> Unit = ::OnboardingScreen

/** OnboardingScreen with the caller's composer (NavDestinationContent mode 0). */
fun Components.RouteScreen(onDone: () -> Any?, vm: Any?, composer: Composer, changed: Int) =
    (onboardingRef as (() -> Any?, Composer, Int) -> Unit)(onDone, composer, changed)
