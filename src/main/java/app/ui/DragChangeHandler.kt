/*
 * Each call first calls a() on the change, then adds a float taken from the drag amount to the
 * value read from offsetState. Both modes run the same steps.
 */
package app.ui

// Adds the vertical drag amount to the offset state.
class DragChangeHandler(
    val offsetState: b1.q1_2,
    val mode: Int,
) : b7.e_2 {
    override fun invoke(o: Any?, o1: Any?): Any? {
        val mode = this.mode
        val unit = o6.p_2.a
        val offsetState = this.offsetState
        val change = o as f2.u_2
        val dragAmount = o1 as t1.b_2
        when (mode) {
            0 -> {
                change.a()
                val current = offsetState.h()
                // The low 32 bits of dragAmount.a are reinterpreted as float bits. For example,
                // low bits 0x3F800000 add 1.0 to the current offset, and a negative float lowers
                // it.
                offsetState.i(java.lang.Float.intBitsToFloat((0xffffffffL and dragAmount.a).toInt()) + current)
                return unit
            }
            else -> {
                change.a()
                val current = offsetState.h()
                offsetState.i(java.lang.Float.intBitsToFloat((0xffffffffL and dragAmount.a).toInt()) + current)
                return unit
            }
        }
    }
}
