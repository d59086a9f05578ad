/*
 * Holds composable bodies selected by lambdaId. Branch 0 forwards to d2.c_2.d with the captured
 * flag, the content and an adjusted changed mask. The other branch lays out four dots, filling as
 * many of them as capturedVal3 gives. It opens a node through the composer, sets its measure
 * policy, locals, key hash and modifier, then emits the dots inside a group that it closes before
 * ending the node.
 */
package app.common

import app.actions.u_2
import app.actions.y_2

import app.layout.j1_2

import x0.f0_2

class DotsLoadingContent(
    val capturedVal1: Boolean,
    val capturedVal2: Any?,
    val capturedVal3: Int,
    val lambdaId: Int
) : (Any?, Any?) -> Any? {

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (lambdaId) {
            0 -> {
                val content = capturedVal2 as (Any?, Any?) -> Any?
                val composer = p1 as u_2
                // The lowest bit of capturedVal3 is forced on before it passes through b1.b_2.B.
                val changed = b1.b_2.B(capturedVal3 or 1)
                d2.c_2.d(capturedVal1, content, composer, changed)
                return Unit
            }
            else -> {
                val colors = capturedVal2 as f0_2
                val composer = p1 as u_2
                val changed = p2 as Int
                // When the check fails, composer.U() runs and no dots are emitted.
                if (ir.rentalix.app.R(changed and 1, (changed and 3) != 2)) {
                    val measurePolicy = j1_2.a(c0.j_2.g(16), n1.c_2.m, composer, 6)
                    val keyHash = composer.T.hashCode()
                    val localMap = composer.l()
                    val modifierBase = n1.o_2.a
                    val modifier = n1.a_2.c(composer, modifierBase)
                    val factory = l2.i_2.b
                    composer.d0()
                    if (composer.S) {
                        composer.k(factory)
                    } else {
                        composer.n0()
                    }
                    b1.b_2.y(composer, l2.i_2.f, measurePolicy)
                    b1.b_2.y(composer, l2.i_2.e, localMap)
                    val setKeyHash = l2.i_2.g
                    // The key hash is written only for a new node or when composer.O() differs
                    // from it.
                    if (composer.S || composer.O() != keyHash) {
                        y_2.s(keyHash, composer, keyHash, setKeyHash)
                    }
                    b1.b_2.y(composer, l2.i_2.d, modifier)
                    composer.a0(-1428968481)
                    // Dots below the current count are filled, the rest only outlined
                    for (index in 0 until 4) {
                        val active = capturedVal1
                        // An active set uses colors.w for both fill and outline; otherwise fills
                        // use colors.a and outlines use colors.A.
                        val fillColor = if (active) colors.w else colors.a
                        val dot = androidx.compose.foundation.layout.d_2.k(modifierBase, 14)
                        val shape = j0.e_2.a
                        c0.p_2.a(
                            r1.e_2.h(dot, shape)
                                .h(
                                    if (index < capturedVal3) {
                                        androidx.compose.foundation.a_2.b(modifierBase, fillColor, u1.m_2.a)
                                    } else {
                                        z3.o_2.h(modifierBase, 2, if (active) colors.w else colors.A, shape)
                                    }
                                ),
                            composer,
                            0
                        )
                    }
                    composer.p(false)
                    composer.p(true)
                } else {
                    composer.U()
                }
                return Unit
            }
        }
    }
}
