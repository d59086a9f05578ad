/*
 * Holds integer addition as a function value, private to this file.
 */
package app.filter

private val PLUS: (Int, Int) -> Int = Int::plus
