/*
 * The web panel's idle-stop choices in minutes, 0 for never; NavigationScreen's picker lists them.
 */
package app.model

object ChoiceOptions {
    val values = listOf(0, 5, 10, 15, 30, 60)
}
