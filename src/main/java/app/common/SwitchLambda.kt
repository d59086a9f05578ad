/*
 * Bundles many unrelated one-argument callbacks into one class: five captured values and lambdaId
 * are stored, and invoke picks a branch by lambdaId, casts the slots it needs and reads arg as
 * that branch's input. The secondary constructors only reorder their arguments into the slots, and
 * two of them also fix the id, so each branch must read the slots in the order its constructor
 * wrote them. Most branches flip MutableState flags and launch task objects, while branch 1
 * positions and paints a text cursor.
 */
package app.common

import android.content.Context
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle

import androidx.activity.result.ActivityResultRegistry
import androidx.activity.result.contract.ActivityResultContract
import androidx.compose.material3.DrawerState
import androidx.compose.material3.SnackbarHostState
import androidx.compose.runtime.MutableState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.text.input.OffsetMapping
import androidx.compose.ui.text.input.TextFieldValue
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.NavBackStackEntry
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.lifecycle.o0_2

import app.core.ResultState
import app.filter.AttachmentEntry
import app.filter.ChatMode
import app.filter.ItemHelper
import app.ui.ConversationViewModel as ChatSession
import app.ui.ChatSessionTask
import app.ui.NoticeTask
import app.ui.SnackbarTask
import app.ui.StringFormatting
import app.ui.TextTransformer
import app.ui.UiStrings
import app.ui.WebPanelTask
import app.ui.WebPanelViewModel

import app.actions.m2_2


import app.bridge.d1_2
import app.bridge.g2_2
import app.bridge.r1_2

import kotlin.jvm.internal.Ref
import kotlin.math.floor

import l2.i0_2


import m2.j1_2
import m2.j2_2


import y.k2_2
import y.m1_2

/**
 * Every branch returns Unit except 0, which returns a LauncherDisposable, and the last, which
 * returns a Boolean.
 */
