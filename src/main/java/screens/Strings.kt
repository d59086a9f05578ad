/*
 * Gives app.ui.AppStrings the shorter name Strings within the screens package.
 */
package screens

typealias Strings = app.ui.AppStrings
