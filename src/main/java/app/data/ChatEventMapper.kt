/*
 * Formats the web panel's idle-stop time (minutes) as hours:minutes for NavigationScreen.
 */
package app.data

object ChatEventMapper {
    fun formatInterval(minutes: Int): String = "%d:%02d".format(minutes / 60, minutes % 60)
}
