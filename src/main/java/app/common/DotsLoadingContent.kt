/*
 * Holds composable bodies selected by lambdaId. Branch 0 forwards to VisibleContent with the captured
 * flag, the content and an adjusted changed mask. The other branch lays out four dots, filling as
 * many of them as capturedVal3 gives. It opens a node through the composer, sets its measure
 * policy, locals, key hash and modifier, then emits the dots inside a group that it closes before
 * ending the node.
 */
package app.common

import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKtForward
import androidx.compose.foundation.layout.RowKtForward
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.ColorScheme
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKtForward
import androidx.compose.runtime.Updater
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.ComposedModifierKtForward
import androidx.compose.ui.node.ComposeUiNodeForward
import androidx.compose.ui.unit.dp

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
                val composer = p1 as Composer
                // The lowest bit of capturedVal3 is forced on before it passes through updateChangedFlags.
                val changed = RecomposeScopeImplKtForward.updateChangedFlags(capturedVal3 or 1)
                VisibleContent(capturedVal1, content, composer, changed)
                return Unit
            }
            else -> {
                val colors = capturedVal2 as ColorScheme
                val composer = p1 as Composer
                val changed = p2 as Int
                // When the check fails, composer.skipToGroupEnd() runs and no dots are emitted.
                if (composer.shouldExecute((changed and 3) != 2, changed and 1)) {
                    val measurePolicy = RowKtForward.rowMeasurePolicy(Arrangement.spacedBy(16.dp), Alignment.Top, composer, 6)
                    val keyHash = composer.compositeKeyHashCode.hashCode()
                    val localMap = composer.currentCompositionLocalMap
                    val modifierBase = Modifier
                    val modifier = ComposedModifierKtForward.materializeModifier(composer, modifierBase)
                    val factory = ComposeUiNodeForward.Constructor
                    composer.startReusableNode()
                    if (composer.inserting) {
                        composer.createNode(factory)
                    } else {
                        composer.useNode()
                    }
                    Updater<Any>(composer).set(measurePolicy, ComposeUiNodeForward.SetMeasurePolicy)
                    Updater<Any>(composer).set(localMap, ComposeUiNodeForward.SetResolvedCompositionLocals)
                    val setKeyHash = ComposeUiNodeForward.SetCompositeKeyHash
                    // The key hash is written only for a new node or when composer.rememberedValue() differs
                    // from it.
                    if (composer.inserting || composer.rememberedValue() != keyHash) {
                        composer.updateRememberedValue(keyHash); composer.apply(keyHash, setKeyHash)
                    }
                    Updater<Any>(composer).set(modifier, ComposeUiNodeForward.SetModifier)
                    composer.startReplaceGroup(-1428968481)
                    // Dots below the current count are filled, the rest only outlined
                    for (index in 0 until 4) {
                        val active = capturedVal1
                        // An active set uses colors.error for both fill and outline; otherwise fills
                        // use colors.primary and outlines use colors.outline.
                        val fillColor = if (active) colors.error else colors.primary
                        val dot = modifierBase.size(14.dp)
                        val shape = CircleShape
                        BoxKtForward.Box(
                            dot.clip(shape)
                                .then(
                                    if (index < capturedVal3) {
                                        modifierBase.background(fillColor, RectangleShape)
                                    } else {
                                        modifierBase.border(2.dp, if (active) colors.error else colors.outline, shape)
                                    }
                                ),
                            composer,
                            0
                        )
                    }
                    composer.endReplaceGroup()
                    composer.endNode()
                } else {
                    composer.skipToGroupEnd()
                }
                return Unit
            }
        }
    }
}
