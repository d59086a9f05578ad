/*
 * Finds an f0_2 owner in three steps: the BackPressedDispatcherLocal composition local, then a tag
 * on the current view or its ancestors, then the context chain; the result is null if all three
 * fail. On every path, each composer.a0 group key is matched by composer.p(false) before
 * returning.
 */
package app.common

import android.content.Context
import android.content.ContextWrapper
import android.view.View

import androidx.compose.ui.platform.AndroidCompositionLocals_androidKt

import app.actions.j0_2
import app.actions.k0_2
import app.actions.u_2

import c.f0_2

import ir.rentalix.app.R

val BackPressedDispatcherLocal = k0_2(j0_2(5))

fun BackPressedDispatcherOwnerResolver(composer: u_2): f0_2? {
    var owner = composer.j(BackPressedDispatcherLocal) as f0_2?
    if (owner == null) {
        composer.a0(1208426157)
        var view: View? = composer.j(AndroidCompositionLocals_androidKt.f) as View
        // Walks up the view tree until a view carries an owner tag
        while (true) {
            if (view != null) {
                owner = view.getTag(R.id.view_tree_on_back_pressed_dispatcher_owner) as? f0_2
                if (owner == null) {
                    // A parent that is not a View ends the walk with a null owner.
                    val parent = d7.a_2.A(view)
                    view = if (parent is View) parent else null
                    continue
                }
            } else {
                owner = null
            }
            composer.p(false)
            break
        }
    } else {
        composer.a0(1208423708)
        composer.p(false)
    }
    if (owner == null) {
        composer.a0(1208428160)
        // Base contexts are followed only while each is a ContextWrapper, and the first one that
        // is an f0_2 wins.
        var found: Context? = null
        var context: Context? = composer.j(AndroidCompositionLocals_androidKt.b) as Context?
        while (context is ContextWrapper) {
            if (context is f0_2) {
                found = context
                break
            }
            context = context.baseContext
        }
        val contextOwner = found as f0_2?
        composer.p(false)
        return contextOwner
    }
    composer.a0(1208423789)
    composer.p(false)
    return owner
}
