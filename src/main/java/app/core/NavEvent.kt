/* What a purchase or another UI action reports to its callback: done, nothing to show, or a value. */
package app.core

sealed interface NavEvent

object EmptyArg : NavEvent

object NoneArg : NavEvent

class ValueArg<T>(val value: T) : NavEvent
