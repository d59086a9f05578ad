/*
 * Cancels a coroutine context when its lifecycle is destroyed: construction on an already
 * destroyed lifecycle cancels at once, and after BackgroundTaskLambda case 0 registers it as an
 * observer, any event seen in DESTROYED removes the observer and cancels. Named apart from the
 * library's LifecycleCoroutineScope, which this class replaced (the activity's lifecycleScope broke).
 */
package androidx.lifecycle

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.cancel

class LifecycleBoundScope(val lifecycle: Lifecycle, override val coroutineContext: CoroutineContext) : LifecycleEventObserver, CoroutineScope {

    init {
        if (lifecycle.currentState == Lifecycle.State.DESTROYED) {
            coroutineContext.cancel(null)
        }
    }

    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        val d = lifecycle
        if (d.currentState <= Lifecycle.State.DESTROYED) {
            d.removeObserver(this)
            coroutineContext.cancel(null)
        }
    }
}
