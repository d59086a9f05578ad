/*
 * Mode 0 saves a (LinkVerdict, AmountInfo?) pair into stateHolder. Any other mode drives the
 * composer and then invokes whatever two-argument lambda stateHolder holds. Both paths return
 * Unit.
 */
package app.ui

import app.filter.AmountInfo
import app.filter.LinkVerdict
import kotlin.Unit

// Mode 0 stores the latest verdict and amount in [stateHolder]; otherwise emits a layout node
// with a remembered semantics modifier and runs the content lambda held in [stateHolder].
class ComposeStateLambda(
    val stateHolder: b1.l1_2<Any?>,
    val mode: Int
) : (Any?, Any?) -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (mode) {
            0 -> {
                stateHolder.value = Pair(
                    p1 as LinkVerdict, p2 as AmountInfo?
                )
            }
            else -> {
                val composer = p1 as b1.u_2
                val changed = (p2 as Number).toInt()
                // Bit 0 of changed is passed as is, and the flag is false only when the low two
                // bits equal 2. For example, changed 2 gives (0, false) and changed 3 gives (1,
                // true). When R returns false, only U runs.
                if (composer.R(changed and 1, (changed and 3) != 2)) {
                    var remembered = composer.O()
                    // When O() returns the sentinel b1.n_2.a, a value from w2.x_2(16) is built and
                    // passed to k0, so the cast below never sees the sentinel.
                    if (remembered === b1.n_2.a) {
                        remembered = w2.x_2(16)
                        composer.k0(remembered)
                    }
                    val properties = remembered as (t2.l_2) -> Unit
                    val modifier = t2.n_2.a(n1.o_2.a, false, properties)
                    val measurePolicy = c0.p_2.d(n1.c_2.d, false)
                    val keyHash = composer.T.hashCode()
                    val locals = composer.l()
                    val materialized = n1.a_2.c(composer, modifier)
                    val factory = l2.i_2.b
                    composer.d0()
                    // After d0, exactly one of k(factory) or n0() runs, chosen by S.
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    b1.b_2.y(composer, l2.i_2.f, measurePolicy)
                    b1.b_2.y(composer, l2.i_2.e, locals)
                    val setKeyHash = l2.i_2.g
                    // When S is false and O() already equals keyHash, the call to y_2.s is
                    // skipped.
                    if (composer.S || composer.O() != keyHash) {
                        b1.y_2.s(keyHash, composer, keyHash, setKeyHash)
                    }
                    b1.b_2.y(composer, l2.i_2.d, materialized)
                    (stateHolder.value as (Any?, Any?) -> Any?).invoke(composer, 0)
                    composer.p(true)
                } else {
                    composer.U()
                }
            }
        }
        return Unit
    }
}
