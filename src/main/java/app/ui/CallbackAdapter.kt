/*
 * Turns a value from a UI control into a state transform and hands it to handler.transformState,
 * with kind choosing how the value is wrapped.
 */
package app.ui

import app.ui.lazy.LazyIndexKey

/** Wraps a new value from a control into a state transform for [handler]; [kind] selects the transform. */
class CallbackAdapter(val handler: TransformedStateViewModel, val kind: Int) : (Any?) -> Any? {
    /**
     * o must have the type its kind expects: Boolean for kinds 0–2 and 8 upward, Int for 4 (the theme) and 5 (the palette),
     * Float for 6, and a ready transform function for 3 and 7. A mismatch throws ClassCastException.
     * The result is always Unit.
     */
    override fun invoke(o: Any?): Any? {
        // Kinds above 11, and negative ones, all fall to else, which uses FlagStateUpdater code 5;
        // the second constructor argument is what tells same-typed updaters apart, e.g. kind 1
        // passes 6 and kind 2 passes 7.
        when (kind) {
            0 -> handler.transformState(
                FlagTransform(o as Boolean, 21)
            )

            1 -> handler.transformState(
                FlagStateUpdater(o as Boolean, 6)
            )

            2 -> handler.transformState(
                FlagStateUpdater(o as Boolean, 7)
            )

            3 -> handler.transformState(
                o as (Any?) -> Any?
            )

            4 -> handler.transformState(
                LazyIndexKey(o as Int, 9)
            )

            5 -> handler.transformState(
                LazyIndexKey(o as Int, 10)
            )

            6 -> handler.transformState(
                ItemStyleUpdater(o as Float, 0)
            )

            7 -> handler.transformState(
                o as (Any?) -> Any?
            )

            8 -> handler.transformState(
                FlagStateUpdater(o as Boolean, 4)
            )

            9 -> handler.transformState(
                FlagStateUpdater(o as Boolean, 14)
            )

            10 -> handler.transformState(
                FlagStateUpdater(o as Boolean, 3)
            )

            11 -> handler.transformState(
                FlagStateUpdater(o as Boolean, 8)
            )

            else -> handler.transformState(
                FlagStateUpdater(o as Boolean, 5)
            )
        }
        return Unit
    }
}
