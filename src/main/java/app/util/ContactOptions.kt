package app.util

/** A swipe row's options: [onNegative] runs when the row is swiped past minus the threshold (ValueSnapAction kind 2). */
class ContactOptions(@JvmField val onNegative: Function0<*>?)
