/*
 * Emits a single layout node around a content lambda, with the layout chosen by kind. Kind 0 is a
 * box whose modifier comes from a remembered StateWriter. Kind 1 is a padded, scrollable column.
 * Kind 2 is a weighted box padded on the sides that have neighbours. Kind 3 is a box tied to a
 * ContentState, and the secondary constructor always builds it. Every branch makes the same
 * sequence of composer calls: build the policy, read the locals, materialize the modifier, start a
 * reusable node, create or reuse it, push the updates, run the children and end the node.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.foundation.layout.internal.throwIllegalArgumentException
import androidx.compose.foundation.layout.padding
import androidx.compose.ui.unit.Dp

import app.action.StateWriter
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.MutableState
import app.bridge.ComposeSetter
import app.bridge.UnaryCallback
import app.content.ContentState
import app.foundation.ScrollPosition
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxKtForward
import app.layout.CardGroupScope
import androidx.compose.foundation.layout.ColumnKtForward
import app.layout.LayoutLambda
import app.material.Spacing
import app.bridge.TextLayoutHolder
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.modifier.ModifierUtils
import androidx.compose.ui.ComposedModifierKtForward
import androidx.compose.ui.node.ComposeUiNodeForward
import app.runtime.ContentLambda
import app.shared.SharedComposables

class ComposableContent(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val content: ContentLambda,
    @JvmField val kind: Int,
) : ComposeSetter {
    constructor(first: ContentState, content: ContentLambda, second: TextLayoutHolder) :
        this(first, second, content, 3)

    /**
     * p1 is the Composer and p2 the changed mask. When shouldExecute declines, the branch skips to
     * the group end and emits no node and no children.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                val target = first as Modifier
                val state = second as MutableState<Any?>
                // The StateWriter is made only while the slot still holds the empty marker, which
                // is on the first composition. Later passes reuse it, so it keeps the state
                // captured that first time.
                var remembered = composer.rememberedValue()
                if (remembered === Composer.Empty) {
                    remembered = StateWriter(state, 6)
                    composer.updateRememberedValue(remembered)
                }
                val modifier = androidx.compose.ui.layout.a_2.d(target, remembered as UnaryCallback)
                val policy = BoxKtForward.maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val density = composer.currentCompositionLocalMap
                val composed = ComposedModifierKtForward.materializeModifier(composer, modifier)
                val factory = ComposeUiNodeForward.Constructor
                // The order matters. The node is started, then created while inserting or reused
                // otherwise, and every updateNode after this point applies to that node. Children
                // must run before endNode() closes it.
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<Any>(composer).set(policy, ComposeUiNodeForward.SetMeasurePolicy)
                Updater<Any>(composer).set(density, ComposeUiNodeForward.SetResolvedCompositionLocals)
                val setHash = ComposeUiNodeForward.SetCompositeKeyHash
                // The composite key hash is written only on insertion or when the stored value
                // differs from the current hash. Recompositions with an unchanged key skip the
                // write.
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash); composer.apply(keyHash, setHash)
                }
                Updater<Any>(composer).set(composed, ComposeUiNodeForward.SetModifier)
                // Children are composed inside this node, after its modifier is set, with a
                // changed mask of 0.
                content.invoke(composer, 0)
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }

            Unit
        }

        1 -> {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                // The modifier is built inside out: vertical padding is applied to first, a_2.l
                // wraps that, and scrolling bound to the ScrollPosition from second goes
                // outermost.
                val modifier = SharedComposables.scrollModifier(
                    androidx.compose.foundation.layout.a_2.l(
                        (first as Modifier).padding(vertical = Dp(Spacing.verticalPadding))
                    ),
                    second as ScrollPosition,
                    true,
                )
                val policy = ColumnKtForward.columnMeasurePolicy(Arrangement.Top, Alignment.Start, composer, 0)
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val density = composer.currentCompositionLocalMap
                val composed = ComposedModifierKtForward.materializeModifier(composer, modifier)
                val factory = ComposeUiNodeForward.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<Any>(composer).set(policy, ComposeUiNodeForward.SetMeasurePolicy)
                Updater<Any>(composer).set(density, ComposeUiNodeForward.SetResolvedCompositionLocals)
                val setHash = ComposeUiNodeForward.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash); composer.apply(keyHash, setHash)
                }
                Updater<Any>(composer).set(composed, ComposeUiNodeForward.SetModifier)
                // Content runs with CardGroupScope as its receiver and a changed mask of 6.
                content.invokeWith(CardGroupScope.instance, composer, 6)
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }

            Unit
        }

        2 -> {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                // Weighted cell, padded on the sides that have neighbouring content.
                val f = 1.0f
                if (!(1.0f > 0.0)) {
                    throwIllegalArgumentException("invalid weight; must be greater than zero")
                }
                // first and second are only tested for null here. Each non-null one adds
                // horizontalPadding to its padding argument, and an absent one adds 0. For
                // example, only first present gives horizontalPadding, 0, 0, 0.
                val modifier = LayoutWeightElement(if (1.0f > Float.MAX_VALUE) Float.MAX_VALUE else f, true).padding(
                    start = Dp(if ((first as ComposeSetter?) != null) Spacing.horizontalPadding else 0f),
                    end = Dp(if ((second as ComposeSetter?) != null) Spacing.horizontalPadding else 0f),
                )
                val policy = BoxKtForward.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val density = composer.currentCompositionLocalMap
                val composed = ComposedModifierKtForward.materializeModifier(composer, modifier)
                val factory = ComposeUiNodeForward.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<Any>(composer).set(policy, ComposeUiNodeForward.SetMeasurePolicy)
                Updater<Any>(composer).set(density, ComposeUiNodeForward.SetResolvedCompositionLocals)
                val setHash = ComposeUiNodeForward.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash); composer.apply(keyHash, setHash)
                }
                // The modifier is set last of the node updates, after the policy, locals and key
                // hash, as in every other branch.
                Updater<Any>(composer).set(composed, ComposeUiNodeForward.SetModifier)
                content.invoke(composer, 0)
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }

            Unit
        }

        else -> {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                val state = first as ContentState
                // The modifier comes from a LayoutLambda of kind 10 over the ContentState, wrapped
                // onto the empty ModifierCompanion.
                val callback = LayoutLambda(10, state)
                val modifier = ModifierUtils.wrap(Modifier, callback)
                val holder = second as TextLayoutHolder
                val policy = BoxKtForward.maybeCachedBoxMeasurePolicy(Alignment.TopStart, false)
                val keyHash = composer.compositeKeyHashCode.hashCode()
                val density = composer.currentCompositionLocalMap
                val composed = ComposedModifierKtForward.materializeModifier(composer, modifier)
                val factory = ComposeUiNodeForward.Constructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                Updater<Any>(composer).set(policy, ComposeUiNodeForward.SetMeasurePolicy)
                Updater<Any>(composer).set(density, ComposeUiNodeForward.SetResolvedCompositionLocals)
                val setHash = ComposeUiNodeForward.SetCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    composer.updateRememberedValue(keyHash); composer.apply(keyHash, setHash)
                }
                Updater<Any>(composer).set(composed, ComposeUiNodeForward.SetModifier)
                // The TextLayoutHolder from second is passed to the content as its receiver, with
                // mask 6.
                content.invokeWith(holder, composer, 6)
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }

            Unit
        }
    }
}
