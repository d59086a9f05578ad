/*
 * Supplies the content of two navigation destinations, chosen by mode, and in both modes p2 is
 * cast to b1.u_2. Mode 0 shows Components.RouteScreen with an action built from the ChatRepository
 * target and navController. Mode 1 shows Components.ComposeMessageScreen, filling the recipient
 * and body from the entry's "to" and "body" arguments and passing target as TopBar. Actions are
 * reused across calls unless a changed input is reported.
 */
package app.ui

class NavDestinationContent(
    val target: Any?,
    val navController: t4.w_2,
    val mode: Int
) : (Any?, Any?, Any?, Any?) -> Any? {

    override fun invoke(p0: Any?, p1: Any?, p2: Any?, p3: Any?): Any? {
        when (mode) {
            0 -> {
                val destination = target as ChatRepository
                val cardGroupScope2 = p2 as b1.u_2

                val h = cardGroupScope2.h(destination)

                val result = h or cardGroupScope2.h(navController)

                var calendarState = cardGroupScope2.O()

                // b1.i2_2 is rebuilt when h reports either the destination or navController as
                // changed, or when O() returns the b1.n_2.a marker.
                if (result || calendarState === b1.n_2.a) {
                    calendarState = b1.i2_2(8, destination, navController)
                    cardGroupScope2.k0(calendarState)
                }

                val newChatAction = calendarState as () -> Any?

                Components.RouteScreen(newChatAction, null, cardGroupScope2, 0)

                return Unit
            }

            else -> {
                val TopBar = target as () -> Any?
                val showContactsSheet = p1 as t4.i_2
                val toggleContactSelection = p2 as b1.u_2
                // Navigation arguments of the entry; missing values become empty strings
                val runBlock = showContactsSheet.k
                val runBlock1 = runBlock.a()

                // For example, an entry with a "to" value but no "body" yields that address and an
                // empty body.
                val data2 = runBlock1?.getString("to")

                val data = data2 ?: ""
                val runBlock2 = runBlock.a()

                val Argument2 = runBlock2?.getString("body")

                val Argument = Argument2 ?: ""
                val dest = navController
                val controllerClass = dest
                val onDestinationSelected = toggleContactSelection.h(controllerClass)

                var rememberedValue = toggleContactSelection.O()

                val controllerClass2 = onDestinationSelected

                // Only navController is checked here. The two NavAction objects (index 2 first,
                // then index 3 for sendSms) are read and stored in this order, so each O() read is
                // paired with the action stored after it.
                if (controllerClass2 || rememberedValue === b1.n_2.a) {
                    rememberedValue = NavAction(dest, 2)

                    toggleContactSelection.k0(rememberedValue)
                }

                val extraBufferCapacity = rememberedValue as (Any?) -> Any?
                val extraBufferCapacity2 = dest

                val extraBufferCapacity3 = toggleContactSelection.h(extraBufferCapacity2)

                var rememberedValue2 = toggleContactSelection.O()
                if (extraBufferCapacity3 || rememberedValue2 === b1.n_2.a) {
                    rememberedValue2 = NavAction(dest, 3)

                    toggleContactSelection.k0(rememberedValue2)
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
