/*
 * Dispatches on `kind` to one of many small callbacks. Each callback reads its captured values
 * from `owner` and `arg` and its call-time input from `p1`. Branch 0 resolves a typeface for a
 * font request: it picks fonts from a list family by weight, checks a two-tier typeface cache
 * under a lock, loads and caches on a miss, applies synthesis, and falls back to platform
 * typefaces for default or generic families. The other branches place measured children at
 * offsets, attach window-insets listeners with an attach count, build per-line segment
 * constraints, merge interaction text styles, clip to a visible text range, and forward UI events
 * to view models or callbacks. Since `kind` fixes the cast types of `owner`, `arg` and `p1`, a
 * mismatched instance fails with ClassCastException only when invoked.
 */
package font

import android.graphics.Typeface
import android.view.View
import cache.TypefaceCache
import collection.CacheMap
import collection.KeyedMap
import collection.ObjectSet
import app.common.DeferredCall
import app.core.NavEvent as NavEventValue
import app.core.PaymentManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ScheduledSuspendTask
import androidx.lifecycle.viewModelScope
import androidx.compose.ui.layout.Placeable
import androidx.navigation.NavOptionsBuilder
import app.ui.routeOptions
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import geometry.PackedOffset
import geometry.SegmentSize
import graphics.LayoutScope
import graphics.ShapePath
import grid.GridInterval
import grid.GridScope
import app.nav.NavRoutesLambda
import grid.SegmentItem
import grid.SegmentMeasurer
import grid.SegmentRenderer
import grid.SegmentTable
import androidx.compose.runtime.internal.composableLambdaInstance
import layout.InsetsDisposable
import layout.InsetsHolder
import layout.OffsetLayer
import layout.ShadowLayer
import layout.StrokeLayer
import lazy.ChannelHolder
import lazy.IntervalList
import measure.DrawScope
import app.filter.AmountInfo
import app.filter.AttachmentEntry
import app.filter.CustomCategory
import app.filter.LinkVerdict
import app.filter.Message
import app.filter.RuleCondition
import observers.EventObserver
import routing.NavRoute
import runtime.ComposeEmitter
import app.actions.IntState
import app.actions.MutableState
import runtime.ScheduleState
import runtime.SuspendTaskHolder
import runtime.ValueState
import saveable.KeyMapper
import saveable.ObserverDisposable
import saveable.StateStore
import scope.ScopeHolder
import app.ui.BackupViewModel
import screens.ContactsState
import app.ui.ConversationViewModel
import app.ui.EmojiCatalog
import app.ui.ItemContent
import app.ui.ItemDetailViewModel
import app.ui.ItemLookup
import app.ui.SettingsUpdater
import app.ui.SettingsViewModel
import app.ui.TransformedStateViewModel
import shapes.Bounds
import text.ListHolder
import text.ListOps
import text.MeasureState
import text.SelectionHandleAnchor
import text.TextFieldHolder
import text.TextStyleHolder
import textlayout.LayoutResult
import textlayout.TextLayoutRequest
import textlayout.TextLayoutState
import typeface.FontSynthesis
import viewcompat.InsetsAnimationCallback
import viewcompat.ViewInsetsCompat
import viewcompat.ViewRegistry
import java.util.concurrent.CancellationException

/**
 * `kind` picks the branch in `invoke`, and `owner` and `arg` are the values that branch captured.
 * Any `kind` outside 0 to 28, including negative values, runs the final `else` branch, which casts
 * `owner` to TransformedStateViewModel.
 */
