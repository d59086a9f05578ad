/*
 * Supplies the content of two navigation destinations, chosen by mode, and in both modes p2 is
 * cast to Composer. Mode 0 shows Components.RouteScreen with an action built from the ChatRepository
 * target and navController. Mode 1 shows Components.ComposeMessageScreen, filling the recipient
 * and body from the entry's "to" and "body" arguments and passing target as TopBar. Actions are
 * reused across calls unless a changed input is reported.
 */
package app.ui

import androidx.compose.runtime.Composer
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import androidx.navigation.NavOptionsBuilder
import app.core.DispatchFunction

class NavDestinationContent(
    val target: Any?,
    val navController: NavHostController,
    val mode: Int
) : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                val destination = target as ChatRepository
                val cardGroupScope2 = p2 as Composer

                val h = cardGroupScope2.changedInstance(destination)

                val result = h or cardGroupScope2.changedInstance(navController)

                var calendarState = cardGroupScope2.rememberedValue()

                // The finish action is rebuilt when changedInstance reports either the destination or navController as
                // changed, or when rememberedValue() returns the Composer.Empty marker. Finishing
                // marks onboarding done and opens home in its place.
                if (result || calendarState === Composer.Empty) {
                    calendarState = { destination.completeOnboarding(); navController.navigate("home", DispatchFunction(24) as NavOptionsBuilder.() -> Unit) }
                    cardGroupScope2.updateRememberedValue(calendarState)
                }

                val newChatAction = calendarState as () -> Any?

                Components.RouteScreen(newChatAction, null, cardGroupScope2, 0)

                return Unit
            }

            else -> {
                val TopBar = target as () -> Any?
                val showContactsSheet = p1 as NavBackStackEntry
                val toggleContactSelection = p2 as Composer
                // Navigation arguments of the entry; missing values become empty strings
                val runBlock = showContactsSheet
                val runBlock1 = runBlock.arguments

                // For example, an entry with a "to" value but no "body" yields that address and an
                // empty body.
                val data2 = runBlock1?.getString("to")

                val data = data2 ?: ""
                val runBlock2 = runBlock.arguments

                val Argument2 = runBlock2?.getString("body")

                val Argument = Argument2 ?: ""
                val dest = navController
                val controllerClass = dest
                val onDestinationSelected = toggleContactSelection.changedInstance(controllerClass)

                var rememberedValue = toggleContactSelection.rememberedValue()

                val controllerClass2 = onDestinationSelected

                // Only navController is checked here. The two RouteHandler objects (index 2 first,
                // then index 3 for sendSms) are read and stored in this order, so each rememberedValue() read is
                // paired with the action stored after it.
                if (controllerClass2 || rememberedValue === Composer.Empty) {
                    rememberedValue = RouteHandler(dest, 2)

                    toggleContactSelection.updateRememberedValue(rememberedValue)
                }

                val extraBufferCapacity = rememberedValue as (Any?) -> Any?
                val extraBufferCapacity2 = dest

                val extraBufferCapacity3 = toggleContactSelection.changedInstance(extraBufferCapacity2)

                var rememberedValue2 = toggleContactSelection.rememberedValue()
                if (extraBufferCapacity3 || rememberedValue2 === Composer.Empty) {
                    rememberedValue2 = RouteHandler(dest, 3)

                    toggleContactSelection.updateRememberedValue(rememberedValue2)
                }

                val sendSms = rememberedValue2 as (Any?) -> Any?
                Components.ComposeMessageScreen(
                    data,
                    Argument,
                    TopBar,
                    extraBufferCapacity,
                    sendSms,
                    null,
                    toggleContactSelection,
                    0
                )
                return Unit
            }
        }
    }
}
