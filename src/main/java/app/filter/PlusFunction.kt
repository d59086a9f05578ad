/*
 * Holds integer addition as a function value, read from Java as PlusFunction.PLUS.
 */
@file:JvmName("PlusFunction")

package app.filter

@JvmField val PLUS: (Int, Int) -> Int = Int::plus
