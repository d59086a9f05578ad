/*
 * Finds an OnBackPressedDispatcherOwner in three steps: the BackPressedDispatcherLocal composition local, then a tag
 * on the current view or its ancestors, then the context chain; the result is null if all three
 * fail. On every path, each composer.startReplaceGroup key is matched by composer.endReplaceGroup() before
 * returning.
 */
package app.common

import android.content.Context
import android.content.ContextWrapper
import android.view.View

import androidx.activity.OnBackPressedDispatcherOwner
import androidx.compose.runtime.Composer
import androidx.compose.runtime.compositionLocalOf
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView

import ir.rentalix.app.R

val BackPressedDispatcherLocal = compositionLocalOf<OnBackPressedDispatcherOwner?> { null }

fun BackPressedDispatcherOwnerResolver(composer: Composer): OnBackPressedDispatcherOwner? {
    var owner = composer.consume(BackPressedDispatcherLocal) as OnBackPressedDispatcherOwner?
    if (owner == null) {
        composer.startReplaceGroup(1208426157)
        var view: View? = composer.consume(LocalView) as View
        // Walks up the view tree until a view carries an owner tag
        while (true) {
            if (view != null) {
                owner = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? OnBackPressedDispatcherOwner
                if (owner == null) {
                    // A parent that is not a View ends the walk with a null owner.
                    val parent = view.parent
                    view = if (parent is View) parent else null
                    continue
                }
            } else {
                owner = null
            }
            composer.endReplaceGroup()
            break
        }
    } else {
        composer.startReplaceGroup(1208423708)
        composer.endReplaceGroup()
    }
    if (owner == null) {
        composer.startReplaceGroup(1208428160)
        // Base contexts are followed only while each is a ContextWrapper, and the first one that
        // is an f0_2 wins.
        var found: Context? = null
        var context: Context? = composer.consume(LocalContext) as Context?
        while (context is ContextWrapper) {
            if (context is OnBackPressedDispatcherOwner) {
                found = context
                break
            }
            context = context.baseContext
        }
        val contextOwner = found as OnBackPressedDispatcherOwner?
        composer.endReplaceGroup()
        return contextOwner
    }
    composer.startReplaceGroup(1208423789)
    composer.endReplaceGroup()
    return owner
}
