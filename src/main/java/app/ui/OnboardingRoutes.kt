/*
 * The onboarding screen NavDestinationContent calls, not in the app yet: it shows nothing until
 * its screen is written, so that the route opens.
 */
package app.ui

import androidx.compose.runtime.Composer

fun Components.RouteScreen(onDone: () -> Any?, vm: Any?, composer: Composer, changed: Int) {}
