/*
 * The onboarding and new-message screens NavDestinationContent calls, not in the app yet: each
 * shows nothing until its screen is written, so that both routes open.
 */
package app.ui

import androidx.compose.runtime.Composer

fun Components.RouteScreen(onDone: () -> Any?, vm: Any?, composer: Composer, changed: Int) {}

fun Components.ComposeMessageScreen(to: String, body: String, onBack: () -> Any?, onSent: (Any?) -> Any?, onOpen: (Any?) -> Any?, vm: Any?, composer: Composer, changed: Int) {}
