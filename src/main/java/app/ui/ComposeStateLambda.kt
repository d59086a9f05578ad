/*
 * Mode 0 saves a (LinkVerdict, AmountInfo?) pair into stateHolder. Any other mode drives the
 * composer and then invokes whatever two-argument lambda stateHolder holds. Both paths return
 * Unit.
 */
package app.ui

import app.filter.AmountInfo
import app.filter.LinkVerdict
import kotlin.Unit
import androidx.compose.foundation.layout.BoxKtForward
import androidx.compose.runtime.Composer
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.ComposedModifierKtForward.materializeModifier
import androidx.compose.ui.node.ComposeUiNodeForward
import androidx.compose.ui.Alignment
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.semantics

// Mode 0 stores the latest verdict and amount in [stateHolder]; otherwise emits a layout node
// with a remembered semantics modifier and runs the content lambda held in [stateHolder].
class ComposeStateLambda(
    val stateHolder: MutableState<Any?>,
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
                val composer = p1 as Composer
                val changed = (p2 as Number).toInt()
                // Bit 0 of changed is passed as is, and the flag is false only when the low two
                // bits equal 2. For example, changed 2 gives (0, false) and changed 3 gives (1,
                // true). When shouldExecute returns false, only skipToGroupEnd runs.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    var remembered = composer.rememberedValue()
                    // When rememberedValue() returns the sentinel Composer.Empty, the semantics block (the
                    // lambda group w2.x_2 kind 16, which sets no property here) is built and stored, so the
                    // cast below never sees the sentinel.
                    if (remembered === Composer.Empty) {
                        remembered = { _: SemanticsPropertyReceiver -> }
                        composer.updateRememberedValue(remembered)
                    }
                    val properties = remembered as SemanticsPropertyReceiver.() -> Unit
                    val modifier = Modifier.semantics(false, properties)
                    val measurePolicy = BoxKtForward.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val locals = composer.currentCompositionLocalMap
                    val materialized = materializeModifier(composer, modifier)
                    val factory = ComposeUiNodeForward.Constructor
                    composer.startReusableNode()
                    // After startReusableNode, exactly one of createNode(factory) or useNode() runs, chosen by inserting.
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    if (composer.inserting || composer.rememberedValue() != measurePolicy) { composer.updateRememberedValue(measurePolicy); composer.apply(measurePolicy, ComposeUiNodeForward.SetMeasurePolicy) }
                    if (composer.inserting || composer.rememberedValue() != locals) { composer.updateRememberedValue(locals); composer.apply(locals, ComposeUiNodeForward.SetResolvedCompositionLocals) }
                    val setKeyHash = ComposeUiNodeForward.SetCompositeKeyHash
                    // When inserting is false and rememberedValue() already equals keyHash, the update is
                    // skipped.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                    }
                    if (composer.inserting || composer.rememberedValue() != materialized) { composer.updateRememberedValue(materialized); composer.apply(materialized, ComposeUiNodeForward.SetModifier) }
                    (stateHolder.value as (Any?, Any?) -> Any?).invoke(composer, 0)
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
            }
        }
        return Unit
    }
}