class SwitchLambda(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val arg: Any?
) : (Any?) -> Any? {

    /**
     * Builds a kind-14 instance with the request as `owner` and the style holder as `arg`. The
     * first parameter is not stored.
     */
    constructor(fieldHolder: TextFieldHolder, request: TextLayoutRequest, styleHolder: TextStyleHolder) : this(14, request, styleHolder)

    /**
     * `p1` is the per-call input. Its expected type depends on `kind`, and most branches return
     * Unit.
     */
    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Font resolution. `p1` is the callback handed to an async load. The result is an
            // ImmediateResult or an AsyncResult, or an IllegalStateException is thrown when no
            // typeface can be produced.
            0 -> {
                val context = owner as FontLoadContext
                val request = arg as FontRequestState
                val onAsyncLoaded = p1 as (Any?) -> Any?
                val deferredCache = context.deferredCache
                val loader = context.loader
                val fallback = context.fallback
                val family = request.family
                var result: Any?
                if (family !is FontListFamily) {
                    result = null
                } else {
                    var fonts: List<*> = family.fonts
                    val weight = request.weight
                    val style = request.style
                    // The first pass collects fonts whose weight equals the requested weight,
                    // under the style condition as written. If it finds any, the nearest-weight
                    // search below is skipped and these fonts are used directly.
                    var matches = ArrayList<Any?>(fonts.size)
                    for (i in 0 until fonts.size) {
                        val font = fonts[i]
                        if ((font as Font).weight == weight && font.style == style) {
                            matches.add(font)
                        }
                    }
                    // With no exact match, the search picks the single nearest weight according to
                    // which band the requested weight falls in: below LOWER_BOUND, above
                    // UPPER_BOUND, or between them.
                    if (matches.isEmpty()) {
                        val styleMatches = ArrayList<Any?>(fonts.size)
                        for (i in 0 until fonts.size) {
                            val font = fonts[i]
                            if ((font as Font).style == style) {
                                styleMatches.add(font)
                            }
                        }
                        // The search is narrowed to the style-filtered fonts only when that filter
                        // kept something, so filtering never leaves the search with an empty list.
                        if (!styleMatches.isEmpty()) {
                            fonts = styleMatches
                        }
                        val target = weight.value
                        // For example, with a target of 300 and weights 100, 200, 500 and 600, the
                        // loop ends with below = 200 and above = 500, and the light rule picks
                        // 200.
                        if (weight.compareTo(FontWeight.LOWER_BOUND) < 0) {
                            // Light request: closest lighter weight first, else closest heavier
                            var below: FontWeight? = null
                            var above: FontWeight? = null
                            for (i in 0 until fonts.size) {
                                val candidate = (fonts[i] as Font).weight
                                val candidateValue = candidate.value
                                // Candidates under the target keep the largest seen as `below`. A
                                // candidate equal to the target sets both `below` and `above` and
                                // stops the loop. Candidates over the target keep the smallest
                                // seen as `above`.
                                if (candidateValue.compareTo(target) < 0) {
                                    if (below == null || candidateValue.compareTo(below.value) > 0) {
                                        below = candidate
                                    }
                                } else {
                                    if (candidateValue.compareTo(target) <= 0) {
                                        below = candidate
                                        above = below
                                        break
                                    }
                                    if (above == null || candidateValue.compareTo(above.value) < 0) {
                                        above = candidate
                                    }
                                }
                            }
                            // When no lighter weight exists, the nearest heavier one is used. With
                            // only 500 and 600 against a target of 300, 500 is chosen.
                            if (below == null) {
                                below = above
                            }
                            // Collects every font with the chosen weight, so several fonts of one
                            // weight can all match.
                            matches = ArrayList(fonts.size)
                            for (i in 0 until fonts.size) {
                                val font = fonts[i]
                                if ((font as Font).weight == below) {
                                    matches.add(font)
                                }
                            }
                        } else {
                            val upper = FontWeight.UPPER_BOUND
                            // For example, with a target of 800, weights 400 and 700 give below =
                            // 700 and above = null, so 700 is chosen. Weights 400 and 900 give
                            // above = 900, and the heavier one wins.
                            if (weight.compareTo(upper) > 0) {
                                // Heavy request: closest heavier weight first, else closest lighter
                                var below: FontWeight? = null
                                var above: FontWeight? = null
                                for (i in 0 until fonts.size) {
                                    val candidate = (fonts[i] as Font).weight
                                    val candidateValue = candidate.value
                                    if (candidateValue.compareTo(target) < 0) {
                                        if (below == null || candidateValue.compareTo(below.value) > 0) {
                                            below = candidate
                                        }
                                    } else {
                                        if (candidateValue.compareTo(target) <= 0) {
                                            below = candidate
                                            above = below
                                            break
                                        }
                                        if (above == null || candidateValue.compareTo(above.value) < 0) {
                                            above = candidate
                                        }
                                    }
                                }
                                // Here the heavier neighbour is preferred, and `below` stays only
                                // when nothing heavier was found.
                                if (above != null) {
                                    below = above
                                }
                                matches = ArrayList(fonts.size)
                                for (i in 0 until fonts.size) {
                                    val font = fonts[i]
                                    if ((font as Font).weight == below) {
                                        matches.add(font)
                                    }
                                }
                            } else {
                                // Middle request: search weights up to the upper bound first
                                var below: FontWeight? = null
                                var above: FontWeight? = null
                                for (i in 0 until fonts.size) {
                                    val candidate = (fonts[i] as Font).weight
                                    // Only candidates at or under UPPER_BOUND take part in this
                                    // first search. Heavier fonts are considered only if it yields
                                    // nothing.
                                    if (candidate.value.compareTo(upper.value) <= 0) {
                                        val candidateValue = candidate.value
                                        if (candidateValue.compareTo(target) < 0) {
                                            if (below == null || candidateValue.compareTo(below.value) > 0) {
                                                below = candidate
                                            }
                                        } else {
                                            if (candidateValue.compareTo(target) <= 0) {
                                                below = candidate
                                                above = below
                                                break
                                            }
                                            if (above == null || candidateValue.compareTo(above.value) < 0) {
                                                above = candidate
                                            }
                                        }
                                    }
                                }
                                // Inside the bound the nearest heavier weight wins over the
                                // nearest lighter one. With a target of 400 and in-bound weights
                                // 300 and 450, 450 is chosen.
                                if (above != null) {
                                    below = above
                                }
                                matches = ArrayList(fonts.size)
                                for (i in 0 until fonts.size) {
                                    val font = fonts[i]
                                    if ((font as Font).weight == below) {
                                        matches.add(font)
                                    }
                                }
                                if (matches.isEmpty()) {
                                    // Nothing at or below the bound: search weights from the bound upwards
                                    val lowerLimit = FontWeight.UPPER_BOUND
                                    var nearestBelow: FontWeight? = null
                                    var nearestAbove: FontWeight? = null
                                    for (i in 0 until fonts.size) {
                                        val candidate = (fonts[i] as Font).weight
                                        if (lowerLimit == null || candidate.value.compareTo(lowerLimit.value) >= 0) {
                                            val candidateValue = candidate.value
                                            if (candidateValue.compareTo(target) < 0) {
                                                if (nearestBelow == null || candidateValue.compareTo(nearestBelow.value) > 0) {
                                                    nearestBelow = candidate
                                                }
                                            } else {
                                                if (candidateValue.compareTo(target) <= 0) {
                                                    nearestBelow = candidate
                                                    nearestAbove = nearestBelow
                                                    break
                                                }
                                                if (nearestAbove == null || candidateValue.compareTo(nearestAbove.value) < 0) {
                                                    nearestAbove = candidate
                                                }
                                            }
                                        }
                                    }
                                    if (nearestAbove != null) {
                                        nearestBelow = nearestAbove
                                    }
                                    // If `matches` is still empty after this, the code below uses
                                    // the fallback instead of a font from the list.
                                    matches = ArrayList(fonts.size)
                                    for (i in 0 until fonts.size) {
                                        val font = fonts[i]
                                        if ((font as Font).weight == nearestBelow) {
                                            matches.add(font)
                                        }
                                    }
                                }
                            }
                        }
                    }
                    // Only the first matched font is looked up and loaded. Any other fonts of the
                    // same weight are ignored.
                    val typefaceCache: TypefaceCache = deferredCache.typefaceCache
                    val loaded: Pair<List<*>?, Any?>
                    if (matches.size > 0) {
                        val font = matches[0] as Font
                        val lock = typefaceCache.lock as TypefaceFactory
                        // Under the cache lock, the result cache is checked first and then the
                        // permanent cache. The permanent cache receives an entry holding null
                        // whenever a load produced no typeface, so such a font is not handed to
                        // the loader again.
                        val cached = synchronized(lock) {
                            val key = CacheKey(font)
                            var entry = (typefaceCache.resultCache as CacheMap).get(key) as CacheEntry?
                            if (entry == null) {
                                entry = (typefaceCache.permanentCache as KeyedMap).get(key) as CacheEntry?
                            }
                            entry
                        }
                        var typeface: Any?
                        if (cached != null) {
                            typeface = cached.value
                        } else {
                            // If the loader throws an Exception, the fallback for the request is
                            // used in its place. Nothing is then stored in the cache under this
                            // font's key.
                            var failed = false
                            typeface = try {
                                loader.load(font)
                            } catch (ex: Exception) {
                                failed = true
                                fallback.invoke(request)
                            }
                            val key = CacheKey(font)
                            // The load runs outside the lock, so two callers that miss at the same
                            // time can both load the same font. Each then writes its own entry,
                            // and the later `put` replaces the earlier one.
                            if (!failed) synchronized(typefaceCache.lock as TypefaceFactory) {
                                if (typeface == null) {
                                    (typefaceCache.permanentCache as KeyedMap).put(key, CacheEntry(null))
                                } else {
                                    (typefaceCache.resultCache as CacheMap).put(key, CacheEntry(typeface))
                                }
                            }
                        }
                        // A null typeface, whether freshly loaded or read from a cached null
                        // entry, is replaced by the fallback before synthesis.
                        val chosen = if (typeface == null) fallback.invoke(request) else typeface
                        // Synthesis receives the requested weight and style together with the
                        // chosen font, so the result can differ from the raw loaded typeface.
                        val synthesized = FontSynthesis.apply(request.options, chosen, font, request.weight, request.style)
                        loaded = Pair(null, synthesized)
                    } else {
                        val fallbackValue = fallback.invoke(request)
                        loaded = Pair(null, fallbackValue)
                    }
                    val pending = loaded.first
                    val loadedValue = loaded.second
                    // A null `pending` produces an ImmediateResult marked true. Otherwise an
                    // undispatched LoadJob is launched in the cache's scope with an AsyncFontLoad
                    // that holds `onAsyncLoaded` and the loader, and an AsyncResult wrapping that
                    // load is returned.
                    if (pending == null) {
                        result = ImmediateResult(loadedValue, true)
                    } else {
                        val asyncCache = deferredCache.typefaceCache
                        val load = AsyncFontLoad(pending, loadedValue, request, asyncCache, onAsyncLoaded, loader)
                        deferredCache.scope.launch(start = CoroutineStart.UNDISPATCHED, block = LoadJob(load, null, 0) as suspend CoroutineScope.() -> Unit)
                        result = AsyncResult(load)
                    }
                }
                // Platform fallback. A null family or a DefaultFamily gets the default typeface
                // for the weight and style, and a GenericFamily is created by its name. Any other
                // family type reaching this point throws.
                if (result == null) {
                    val platformContext = context.platformResolver.resolverContext
                    val fallbackFamily = request.family
                    val style = request.style
                    val weight = request.weight
                    var immediate: ImmediateResult? = null
                    if (fallbackFamily == null || fallbackFamily is DefaultFamily) {
                        val typeface: Typeface = TypefaceFactory.create(null, weight, style)
                        immediate = ImmediateResult(typeface, true)
                    } else if (fallbackFamily is GenericFamily) {
                        val typeface: Typeface = TypefaceFactory.create(fallbackFamily.name, weight, style)
                        immediate = ImmediateResult(typeface, true)
                    }
                    if (immediate == null) {
                        throw IllegalStateException("Could not load font")
                    }
                    result = immediate
                }
                result
            }
            // Completion handler for a font load job. Under the scope holder's lock, a permanent
            // job is cached under the request and any other job removes the request's entry, so
            // later lookups do not see a result that is not permanent.
            1 -> {
                val scopeHolder = owner as ScopeHolder
                val request = arg as FontRequestState
                val fontLoadJob = p1 as FontLoadJob
                synchronized(scopeHolder.lock as TypefaceFactory) {
                    if (fontLoadJob.isPermanent()) {
                        (scopeHolder.cache as CacheMap).put(request, fontLoadJob)
                    } else {
                        (scopeHolder.cache as CacheMap).remove(request)
                    }
                }
                Unit
            }
            // Records `p1` with the emitter and also adds it to the optional set when one was
            // captured.
            2 -> {
                val composeEmitter = owner as ComposeEmitter
                val recorded = arg as ObjectSet?
                composeEmitter.record(p1)
                recorded?.add(p1)
                Unit
            }
            // Close handler. A non-cancellation error is attached to the captured cause as
            // suppressed. The cause is then stored, and the state moves to ShutDown only if it is
            // still null, so an already-set state is kept.
            3 -> {
                val suspendTaskHolder = owner as SuspendTaskHolder
                val cause = arg as Throwable?
                val error = p1 as Throwable?
                synchronized(suspendTaskHolder.lock) {
                    if (cause != null && error != null) {
                        val suppressed = if (error is CancellationException) null else error
                        if (suppressed != null) {
                            cause.addSuppressed(suppressed)
                        }
                    }
                    suspendTaskHolder.closeCause = cause
                    val scheduledSuspendTask: ScheduledSuspendTask = suspendTaskHolder.state
                    val scheduleState = ScheduleState.ShutDown
                    scheduledSuspendTask.compareAndSet(null, scheduleState)
                }
                Unit
            }
            // Rounds the layer's x and y to pixels. When `rtlAware` is set, placement uses
            // placeRelative; otherwise it uses place with a z value of 0.
            4 -> {
                val strokeLayer = owner as StrokeLayer
                val placeable = arg as Placeable
                val drawScope = p1 as DrawScope
                if (strokeLayer.rtlAware) {
                    DrawScope.placeRelative(drawScope, placeable, drawScope.roundToPx(strokeLayer.x), drawScope.roundToPx(strokeLayer.y))
                } else {
                    drawScope.place(placeable, drawScope.roundToPx(strokeLayer.x), drawScope.roundToPx(strokeLayer.y), 0.0f)
                }
                Unit
            }
            // The offset is computed at placement time by calling the layer's offset function with
            // the draw scope. The high 32 bits of the packed value are x and the low 32 bits are
            // y, so 0x0000000A00000014 places at (10, 20).
            5 -> {
                val offsetLayer = owner as OffsetLayer
                val placeable2 = arg as Placeable
                val drawScope2 = p1 as DrawScope
                val packed = (offsetLayer.offset.invoke(drawScope2) as PackedOffset).packedValue
                if (offsetLayer.rtlAware) {
                    DrawScope.placeRelativeAt(drawScope2, placeable2, (packed shr 32).toInt(), (packed and 0xffffffffL).toInt())
                } else {
                    DrawScope.placeWithLayer(drawScope2, placeable2, (packed shr 32).toInt(), (packed and 0xffffffffL).toInt(), null, 12)
                }
                Unit
            }
            // Same placement rule as the stroke layer, applied to the shadow layer's x and y.
            6 -> {
                val shadowLayer = owner as ShadowLayer
                val placeable3 = arg as Placeable
                val drawScope3 = p1 as DrawScope
                if (shadowLayer.rtlAware) {
                    DrawScope.placeRelative(drawScope3, placeable3, drawScope3.roundToPx(shadowLayer.x), drawScope3.roundToPx(shadowLayer.y))
                } else {
                    drawScope3.place(placeable3, drawScope3.roundToPx(shadowLayer.x), drawScope3.roundToPx(shadowLayer.y), 0.0f)
                }
                Unit
            }
            // The listener and the animation callback are installed on the view only on the first
            // attach, when the count is 0. The count goes up on every call, and the returned
            // InsetsDisposable holds the holder and the view.
            7 -> {
                val insetsHolder = owner as InsetsHolder
                val view = arg as View
                val insetsListener = insetsHolder.listener
                if (insetsHolder.attachCount == 0) {
                    val views = ViewRegistry.views
                    ViewInsetsCompat.setInsetsListener(view, insetsListener)
                    // Insets are requested again only for a view already in a window. The same
                    // listener is also registered for attach-state changes.
                    if (view.isAttachedToWindow) {
                        view.requestApplyInsets()
                    }
                    view.addOnAttachStateChangeListener(insetsListener)
                    // When the holder has no listener, the animation callback is set to null
                    // rather than wrapping a null listener.
                    var callback: InsetsAnimationCallback? = null
                    if (insetsListener != null) {
                        callback = InsetsAnimationCallback(insetsListener)
                    }
                    view.setWindowInsetsAnimationCallback(callback)
                }
                insetsHolder.attachCount++
                InsetsDisposable(0, insetsHolder, view)
            }
            // `p1` is a line index. The result lists one (item key, SegmentSize) pair per span on
            // that line, with keys counting up from the line's first item index.
            8 -> {
                val segmentTable = owner as SegmentTable
                val segmentMeasurer = arg as SegmentMeasurer
                val line = segmentTable.findLine(p1 as Int)
                var index = line.firstItemIndex
                val list = line.spans
                val arrayList = ArrayList<Any?>(list.size)
                val size = list.size
                var offset = 0
                // `offset` is the sum of the earlier spans. With spans 1, 2 and 1 and a first
                // index of 10, the keys are 10, 11 and 12 and the constraints start at offsets 0,
                // 1 and 3.
                for (i in 0 until size) {
                    val span = (list[i] as SegmentItem).span.toInt()
                    val key: Int = index
                    val constraints = segmentMeasurer.constraintsFor(offset, span)
                    arrayList.add(Pair(key, SegmentSize(constraints)))
                    index++
                    offset += span
                }
                arrayList
            }
            // Measures one item by index, using constraints for its span as though it started at
            // offset 0, and returns whatever the renderer's `measureItem` returns.
            9 -> {
                val segmentMeasurer = owner as SegmentMeasurer
                val segmentRenderer = arg as SegmentRenderer
                val index = p1 as Int
                val segmentTable = segmentMeasurer.table
                val columns = segmentTable.columns
                val span = segmentTable.spanOf(index)
                segmentRenderer.measureItem(index, segmentMeasurer.constraintsFor(0, span), 0, span, segmentRenderer.context)
            }
            // Removes the key from the active set and returns an InsetsDisposable of kind 1 that
            // holds the channel holder and the key.
            10 -> {
                val channelHolder = owner as ChannelHolder
                val key = arg
                channelHolder.activeKeys.remove(key)
                InsetsDisposable(1, channelHolder, key)
            }
            // Builds a ChannelHolder from the store, the map passed in, and the key mapper.
            11 -> {
                val stateStore = owner as StateStore
                val keyMapper = arg as KeyMapper
                val map = p1 as Map<*, *>
                ChannelHolder(stateStore, map, keyMapper)
            }
            // Calls `onChange` only when the new route is not equal to the captured one, so
            // repeating the same route does nothing.
            12 -> {
                val navRoute = owner as NavRoute
                val onChange = arg as (Any?) -> Any?
                val navRoute2 = p1 as NavRoute
                if (navRoute != navRoute2) {
                    onChange.invoke(navRoute2)
                }
                Unit
            }
            // Placements are resolved from the captured list and the holder's provider. A null
            // result places nothing. A pair without an offset function is placed at packed 0,
            // which is (0, 0).
            13 -> {
                val links = owner as List<*>
                val listHolder = arg as ListHolder
                val drawScope = p1 as DrawScope
                val placements = ListOps.resolvePlacements(links, listHolder.provider as () -> Any?)
                if (placements != null) {
                    val size = placements.size
                    for (i in 0 until size) {
                        val pair = placements[i] as Pair<*, *>
                        val placeable = pair.first as Placeable
                        val offset = pair.second as (() -> Any?)?
                        DrawScope.placeAtOffset(drawScope, placeable, if (offset != null) (offset.invoke() as PackedOffset).packedValue else 0L)
                    }
                }
                Unit
            }
            // Merges the base style with the focused, hovered and pressed styles chosen by the
            // interaction bits, then stores the handle returned by the observer on `measureState`,
            // replacing the previous one.
            14 -> {
                val textLayoutRequest = owner as TextLayoutRequest
                val interactionState: IntState = (arg as TextStyleHolder).state
                val measureState = p1 as MeasureState
                val textLayoutState = textLayoutRequest.item as TextLayoutState
                val baseStyle = textLayoutState.styles()?.style
                // Bits 1, 2 and 4 of the state each layer one more style on top of the base style
                var focusedStyle = if ((interactionState.intValue() and 1) != 0) textLayoutState.styles()?.focusedStyle else null
                if (baseStyle != null) {
                    focusedStyle = baseStyle.merge(focusedStyle)
                }
                var hoveredStyle = if ((interactionState.intValue() and 2) != 0) textLayoutState.styles()?.hoveredStyle else null
                if (focusedStyle != null) {
                    hoveredStyle = focusedStyle.merge(hoveredStyle)
                }
                val pressedStyle = if ((interactionState.intValue() and 4) != 0) textLayoutState.styles()?.pressedStyle else null
                // For a state of 4 with no base style, the focused and hovered styles both stay
                // null, so the merged style is just the pressed style. A state of 0 with no base
                // style yields null.
                val mergedStyle = if (hoveredStyle != null) hoveredStyle.merge(pressedStyle) else pressedStyle
                val ref = kotlin.jvm.internal.r_2()
                measureState.handle = measureState.observer.observe(DeferredCall(ref, textLayoutRequest, mergedStyle, 4))
                Unit
            }
            // Builds a clip shape for the visible text range. It is used only when the holder's
            // node is the same node recorded in the current layout result's input, so a layout
            // made for another node is ignored.
            15 -> {
                val textFieldHolder = owner as TextFieldHolder
                val textLayoutRequest2 = arg as TextLayoutRequest
                val layoutScope = p1 as LayoutScope
                val layoutNode = textFieldHolder.node
                val resultState: ValueState = textFieldHolder.layoutResult
                val current = resultState.value as LayoutResult?
                val layoutNode2 = current?.input?.node
                var path: ShapePath? = null
                if (layoutNode == layoutNode2) {
                    val layoutResult = resultState.value as LayoutResult?
                    if (layoutResult != null) {
                        val multiParagraph = layoutResult.paragraph
                        val range = TextFieldHolder.visibleRange(textLayoutRequest2, layoutResult)
                        if (range != null) {
                            val end = range.end
                            val start = range.start
                            val rangePath = layoutResult.pathForRange(start, end)
                            val startBox: Bounds = layoutResult.boundingBox(start)
                            // `end` is treated as exclusive, so the last character's box is taken
                            // at `end - 1`.
                            val lastIndex = end - 1
                            val endBox: Bounds = layoutResult.boundingBox(lastIndex)
                            // For a range on a single line, x is the smaller of the first and last
                            // boxes' left edges. A range spanning lines uses x = 0, so the path
                            // keeps its full line width from the left edge.
                            val x = if (multiParagraph.lineForOffset(start) == multiParagraph.lineForOffset(lastIndex)) Math.min(endBox.left, startBox.left) else 0.0f
                            val y = startBox.top
                            val xBits = x.toRawBits().toLong()
                            // Packs (x, y) into one offset and flips both sign bits, i.e. translates by (-x, -y)
                            rangePath.translate(((y.toRawBits().toLong() and 0xffffffffL) or (xBits shl 32)) xor -0x7fffffff80000000L)
                            path = rangePath
                        }
                    }
                }
                var anchor: SelectionHandleAnchor? = null
                if (path != null) {
                    anchor = SelectionHandleAnchor(path)
                }
                // The shape and clip are set only when a path was built. Otherwise the layout
                // scope is left unchanged.
                if (anchor != null) {
                    layoutScope.setShape(anchor)
                    layoutScope.setClip(true)
                }
                Unit
            }
            // Places the first list at fixed packed offsets, then the second list at offsets read
            // from optional functions, defaulting to (0, 0). Either list may be null and is then
            // skipped.
            16 -> {
                val list3 = owner as List<*>?
                val list4 = arg as List<*>?
                val drawScope2 = p1 as DrawScope
                if (list3 != null) {
                    val size3 = list3.size
                    for (i in 0 until size3) {
                        val pair2 = list3[i] as Pair<*, *>
                        DrawScope.placeAtOffset(drawScope2, pair2.first as Placeable, (pair2.second as PackedOffset).packedValue)
                    }
                }
                if (list4 != null) {
                    val size4 = list4.size
                    for (i in 0 until size4) {
                        val pair3 = list4[i] as Pair<*, *>
                        val placeable5 = pair3.first as Placeable
                        val offset = pair3.second as (() -> Any?)?
                        DrawScope.placeAtOffset(drawScope2, placeable5, if (offset != null) (offset.invoke() as PackedOffset).packedValue else 0L)
                    }
                }
                Unit
            }
            // Clears `busy` before forwarding the event, so the flag is already false while the
            // navigation callback runs.
            17 -> {
                val paymentManager = owner as PaymentManager
                val navRoutesLambda = arg as NavRoutesLambda
                val navEventValue = p1 as NavEventValue
                paymentManager.busy = false
                navRoutesLambda.invoke(navEventValue)
                Unit
            }
            // `singleTop` is true only when the route lacks the "home?folder=" prefix and no
            // folder id is given. For example, "settings" with a null id gives true, while
            // "home?folder=3", or any route with an id, gives false.
            18 -> {
                (p1 as NavOptionsBuilder).apply(routeOptions(owner as String, arg as Long?))
                Unit
            }
            // Forwards the captured message together with the integer from `p1`, in that order.
            19 -> {
                val callback = owner as (Any?, Any?) -> Any?
                val message = arg as Message
                val value = p1 as Int
                callback.invoke(message, value)
                Unit
            }
            // The callback receives the rule condition first and the captured entry second, the
            // reverse of the order in which they are held.
            20 -> {
                val callback = owner as (Any?, Any?) -> Any?
                val attachmentEntry = arg as AttachmentEntry
                val ruleCondition = p1 as RuleCondition
                callback.invoke(ruleCondition, attachmentEntry)
                Unit
            }
            // Creates a kind-1 EventObserver for the conversation view model, passes it to the
            // lifecycle, and returns an ObserverDisposable holding the lifecycle, observer and
            // view model.
            21 -> {
                val lifecycle = owner as Lifecycle
                val conversationViewModel = arg as ConversationViewModel
                val observer = EventObserver(1, conversationViewModel)
                lifecycle.addObserver(observer)
                ObserverDisposable(lifecycle, observer, conversationViewModel, 1)
            }
            // Sends a kind-0 SettingsUpdater for the item at `p1`. The settings and
            // transformed-state branches send kinds 1 and 2 in the same way.
            22 -> {
                val backupViewModel = owner as BackupViewModel
                val items = arg as List<*>
                val index = p1 as Int
                backupViewModel.onEvent(SettingsUpdater(items, index, 0))
                Unit
            }
            // Looks up the emoji group for the selected index and adds one grid interval covering
            // all its items, each with the default span. Item content calls `onClick`.
            23 -> {
                val selectedGroup = owner as IntState
                val onClick = arg as (Any?) -> Any?
                val gridScope = p1 as GridScope
                val list = EmojiCatalog.groups.get(selectedGroup.intValue()) as List<*>
                val size = list.size
                val itemLookup = ItemLookup(9, list)
                val itemContent = ItemContent(list, onClick)
                val composableBlock = composableLambdaInstance(-1117249557, true, itemContent)
                val intervals: IntervalList = gridScope.intervals
                val span = GridScope.DEFAULT_SPAN
                intervals.add(size, GridInterval(span, itemLookup, composableBlock))
                Unit
            }
            // Passes `onChange` a copy of the category with only the name replaced by `p1`.
            24 -> {
                val onChange = owner as (Any?) -> Any?
                val customCategory = arg as CustomCategory
                val name = p1 as String
                onChange.invoke(CustomCategory.copyWith(customCategory, null, null, name, 3))
                Unit
            }
            // Launches a coroutine carrying the contacts state and the amount, then sets the
            // captured state to false once the launch call returns, without waiting for the
            // coroutine.
            25 -> {
                val contactsState = owner as ContactsState
                val mutableState = arg as MutableState
                val amountInfo = p1 as AmountInfo
                contactsState.viewModelScope.launch(block = androidx.lifecycle.l0_2(contactsState, amountInfo, null, 21) as suspend CoroutineScope.() -> Unit)
                mutableState.value = false
                Unit
            }
            26 -> {
                val settingsViewModel = owner as SettingsViewModel
                val items = arg as List<*>
                val index = p1 as Int
                settingsViewModel.onEvent(SettingsUpdater(items, index, 1))
                Unit
            }
            // Selects the verdict on the view model first, then calls `onDone`.
            27 -> {
                val itemDetailViewModel = owner as ItemDetailViewModel
                val onDone = arg as () -> Any?
                val linkVerdict = p1 as LinkVerdict
                itemDetailViewModel.select(linkVerdict)
                onDone.invoke()
                Unit
            }
            // Creates a kind-2 EventObserver over the mutable state, passes it to the lifecycle,
            // and returns an InsetsDisposable of kind 3 holding the lifecycle and the observer.
            28 -> {
                val lifecycle = owner as Lifecycle
                val mutableState = arg as MutableState
                val observer = EventObserver(2, mutableState)
                lifecycle.addObserver(observer)
                InsetsDisposable(3, lifecycle, observer)
            }
            else -> {
                // Sends a kind-2 SettingsUpdater to the transformed-state view model.
                val transformedStateViewModel = owner as TransformedStateViewModel
                val items = arg as List<*>
                val index = p1 as Int
                transformedStateViewModel.onEvent(SettingsUpdater(items, index, 2))
                Unit
            }
        }
    }
}
