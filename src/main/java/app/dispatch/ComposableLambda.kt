/*
 * Composes one of two bodies chosen by kind, from up to five captured values. Kind 0 emits a box
 * node with the same sequence of composer calls as the box branches of ComposableContent. Inside
 * it, kind 0 composes the content lambda and then renders SelectionContent with the callback from
 * fifth. Kind 1 registers a disposable effect for a ChatItem and provides local owners around an
 * entry body built from a Destination. Each cast fails if a kind gets values of other types.
 */
package app.dispatch

import app.action.StateWriter
import app.actions.ComposeHelpers
import app.actions.Composer
import app.actions.ComposerEmpty
import app.actions.ComposerKt
import app.actions.MutableState
import app.bridge.Callback
import app.bridge.ComposeSetter
import app.bridge.UnaryCallback
import app.common.DeferredCall
import app.layout.BoxLayout
import app.layout.EntryContent
import app.modifier.Alignments
import app.modifier.Modifier
import app.modifier.ModifierUtils
import app.node.ComposeNodeFactories
import app.pipeline.Destination
import app.pipeline.SyncManager
import app.restore.StateRestorer
import app.runtime.ComposableLambdas
import app.runtime.ContentLambda
import app.saveable.ChatItem
import app.shared.SelectionContent
import app.shared.SharedComposables
import app.snapshot.ExcludeSet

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
            if (composer.shouldExecute(changed and 1, changed and 3 != 2)) {
                val target = first as Modifier
                val state = second as MutableState
                var remembered = composer.rememberedValue()
                if (remembered === ComposerEmpty.marker) {
                    // The writer, kind 7, is remembered once on the first composition and keeps
                    // the state captured then.
                    remembered = StateWriter(state, 7)
                    composer.updateRememberedValue(remembered)
                }
                val modifier = androidx.compose.ui.layout.a_2.d(target, remembered as UnaryCallback)
                val content = third as ContentLambda
                val composeNodes = fourth as SelectionContent
                val material3Theme = fifth as Callback
                val policy = BoxLayout.measurePolicy(Alignments.boxAlignment, true)
                val keyHash = composer.compoundKeyHash.hashCode()
                val density = composer.currentLocalMap()
                val composed = ModifierUtils.materialize(composer, modifier)
                val factory = ComposeNodeFactories.nodeConstructor
                composer.startReusableNode()
                if (composer.inserting) {
                    composer.createNode(factory)
                } else {
                    composer.useNode()
                }
                ComposerKt.updateNode(composer, ComposeNodeFactories.setMeasurePolicy, policy)
                ComposerKt.updateNode(composer, ComposeNodeFactories.setLocalMap, density)
                val setHash = ComposeNodeFactories.setCompositeKeyHash
                if (composer.inserting || composer.rememberedValue() != keyHash) {
                    ComposeHelpers.applyCompositeKeyHash(keyHash, composer, keyHash, setHash)
                }
                ComposerKt.updateNode(composer, ComposeNodeFactories.setModifier, composed)
                // Children run in order inside the same box: the content lambda first, then
                // SelectionContent with mask 6.
                content.invoke(composer, 0)
                composeNodes.render(material3Theme, composer, 6)
                composer.end(true)
            } else {
                composer.skipToGroupEnd()
            }

            Unit
        }

        else -> {
            val composer = p1 as Composer
            val changed = (p2 as Number).toInt()
            val callback = second as SyncManager
            val uiNodeFactory = first as ChatItem
            // Unlike kind 0, this branch skips only when the low two bits of the mask equal 2 and
            // the composer reports it is skipping.
            if (changed and 3 == 2 && composer.isSkipping()) {
                composer.skipToGroupEnd()
            } else {
                // The non-short-circuit or makes both changedInstance calls run, so each records
                // its instance on every pass. The effect callback is rebuilt when either instance
                // changed or nothing is remembered yet.
                val useViewLookup =
                    composer.changedInstance(uiNodeFactory) or composer.changedInstance(callback)
                val effect = fourth as ExcludeSet
                var rememberedEffect = composer.rememberedValue()

                if (useViewLookup || rememberedEffect === ComposerEmpty.marker) {
                    rememberedEffect = DeferredCall(effect, uiNodeFactory, callback, 19)
                    composer.updateRememberedValue(rememberedEffect)
                }
                // The disposable effect is registered with the ChatItem as its first argument and
                // the remembered DeferredCall, kind 19, as its callback.
                ComposerKt.disposableEffect(uiNodeFactory, rememberedEffect as UnaryCallback, composer)

                // The entry body is an EntryContent of kind 5 that binds the Destination to the
                // item, remembered under a fixed key. provideLocalOwners gets the StateRestorer
                // from third and mask 384.
                SharedComposables.provideLocalOwners(
                    uiNodeFactory,
                    third as StateRestorer,
                    ComposableLambdas.rememberLambda(
                        -497631156,
                        EntryContent(5, fifth as Destination, uiNodeFactory),
                        composer
                    ),
                    composer,
                    384
                )
            }

            Unit
        }
    }
}
