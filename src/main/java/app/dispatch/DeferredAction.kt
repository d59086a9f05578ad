/*
 * Runs one deferred side effect chosen by kind, taking its operands from first and second and
 * casting them to the types that kind needs. The branches are independent. They cover a menu item
 * click, sending a text classification intent, trimming a chat back stack, posting a float,
 * popping a sync entry and launching coroutines. They also compute a magnifier anchor, cache a
 * shape outline, read a layout local, find a collapse fraction, clean up messages and remove
 * accessibility listeners. A kind given operands of other types fails at its cast.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.dispatch

import android.app.ActivityOptions
import android.app.PendingIntent
import android.content.Context
import android.os.Build
import android.util.Log
import android.view.accessibility.AccessibilityManager
import android.view.textclassifier.TextClassification

import app.accessibility.AccessibilityApi33
import app.accessibility.AccessibilityWatcher
import app.accessibility.StateTask
import app.actions.FloatHolder
import app.bridge.Callback
import app.bridge.UnaryCallback
import app.channels.ValueChannel
import app.collections.CollectionUtils
import app.compat.ListenerCasts
import app.continuation.SuspendBlock
import app.editor.HandleType
import app.foundation.BackgroundDrawNode
import app.foundation.TrackedNode
import app.geometry.PackedOffset
import app.material.CollapseState
import app.material.MatchLambda
import app.material.MessageHandle
import app.material.MessageQueue
import app.material.PopupState
import app.material.SetUtils
import app.material.SheetPosition
import app.material.SheetTask
import app.math.RangeUtils
import app.measure.LayoutLocals
import app.node.NodeDrawScope
import app.node.NodeLocals
import app.platform.ActivityOptionsHelper
import app.tasks.LaunchedBlock
import app.textfield.TextFieldSelectionController
import app.unit.PackedSize

import kotlin.jvm.internal.Ref
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuItem
import androidx.compose.foundation.text.contextmenu.data.TextContextMenuSession
import androidx.compose.runtime.MutableState
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavigatorState
import androidx.navigation.compose.DialogNavigator
import kotlin.math.abs
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.CoroutineStart
import kotlinx.coroutines.launch
import kotlin.math.max
import kotlin.math.min

class DeferredAction(
    @JvmField val kind: Int,
    @JvmField val first: Any?,
    @JvmField val second: Any?,
) : Callback {
    constructor(scope: CoroutineScope, block: UnaryCallback) : this(5, scope, block as SuspendBlock)

    constructor(store: NavigatorState, entry: NavBackStackEntry, flag: Boolean) : this(2, store, entry)

    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                first as TextContextMenuItem
                second as TextContextMenuSession
                first.onClick.invoke(second)
                return Unit
            }

            1 -> {
                first as Context
                second as TextClassification
                val string = second.text
                // The request code is the hash of the classified text, or 0 when the text is null,
                // so equal texts map to the same request code.
                val pendingIntent = (PendingIntent.getActivity(
                    first,
                    string?.hashCode() ?: 0,
                    second.intent,
                    201326592
                ))

                // From API 34 the intent is sent with ActivityOptions prepared by
                // ActivityOptionsHelper, and a CanceledException is only logged. Below 34, send()
                // has no catch, so a cancelled intent throws to the caller.
                if (Build.VERSION.SDK_INT >= 34) {
                    try {
                        pendingIntent.send(ActivityOptionsHelper.prepare(ActivityOptions.makeBasic()).toBundle())
                    } catch (exception: PendingIntent.CanceledException) {
                        Log.e(
                            "TextClassification",
                            "error sending pendingIntent: " + pendingIntent + " error: " + exception,
                        )
                    }
                } else {
                    pendingIntent.send()
                }
                return Unit
            }

            2 -> {
                first as NavigatorState
                second as NavBackStackEntry
                // The read of the back stack and its replacement both happen under first.backStackLock.
                // Nothing else holding that lock can run between them.
                synchronized(first.backStackLock) {
                    val mutable = first._backStack
                    val mutable2 = mutable.value as Iterable<*>
                    val arrayList = ArrayList<Any?>()
                    val iterator = mutable2.iterator()
                    // Keep every entry that precedes the given one.
                    while (iterator.hasNext()) {
                        val next = iterator.next()
                        if (next == second) {
                            break
                        }
                        arrayList.add(next)
                    }
                    // Entries from the first match onward are dropped. For example, [a, b, c, d]
                    // with second = c becomes [a, b]. If second is not in the list, a full copy is
                    // stored.
                    mutable.updateState(null, arrayList)
                }
                return Unit
            }

            3 -> {
                first as ValueChannel
                first.offer(second as Float)
                return Unit
            }

            4 -> {
                first as DialogNavigator
                first.popBackStack(second as NavBackStackEntry, false)
                return Unit
            }

            5 -> {
                first as CoroutineScope
                second as SuspendBlock
                // The block is wrapped in a LaunchedBlock and launched in the scope with
                // UNDISPATCHED mode. The branch returns Unit right after the call.
                first.launch(
                    start = CoroutineStart.UNDISPATCHED,
                    block = LaunchedBlock(second as UnaryCallback, null) as suspend CoroutineScope.() -> Unit
                )
                return Unit
            }

            6 -> {
                first as TextFieldSelectionController
                // The high 32 bits of this PackedSize, read as an Int and halved, become the
                // horizontal tolerance used below.
                val startEdge = ((second as MutableState<*>).value as PackedSize).packed
                val textLayoutResult = first.dragPosition()
                // Unspecified position unless a magnifier anchor can be computed.
                var character = 9205357640488583168L
                if (textLayoutResult != null) {
                    val position = textLayoutResult.packed
                    val textScrollState = first.visibleText()
                    if (textScrollState != null && textScrollState.text.length != 0) {
                        val handle = first.draggingHandle.value as HandleType?
                        if (handle != null) {
                            // The handle picks the selection end that anchors the magnifier.
                            // CURSOR and SELECTION_START take the high 32 bits of the packed
                            // selection, and SELECTION_END takes the low 32 bits.
                            val handleOffset = (when (handle) {
                                HandleType.CURSOR, HandleType.SELECTION_START -> first.selection().packed shr 32
                                HandleType.SELECTION_END -> first.selection().packed and 0xffffffffL
                            }).toInt()

                            val textMeasurer = first.editorState

                            if (textMeasurer != null) {
                                val textLayoutInput = textMeasurer.layoutProxy()

                                if (textLayoutInput != null) {
                                    val textMeasurer2 = first.editorState

                                    if (textMeasurer2 != null) {
                                        val layoutCharacterHelper = textMeasurer2.delegate.text

                                        if (layoutCharacterHelper != null) {
                                            // The handle offset is mapped into transformed text
                                            // and clamped to [0, text length]. For example, 12 on
                                            // a 10-character text becomes 10.
                                            val charOffset = RangeUtils.clampInt(
                                                first.offsetMapping.toTransformed(handleOffset),
                                                0,
                                                layoutCharacterHelper.text.length
                                            )
                                            // Only the x of the drag position, taken in the
                                            // layout's inner coordinates, is used. The y comes
                                            // from the line.
                                            val relativeXOffset =
                                                Float.fromBits((textLayoutInput.toInnerPosition(position) shr 32).toInt())
                                            val layout = textLayoutInput.result
                                            val paragraphs = layout.paragraphs
                                            val line = paragraphs.lineForOffset(charOffset)
                                            val lineLeft = layout.lineLeft(line)
                                            val lineRight = layout.lineRight(line)

                                            // x is clamped to the line's horizontal span. Using
                                            // min and max keeps the range valid whichever of
                                            // lineLeft and lineRight is smaller.
                                            val characterOffset = RangeUtils.clampFloat(
                                                relativeXOffset,
                                                min(lineLeft, lineRight),
                                                max(lineLeft, lineRight)
                                            )
                                            // The anchor is set when the size is zero, or when the
                                            // drag x is within half the width of the clamped x.
                                            // For example, width 100 allows a gap of up to 50.
                                            // Otherwise the unspecified value is kept.
                                            if (PackedSize.isEqual(startEdge, 0L) ||
                                                !(abs(relativeXOffset - characterOffset) > (startEdge shr 32).toInt() / 2)
                                            ) {
                                                val top = paragraphs.lineTop(line)
                                                // y is the middle of the line, so top 20 and bottom
                                                // 40 give 30. The raw float bits of x go in the high
                                                // 32 bits of the Long and those of y in the low 32
                                                // bits.
                                                val centerY = (paragraphs.lineBottom(line) - top) / 2 + top
                                                character = (characterOffset.toRawBits().toLong() shl 32) or
                                                    (centerY.toRawBits().toLong() and 0xffffffffL)
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
                return PackedOffset(character)
            }

            7 -> {
                first as BackgroundDrawNode
                second as NodeDrawScope
                // The outline is rebuilt from the draw scope's current size and layout direction,
                // with the scope itself passed as the last argument, and stored in lastOutline.
                first.lastOutline = first.shape.createOutline(second.drawContext.size(), second.layoutDirection, second)
                return Unit
            }

            8 -> {
                @Suppress("UNCHECKED_CAST")
                first as Ref.ObjectRef<Any?>
                second as TrackedNode
                // The current value of LayoutLocals.current, read at the tracked node, goes into
                // the ref for the caller to read after this returns.
                first.element = NodeLocals.currentValueOf(second, LayoutLocals.current)
                return Unit
            }

            9 -> {
                first as SetUtils
                second as CoroutineScope
                // The sheet task is launched only when confirmChange accepts PartiallyExpanded,
                // but the branch returns true either way.
                if (first.dragState.confirmChange.invoke(SheetPosition.PartiallyExpanded) as Boolean) {
                    second.launch(
                    block = SheetTask(first, null, 7) as suspend CoroutineScope.() -> Unit
                )
                }
                return true
            }

            10 -> {
                first as CollapseState
                val height = (second as FloatHolder).floatValue()
                val offset = first.offset.currentValue() - height
                // The fraction is (current offset − height) / (−height), clamped to [0, 1]. For
                // example, height 200 and offset 50 give −150 / −200 = 0.75.
                return RangeUtils.clampFloat(offset / (0f - height), 0f, 1f)
            }

            11 -> {
                first as MessageHandle
                second as MessageQueue
                var previousValue = first
                // Cleanup runs only when the handle is no longer the queue's current one. Pending
                // entries matching the handle are removed, then the recompose scope is invalidated
                // if it and its composition exist.
                if (previousValue != second.current) {
                    CollectionUtils.removeMatching(second.pending, MatchLambda(2, previousValue))
                    val debugTools = second.recomposeScope
                    if (debugTools != null) {
                        val invalidationTracker = debugTools.composition
                        if (invalidationTracker != null) {
                            invalidationTracker.invalidate(debugTools, null)
                        }
                    }
                }
                return Unit
            }

            12 -> {
                first as AccessibilityWatcher
                val accessibilityManager = second as AccessibilityManager

                // The watcher itself is always removed as state listener. Its touch-exploration
                // listener is removed when set, and its services listener only on API 33 and
                // above, through AccessibilityApi33.
                accessibilityManager.removeAccessibilityStateChangeListener(first)
                val accessibilityStateChangeListener = first.touchListener
                if (accessibilityStateChangeListener != null) {
                    accessibilityManager.removeTouchExplorationStateChangeListener(
                        accessibilityStateChangeListener
                    )
                }
                if (Build.VERSION.SDK_INT >= 33) {
                    val accessibilityStateChangeListener = first.servicesListener
                    if (accessibilityStateChangeListener != null) {
                        AccessibilityApi33.removeServicesListener(
                            accessibilityManager, ListenerCasts.asServicesListener(
                                accessibilityStateChangeListener
                            )
                        )
                    }
                }
                return Unit
            }

            else -> {
                first as CoroutineScope
                second as PopupState
                // Launches a StateTask for the popup in the scope and returns true right after the
                // launch call.
                first.launch(
                    block = StateTask(
                        second,
                        null,
                        0
                    ) as suspend CoroutineScope.() -> Unit
                )
                return true
            }
        }
    }
}
