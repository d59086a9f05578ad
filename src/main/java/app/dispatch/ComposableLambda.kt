/*
 * Composes one of two bodies chosen by kind, from up to five captured values. Kind 0 emits a box
 * node with the same sequence of composer calls as the box branches of ComposableContent. Inside
 * it, kind 0 composes the content lambda and then renders SelectionContent with the callback from
 * fifth. Kind 1 registers a disposable effect for a ChatItem and provides local owners around an
 * entry body built from a Destination. Each cast fails if a kind gets values of other types.
 */
package app.dispatch

import app.action.StateWriter
import androidx.compose.runtime.Composer
import androidx.compose.runtime.Updater
import androidx.compose.runtime.DisposableEffectResult
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.EffectsKtForward
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.internal.ComposableLambdaKtForward
import androidx.compose.runtime.saveable.SaveableStateHolder
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.DialogNavigator
import androidx.navigation.compose.NavBackStackEntryProviderKtForward
import app.bridge.Callback
import app.bridge.ComposeSetter
import app.bridge.UnaryCallback
import app.common.DeferredCall
import androidx.compose.foundation.layout.BoxKtForward
import app.layout.EntryContent
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.ComposedModifierKtForward
import androidx.compose.ui.node.ComposeUiNodeForward
import app.runtime.ContentLambda
import app.shared.SelectionContent

class ComposableLambda(
    @JvmField val first: Any?,
    @JvmField val second: Any?,
    @JvmField val third: Any?,
    @JvmField val fourth: Any?,
    @JvmField val fifth: Any?,
    @JvmField val kind: Int,
) : ComposeSetter {
    override fun invoke(p1: Any?, p2: Any?): Any? = when (kind) {
        0 -> {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            if (composer.shouldExecute(changed and 3 != 2, changed and 1)) {
                val target = first as Modifier
                val state = second as MutableState<Any?>
                var remembered = composer.rememberedValue()
                if (remembered === Composer.Empty) {
                    // The writer, kind 7, is remembered once on the first composition and keeps
                    // the state captured then.
                    remembered = StateWriter(state, 7)
                    composer.updateRememberedValue(remembered)
                }
                val modifier = androidx.compose.ui.layout.a_2.d(target, remembered as UnaryCallback)
                val content = third as ContentLambda
                val composeNodes = fourth as SelectionContent
                val material3Theme = fifth as Callback
                val policy = BoxKtForward.maybeCachedBoxMeasurePolicy(Alignment.TopStart, true)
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
                // Children run in order inside the same box: the content lambda first, then
                // SelectionContent with mask 6.
                content.invoke(composer, 0)
                composeNodes.render(material3Theme, composer, 6)
                composer.endNode()
            } else {
                composer.skipToGroupEnd()
            }

            Unit
        }

        else -> {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            val callback = second as DialogNavigator
            val uiNodeFactory = first as NavBackStackEntry
            // Unlike kind 0, this branch skips only when the low two bits of the mask equal 2 and
            // the composer reports it is skipping.
            if (changed and 3 == 2 && composer.skipping) {
                composer.skipToGroupEnd()
            } else {
                // The non-short-circuit or makes both changedInstance calls run, so each records
                // its instance on every pass. The effect callback is rebuilt when either instance
                // changed or nothing is remembered yet.
                val useViewLookup =
                    composer.changedInstance(uiNodeFactory) or composer.changedInstance(callback)
                val effect = fourth as SnapshotStateList<NavBackStackEntry>
                var rememberedEffect = composer.rememberedValue()

                if (useViewLookup || rememberedEffect === Composer.Empty) {
                    rememberedEffect = DeferredCall(effect, uiNodeFactory, callback, 19)
                    composer.updateRememberedValue(rememberedEffect)
                }
                // The disposable effect is registered with the ChatItem as its first argument and
                // the remembered DeferredCall, kind 19, as its callback.
                EffectsKtForward.DisposableEffect(uiNodeFactory, rememberedEffect as (DisposableEffectScope) -> DisposableEffectResult, composer, 0)

                // The entry body is an EntryContent of kind 5 that binds the Destination to the
                // item, remembered under a fixed key. LocalOwnersProvider gets the SaveableStateHolder
                // from third and mask 384.
                NavBackStackEntryProviderKtForward.LocalOwnersProvider(
                    uiNodeFactory,
                    third as SaveableStateHolder,
                    ComposableLambdaKtForward.rememberComposableLambda(
                        -497631156,
                        true,
                        EntryContent(5, fifth as DialogNavigator.Destination, uiNodeFactory),
                        composer,
                        0
                    ) as (Composer, Int) -> Unit,
                    composer,
                    384
                )
            }

            Unit
        }
    }
}
