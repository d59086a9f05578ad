/*
 * Routes one shared two-argument callback object to one of several bodies by an integer selector,
 * casting the two values captured at construction to whatever that body needs. Most bodies treat
 * the call arguments as a composer and an integer. They hand the captured values to a renderer
 * together with a fixed updateChangedFlags value, so the passed integer is not forwarded. Selector
 * 4 instead receives a menu and a Context and fills a text context menu from a text field
 * controller. It combines a cached text classification, a deferred action call and default
 * entries. Every branch ends by returning Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.app.RemoteAction
import android.content.Context
import android.graphics.drawable.Drawable
import android.text.TextUtils
import android.view.textclassifier.TextClassification
import androidx.compose.foundation.text.contextmenu.builder.TextContextMenuBuilderScope
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuTextClassificationItem
import androidx.compose.runtime.Composer
import androidx.compose.runtime.RecomposeScopeImplKtForward
import androidx.compose.runtime.internal.ComposableLambdaImpl
import androidx.compose.ui.Modifier
import boxes.BoxContent
import coroutines.Scope
import items.ChildItem
import items.ItemRenderer
import app.common.DeferredCall
import lists.ItemListRenderer
import material.PageContent
import pages.PageState
import selection.CachedClassification
import selection.ClassifierState
import selection.SelectionLocals
import selection.TextFieldController
import surfaces.ProvidedContent
import text.TextRanges
import text.TextSpan
import textactions.TextMenuItems
import theme.ThemeValue

/**
 * Shared two-argument callback: [selector] picks the body, [first] and [second] are the
 * values it captured. Any selector without its own branch renders a [PageContent].
 */
class BiCallbackDispatcher(
    reserved: Int,
    val selector: Int,
    val first: Any?,
    val second: Any?
) : (Any?, Any?) -> Any? {

    // Builds the text context menu callback (selector 4).
    constructor(first: TextFieldController, second: Scope) : this(0, 4, first, second)

    override fun invoke(p1: Any?, p2: Any?): Any? {
        when (selector) {
            0 -> {
                val attemptControl = first as DrawableIcon
                val requestContext = second as Drawable
                val composer = p1 as Composer
                val k = p2 as Int
                // The integer k is read but not forwarded; the flags passed on come from
                // RecomposeScopeImplKtForward.updateChangedFlags(49).
                attemptControl.draw(requestContext, composer, RecomposeScopeImplKtForward.updateChangedFlags(49))
            }
            1 -> {
                val list = first as List<*>
                val set = second as Collection<*>
                val composer = p1 as Composer
                val k = p2 as Int
                ItemListRenderer.render(list, set, composer, RecomposeScopeImplKtForward.updateChangedFlags(1))
            }
            2 -> {
                val localDensity = first as ThemeValue
                val focusRequester = second as ComposableLambdaImpl
                val u = p1 as Composer
                val k = p2 as Int
                ProvidedContent.provide(localDensity, focusRequester, u, RecomposeScopeImplKtForward.updateChangedFlags(1))
            }
            3 -> {
                val modifier = first as Modifier
                val content = second as ComposableLambdaImpl
                val u = p1 as Composer
                val k = p2 as Int
                BoxContent.layout(modifier, content, u, RecomposeScopeImplKtForward.updateChangedFlags(49))
            }
            4 -> {
                val controller = first as TextFieldController
                val scope = second as Scope
                val menu = p1 as TextContextMenuBuilderScope
                val context = p2 as Context
                // The enabled flag and annotated text are read up front. A controller with no
                // annotated text leaves text null, which sends the code down the plain path at the
                // end.
                val enabled = controller.enabledState.value as Boolean
                val styled = controller.annotatedText()
                var classification: TextClassification? = null
                val text: String? = styled?.text
                // selectionRange packs the start in its upper 32 bits and the end in its lower 32
                // bits. For example, a packed value of (3 shl 32) or 7 gives start 3 and end 7,
                // and each is then mapped separately.
                val range = controller.selectionRange
                // Map the selection from the original text into the transformed text.
                val mapped = if (range != null) TextSpan(
                    TextRanges.of(controller.offsetMapping.toTransformed((range.packed shr 32).toInt()), controller.offsetMapping.toTransformed((range.packed and 4294967295L).toInt()))
                ) else null
                val classifier = controller.classifierState
                // callActions is built once here and invoked exactly once on every path below, so
                // the menu receives those items whatever the classifier state.
                val callActions = DeferredCall(controller, scope, context, 21)
                val local = SelectionLocals.classifier
                // The classification path needs text, a mapped selection and a ClassifierState.
                // Missing any of them falls to the else branch, which still appends the defaults
                // when both text and selection exist.
                if (text != null && mapped != null && classifier != null && classifier is ClassifierState) {
                    val packed = mapped.packed
                    val owner = classifier.owner
                    val lock = classifier.lock
                    // Reuse the cached classification only if it belongs to the same text and range.
                    if (lock.tryLock()) {
                        val cached = classifier.cachedState.value as CachedClassification?
                        classification = if (cached != null && TextSpan.sameRange(packed, cached.range) && text == cached.text) cached.classification else null
                        lock.unlock(null)
                    }
                    // A null classification can come from a lock that was busy, an empty cache, or
                    // a cache for different text or range. In each case, only the deferred actions
                    // are added.
                    if (classification == null) {
                        callActions.invoke(menu)
                    } else {
                        // When actions are present, the first entry uses index 0. When there are
                        // none, an entry with index -1 is added only if the result has an icon or
                        // label and also an intent or click listener; otherwise no classification
                        // entry is added.
                        if (!classification.actions.isEmpty()) menu.addComponent(TextContextMenuTextClassificationItem(owner, classification, 0))
                        else if ((classification.icon != null || !TextUtils.isEmpty(classification.label)) && (classification.intent != null || classification.onClickListener != null)) menu.addComponent(TextContextMenuTextClassificationItem(owner, classification, -1))
                        // The deferred actions land between the first classification entry and the
                        // remaining per-action entries.
                        callActions.invoke(menu)
                        val actions: List<RemoteAction> = classification.actions
                        val size: Int = actions.size
                        for (index in 0 until size) {
                            val remoteAction = actions[index]
                            // Index 0 was already added above, so three actions add entries 1 and
                            // 2 here. An empty list adds nothing.
                            if (index > 0) {
                                menu.addComponent(TextContextMenuTextClassificationItem(owner, classification, index))
                            }
                        }
                    }
                    // Default items are appended last, after every classification-derived entry,
                    // using the mapped selection range.
                    TextMenuItems.appendDefaults(menu, context, enabled, text, mapped.packed)
                } else {
                    callActions.invoke(menu)
                    if (text != null && mapped != null) TextMenuItems.appendDefaults(menu, context, enabled, text, mapped.packed)
                }
            }
            5 -> {
                val renderer = first as ItemRenderer
                val child = second as ChildItem
                val u = p1 as Composer
                val k = p2 as Int
                renderer.render(child, u, RecomposeScopeImplKtForward.updateChangedFlags(1))
            }
            else -> {
                val pageContent = first as PageContent
                val pageState = second as PageState
                val u = p1 as Composer
                val k = p2 as Int
                // As in the other rendering branches, the passed integer is dropped in favour of
                // RecomposeScopeImplKtForward.updateChangedFlags(1).
                pageContent.render(pageState, u, RecomposeScopeImplKtForward.updateChangedFlags(1))
            }
        }
        return Unit
    }
}
