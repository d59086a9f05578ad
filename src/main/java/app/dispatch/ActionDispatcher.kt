/*
 * Routes one shared no-argument callback object to one of many small bodies chosen by an integer
 * selector, and each body casts the captured target to the type it expects. A caller builds an
 * ActionDispatcher with a selector and a target and invokes it later. The selector is fixed per
 * instance, so an instance always runs the same branch. Some bodies fire a side effect and return
 * Unit or true. Others compute and return a value such as a system service, an input connection, a
 * saved-state handle or a pixel size. A target of the wrong type for its selector fails with a
 * ClassCastException at invoke time.
 */
package app.dispatch

import adapter.SimpleTextAdapter
import adapter.TextAdapter
import android.app.ActivityOptions
import android.app.PendingIntent
import android.app.RemoteAction
import android.os.Build
import android.util.Log
import android.view.View
import android.view.inputmethod.BaseInputConnection
import android.view.inputmethod.InputMethodManager
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import animation.AnimationMath
import animation.ItemHost
import channels.ChannelResults
import channels.Receiver
import checks.PermissionChecker
import coroutines.Scope
import density.ScreenDensity
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import input.ChatItem
import input.ChatRoute
import material.ActionHolder
import material.DismissNode
import material.DrawerMetrics
import material.DrawerModel
import material.ToggleModel
import material.ValueHolder
import menu.Denied
import modifiers.SemanticsHolder
import navigation.BackStackEntry
import navstate.SavedStateHolder
import nodes.NodeUtils
import permission.PermissionRequest
import platform.StartChatContinuation
import runtime.FontCache
import app.action.SuspendTask
import scroll.ScrollEvent
import scroll.ScrollValue
import widget.Insets
import widget.InsetsLocals
import widget.InsetsNode
import widget.LogDirection
import widget.MutableInsets

/**
 * Shared no-argument callback: [selector] picks the body that runs against [target].
 * Any selector without its own branch reads [ScrollValue.position].
 */
class ActionDispatcher(
    val selector: Int,
    val target: Any?
) : () -> Any? {
    override fun invoke(): Any? = when (selector) {
        0 -> {
            val remoteAction = target as RemoteAction
            val pendingIntent = remoteAction.actionIntent
            // On API 34 and above, the intent is sent with options built from
            // ActivityOptions.makeBasic and passed through
            // StartChatContinuation.allowBackgroundStart; below it the plain send is used. On
            // either level a cancelled intent is logged under the TextClassification tag rather
            // than thrown.
            try {
                if (Build.VERSION.SDK_INT >= 34) {
                    pendingIntent.send(StartChatContinuation.allowBackgroundStart(ActivityOptions.makeBasic()).toBundle())
                } else {
                    pendingIntent.send()
                }
            } catch (e: PendingIntent.CanceledException) {
                Log.e("TextClassification", "error sending pendingIntent: $pendingIntent error: $e")
            }
            Unit
        }
        1 -> {
            val request = target as PermissionRequest
            // An attached request goes through PermissionChecker.check. A detached one yields
            // Denied.instance without any check being made.
            if (request.attached) PermissionChecker.check(request) else Denied.instance
        }
        // Returns the input method manager from the item's view context, looked up by the
        // "input_method" service name.
        2 -> ((target as ChatItem).view as View).context.getSystemService("input_method") as InputMethodManager
        // The false argument creates the connection over the route's view without full editor
        // support.
        3 -> BaseInputConnection((target as ChatRoute).view, false)
        4 -> {
            val state = (target as BackStackEntry).entryState
            // The two checks run in this order, so an entry that was never added reports that
            // problem even if its lifecycle is also destroyed. Only an entry that has been added
            // and is not destroyed reaches the handle lookup.
            if (!state.added) {
                throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle until it is added to the NavController's back stack (i.e., the Lifecycle of the NavBackStackEntry reaches the CREATED state).")
            }
            if (state.lifecycle.state == Lifecycle.State.DESTROYED) {
                throw IllegalStateException("You cannot access the NavBackStackEntry's SavedStateHandle after the NavBackStackEntry is destroyed.")
            }
            (FontCache.create(state.owner, state.factory.value as ViewModelProvider.Factory, 4).get(SavedStateHolder::class) as SavedStateHolder).handle
        }
        5 -> AnimationMath.convert((target as Scope).current())
        6 -> {
            val vh = target as ItemHost
            val animation = vh.animation
            // A missing animation resets the duration to 0. Otherwise the number in the duration
            // state is truncated to a Long, so 250.9 becomes 250.
            vh.duration = if (animation != null) (animation.durationState.value as Number).toLong() else 0L
            Unit
        }
        7 -> {
            val adapter = target as TextAdapter
            // Clearing the cached layout before the three invalidations means the draw, measure
            // and semantics passes that follow do not find the old layout. Branch 8 repeats the
            // same steps for SimpleTextAdapter.
            adapter.cachedLayout = null
            NodeUtils.invalidateDraw(adapter)
            NodeUtils.invalidateMeasure(adapter)
            NodeUtils.invalidateSemantics(adapter)
            true
        }
        8 -> {
            val adapter = target as SimpleTextAdapter
            adapter.cachedLayout = null
            NodeUtils.invalidateDraw(adapter)
            NodeUtils.invalidateMeasure(adapter)
            NodeUtils.invalidateSemantics(adapter)
            true
        }
        // A missing action still counts as handled.
        9 -> { (target as LogDirection).onAction?.invoke() ; true }
        10 -> {
            val item = target as InsetsNode
            val insets = NodeUtils.readLocal(item, InsetsLocals.current) as Insets?
            item.insets = insets
            // insetsCopy gets a separate MutableInsets built from the four sides, so later changes
            // to it leave the Insets read from the local untouched. When no insets are provided,
            // both fields become null.
            item.insetsCopy = if (insets != null) MutableInsets(insets.left, insets.top, insets.right, insets.bottom) else null
            Unit
        }
        11 -> { NodeUtils.invalidateSemantics(target as SemanticsHolder) ; Unit }
        12 -> {
            val node = target as DismissNode
            // Starts a SuspendTask for the node in the node's own coroutine scope and returns at
            // once without waiting for it.
            node.coroutineScope().launch(block = SuspendTask(node, null, 20) as suspend CoroutineScope.() -> Unit)
            Unit
        }
        13 -> {
            val drawerState = target as DrawerModel
            // The drawer's density must have been set before this runs. A null density throws;
            // otherwise DrawerMetrics.threshold is converted to pixels with that density.
            val density = drawerState.densityState.value as ScreenDensity?
                ?: throw IllegalArgumentException(
                    "The density on DrawerState ($drawerState) was not set. Did you use DrawerState with the ModalNavigationDrawer or DismissibleNavigationDrawer composables?"
                )
            density.toPx(DrawerMetrics.threshold)
        }
        14 -> { (target as ActionHolder).onAction.invoke() ; Unit }
        15 -> (target as ValueHolder).value
        // Only reads the state; the value itself is not used.
        16 -> { (target as ToggleModel).checkedState.value as Boolean ; Unit }
        // Converts the fixed value 125 to pixels through this density's toPx.
        17 -> (target as ScreenDensity).toPx(125f)
        // Takes one element from the receiver without suspending and unwraps the channel result
        // into a ScrollEvent.
        18 -> ChannelResults.unwrap((target as Receiver).tryReceive()) as ScrollEvent
        else -> (target as ScrollValue).position
    }
}