class SwitchLambda(
    val capturedVal1: Any?,
    val capturedVal2: Any?,
    val capturedVal3: Any?,
    val capturedVal4: Any?,
    val capturedVal5: Any?,
    val lambdaId: Int
) : (Any?) -> Any? {

    /**
     * Puts state in capturedVal5 and moves snackbarHostState and strings forward one slot, which
     * is the layout that branches 3 and 8 read.
     */
    constructor(
        viewModel: ViewModel,
        scope: CoroutineScope,
        state: MutableState<Any?>,
        snackbarHostState: SnackbarHostState,
        strings: UiStrings,
        lambdaId: Int
    ) : this(viewModel, scope, snackbarHostState, strings, state, lambdaId)

    /**
     * Fixes the id at 5 and swaps the last two holders, so selectedItem lands in capturedVal4 as
     * branch 5 expects.
     */
    constructor(
        session: ChatSession,
        strings: UiStrings,
        transformer: TextTransformer,
        pickerVisible: MutableState<Any?>,
        selectedItem: MutableState<Any?>
    ) : this(session, strings, transformer, selectedItem, pickerVisible, 5)

    /**
     * Fixes the id at 2, with chatMode in capturedVal4 and dialogVisible in capturedVal5.
     */
    constructor(
        scope: CoroutineScope,
        dialogVisible: MutableState<Any?>,
        snackbarHostState: SnackbarHostState,
        strings: UiStrings,
        chatMode: MutableState<Any?>
    ) : this(scope, snackbarHostState, strings, chatMode, dialogVisible, 2)

    override fun invoke(arg: Any?): Any? {
        return when (lambdaId) {
            0 -> {
                val launcherHolder = capturedVal1 as LauncherHolder
                val registry = capturedVal2 as ActivityResultRegistry
                val key = capturedVal3 as String
                val contract = capturedVal4 as ActivityResultContract<Any?, Any?>
                val currentOnResult = capturedVal5 as MutableState<Any?>
                // DatabaseOpener reads currentOnResult's value each time a result arrives, so
                // replacing that value later changes the handler without registering again.
                launcherHolder.launcher = registry.register(key, contract, DatabaseOpener(currentOnResult))
                LauncherDisposable(0, launcherHolder)
            }
            1 -> {
                val cursorState = capturedVal1 as t0.f_2
                val offsetMapping = capturedVal2 as OffsetMapping
                val textValue = capturedVal3 as TextFieldValue
                val layoutState = capturedVal4 as d1_2
                val cursorBrush = capturedVal5 as u1.m_2?
                val drawScope = arg as i0_2
                drawScope.a()
                val canvasScope = drawScope.d
                val cursorAlpha = cursorState.c.h()
                // At zero alpha nothing is drawn and the paint is not touched.
                if (cursorAlpha != 0.0f) {
                    val selection = textValue.b
                    // The upper 32 bits of the packed selection value, mapped through
                    // offsetMapping, choose the offset whose rectangle is used.
                    val cursorOffset = offsetMapping.originalToTransformed((selection shr 32).toInt())
                    val layoutResult: g2_2? = layoutState.d()
                    // Without a layout result the rectangle is all zeros, so the cursor sits at
                    // the left edge.
                    val cursorRect = if (layoutResult != null) {
                        layoutResult.a.c(cursorOffset)
                    } else {
                        Rect(0.0f, 0.0f, 0.0f, 0.0f)
                    }
                    // Floored and kept at least 1: 2.7 becomes 2, and 0.4 becomes 1.
                    var thickness = floor(drawScope.v(r1_2.a))
                    if (thickness < 1.0f) {
                        thickness = 1.0f
                    }
                    val left = cursorRect.a
                    var halfThickness = thickness / 2
                    var cursorX = left + halfThickness
                    // The upper 32 bits of canvasScope.d() read as a float give the right bound,
                    // pulled in by half the thickness.
                    val maxX = Float.fromBits((canvasScope.d() shr 32).toInt()) - halfThickness
                    // With thickness 2 and bound 12.5, maxX is 11.5: left 10 gives cursorX 11,
                    // which stays, while left 12 gives 13, which is clamped to 11.5.
                    if (cursorX > maxX) {
                        cursorX = maxX
                    }
                    // halfThickness takes cursorX unless cursorX is smaller, so the x used below
                    // is never under half the thickness.
                    if (!(cursorX < halfThickness)) {
                        halfThickness = cursorX
                    }
                    // Odd widths are centered on a half pixel so the line stays sharp
                    val centerX = if (thickness.toInt() % 2 == 1) {
                        // Thickness 1 and x 10.7 give 10.5.
                        floor(halfThickness) + 0.5f
                    } else {
                        // Thickness 2 and x 11.4 give 11.0; rint rounds exact halves to the even
                        // neighbour.
                        Math.rint(halfThickness.toDouble()).toFloat()
                    }
                    val top = cursorRect.b
                    // centerX's float bits fill the upper half and top's the lower; end pairs
                    // centerX with bottom, so both points share one x.
                    val start = (centerX.toRawBits().toLong() shl 32) or (top.toRawBits().toLong() and 0xffffffffL)
                    val bottom = cursorRect.d
                    val end = (centerX.toRawBits().toLong() shl 32) or (bottom.toRawBits().toLong() and 0xffffffffL)
                    val canvas = canvasScope.d.c
                    var paint = canvasScope.g
                    // The paint is created once and cached in canvasScope.g, so later frames reuse
                    // it.
                    if (paint == null) {
                        paint = u1.m_2.g()
                        paint.l(1)
                        canvasScope.g = paint
                    }
                    val frameworkPaint = paint.b as Paint
                    // With a brush, cursorBrush.j gets the alpha, canvasScope.d() and the paint;
                    // without one, the wanted alpha in 0..1 is compared to the framework alpha out
                    // of 255 and set only on a difference.
                    if (cursorBrush != null) {
                        cursorBrush.j(cursorAlpha, canvasScope.d(), paint)
                    } else if (frameworkPaint.alpha / 255.0f != cursorAlpha) {
                        paint.c(cursorAlpha)
                    }
                    // Each check here writes a property only when it differs, since the cached
                    // paint keeps what the last frame set.
                    if (paint.d != null) {
                        paint.f(null)
                    }
                    if (paint.a_3 != 3) {
                        paint.d(3)
                    }
                    if (frameworkPaint.strokeWidth != thickness) {
                        paint.k(thickness)
                    }
                    if (frameworkPaint.strokeMiter != 4.0f) {
                        frameworkPaint.strokeMiter = 4.0f
                    }
                    if (paint.a() != 0) {
                        paint.i(0)
                    }
                    if (paint.b() != 0) {
                        paint.j(0)
                    }
                    if (!frameworkPaint.isFilterBitmap) {
                        paint.g(1)
                    }
                    canvas.b(start, end, paint)
                }
                Unit
            }
            2 -> {
                val scope = capturedVal1 as CoroutineScope
                val dialogVisible = capturedVal5 as MutableState<Any?>
                val snackbarHostState = capturedVal2 as SnackbarHostState
                val strings = capturedVal3 as UiStrings
                val chatMode = capturedVal4 as MutableState<Any?>
                val result = arg as ResultState
                // The flag is cleared first, so the dialog closes on every outcome.
                dialogVisible.value = false
                // Ordinals 0 and 2 launch SnackbarTask ids 10 and 11; only ordinal 1
                // changes state, setting SECURE_CHAT.
                when (result.ordinal) {
                    0 -> scope.launch(block = SnackbarTask(snackbarHostState, strings, null, 10) as suspend CoroutineScope.() -> Unit)
                    1 -> chatMode.value = ChatMode.SECURE_CHAT
                    2 -> scope.launch(block = SnackbarTask(snackbarHostState, strings, null, 11) as suspend CoroutineScope.() -> Unit)
                    else -> throw NoWhenBranchMatchedException()
                }
                Unit
            }
            3 -> {
                val session = capturedVal1 as ChatSession
                val scope = capturedVal2 as CoroutineScope
                val settingsVisible = capturedVal5 as MutableState<Any?>
                val snackbarHostState = capturedVal3 as SnackbarHostState
                val strings = capturedVal4 as UiStrings
                // True launches a ChatSessionTask on the session's viewModelScope and
                // then shows settings; false passes SnackbarTask id 17 instead.
                if (arg as Boolean) {
                    session.viewModelScope.launch(block = ChatSessionTask(session, null, 6) as suspend CoroutineScope.() -> Unit)
                    settingsVisible.value = true
                } else {
                    scope.launch(block = SnackbarTask(snackbarHostState, strings, null, 17) as suspend CoroutineScope.() -> Unit)
                }
                Unit
            }
            4 -> {
                val scope = capturedVal1 as CoroutineScope
                val context = capturedVal2 as Context
                val snackbarHostState = capturedVal3 as SnackbarHostState
                val strings = capturedVal4 as UiStrings
                val session = capturedVal5 as ChatSession
                val result = arg as Map<*, *>
                // Any granted permission is enough to go on
                if (result.values.any { it as Boolean }) {
                    scope.launch(block = o0_2(context, snackbarHostState, strings, session, null, 1) as suspend CoroutineScope.() -> Unit)
                } else {
                    // An empty map or all-false values end up here.
                    scope.launch(block = SnackbarTask(snackbarHostState, strings, null, 18) as suspend CoroutineScope.() -> Unit)
                }
                Unit
            }
            5 -> {
                val session = capturedVal1 as ChatSession
                val strings = capturedVal2 as UiStrings
                val transformer = capturedVal3 as TextTransformer
                val pickerVisible = capturedVal5 as MutableState<Any?>
                val selectedItem = capturedVal4 as MutableState<Any?>
                val item = arg as AttachmentEntry
                pickerVisible.value = false
                // The picker is hidden before either path runs. A multi-part item is only stored
                // in selectedItem and the session is left alone; any other item becomes a message
                // first and is then recorded as the selection.
                if (ItemHelper.isMultiPart(item)) {
                    selectedItem.value = item
                } else {
                    session.updateLastMessage(
                        ItemHelper.toMessage(item, StringFormatting.formatterFor(strings), transformer::d, null)
                    )
                    session.updateSelection(item, null)
                }
                Unit
            }
            6 -> {
                val scope = capturedVal1 as CoroutineScope
                val sheetState = capturedVal2 as DrawerState
                val label = capturedVal3 as String
                val onClose = capturedVal4 as () -> Any?
                val onSelect = capturedVal5 as (Any?) -> Any?
                val route = arg as String
                // route from arg joins the captured sheetState, label and both callbacks in an
                // m2_2 with id 5.
                scope.launch(block = m2_2(sheetState, route, label, onClose, onSelect, null, 5) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            7 -> {
                val scope = capturedVal1 as CoroutineScope
                val context = capturedVal2 as Context
                val onPicked = capturedVal3 as (Any?) -> Any?
                val snackbarHostState = capturedVal4 as SnackbarHostState
                val strings = capturedVal5 as UiStrings
                val uri = arg as Uri?
                if (uri != null) {
                    // A null uri returns Unit with no effect.
                    scope.launch(block = m2_2(context, uri, onPicked, snackbarHostState, strings, null, 7) as suspend CoroutineScope.() -> Unit)
                }
                Unit
            }
            8 -> {
                val viewModel = capturedVal1 as WebPanelViewModel
                val scope = capturedVal2 as CoroutineScope
                val panelVisible = capturedVal5 as MutableState<Any?>
                val snackbarHostState = capturedVal3 as SnackbarHostState
                val strings = capturedVal4 as UiStrings
                val path = arg as String
                // The WebPanelTask is launched on the viewModel's viewModelScope, while
                // the NoticeTask uses the captured scope after the panel is hidden.
                viewModel.viewModelScope.launch(block = WebPanelTask(path, viewModel, null, 3) as suspend CoroutineScope.() -> Unit)
                panelVisible.value = false
                scope.launch(block = NoticeTask(snackbarHostState, strings, null, 10) as suspend CoroutineScope.() -> Unit)
                Unit
            }
            9 -> {
                val textValue = capturedVal1 as TextFieldValue
                val focusState = capturedVal2 as t0.b_2
                val imeOptions = capturedVal3 as b3.l_2
                val inputAdapter = capturedVal4 as TextInputAdapter
                val onValueChange = capturedVal5 as (Any?) -> Any?
                val node = arg as t0.o_2
                // h, i, c and d are always overwritten; e, f and g come from focusState.a and all
                // become null when it is null, which clears earlier values.
                val attached: t0.j_2? = focusState.a
                node.h = textValue
                node.i = imeOptions
                node.c = inputAdapter
                node.d = onValueChange
                node.e = attached?.s
                node.f = attached?.t
                node.g = if (attached != null) l2.f_2.i(attached, j1_2.s) as j2_2 else null
                Unit
            }
            10 -> {
                val restored = capturedVal1 as Ref.BooleanRef
                val entries = capturedVal2 as ArrayList<Any?>
                val nextIndex = capturedVal3 as Ref.IntRef
                val navigator = capturedVal4 as w4.e_2
                val args = capturedVal5 as Bundle?
                val entry = arg as NavBackStackEntry
                restored.element = true
                val index = entries.indexOf(entry)
                // Hands over the entries not yet restored, up to and including this one
                val restoredEntries: List<Any?>
                if (index != -1) {
                    val from = nextIndex.element
                    val end = index + 1
                    // With entries A, B, C and nextIndex 0, entry B hands over A and B and sets
                    // nextIndex to 2, then C hands over only C. An unknown entry gives an empty
                    // list and leaves nextIndex unchanged. subList is a view of entries and throws
                    // when index + 1 is below nextIndex, so entries must arrive in list order.
                    restoredEntries = entries.subList(from, end)
                    nextIndex.element = end
                } else {
                    restoredEntries = emptyList()
                }
                navigator.a(entry.e, args, entry, restoredEntries)
                Unit
            }
            else -> {
                val animation = capturedVal1 as x4.a_2
                val lastFrame = capturedVal2 as Ref.ObjectRef<m1_2>
                val offset = capturedVal3 as Ref.FloatRef
                val scrollState = capturedVal4 as k2_2
                val reachedEnd = capturedVal5 as Ref.BooleanRef
                val delta = arg as Float
                // With no frame nothing is updated and the branch returns false.
                val frame = x4.a_2.f(animation.f as n7.h_2)
                if (frame != null) {
                    animation.g(frame)
                    // Each frame is combined with the stored one through a, and offset is
                    // recomputed from the new total's a field.
                    val total = lastFrame.element.a(frame)
                    lastFrame.element = total
                    offset.element = scrollState.g(scrollState.e(total.a))
                    reachedEnd.element = !y.l1_2.a(offset.element - delta)
                }
                frame != null
            }
        }
    }
}
